/*
 * Extension helpers that send a ReportData's subKey and value as a one-entry map to
 * ReporterHelper.report, with Type.ALL as the default type.
 */
package com.telvotor.identify.base.report

import app.report.ReportData

fun ReportData.reportWithType(key: String, reportType: ReporterHelper.Type) {
    ReporterHelper.report(key, mapOf(subKey to value), reportType)
}

fun ReportData.report(key: String) {
    reportWithType(key, ReporterHelper.Type.ALL)
}
