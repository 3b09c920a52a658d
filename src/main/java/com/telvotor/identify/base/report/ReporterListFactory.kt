/*
 * Supplies the report task list; it returns a new empty ArrayList on every call.
 */
package com.telvotor.identify.base.report

import reporting.ReportTask

internal object ReporterListFactory : () -> ArrayList<ReportTask> {
    override fun invoke(): ArrayList<ReportTask> {
        return arrayListOf()
    }
}
