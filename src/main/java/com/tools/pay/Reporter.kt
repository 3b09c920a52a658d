/*
 * Reports an event only in the main process. It copies the caller's map, adds a zero paymentAmount
 * and a "CNY" currency, and queues it with the current timestamp. It then fires "xh_paid" through
 * ReportCore.
 */
package com.tools.pay

import app.track.DeviceUtils
import app.track.ReportDispatcher
import com.xhroi.report.sdk.ReportCore
import com.xhroi.report.sdk.XHReportSdk
import java.util.HashMap

object Reporter {
    fun onEvent(eventKey: String, map: Map<String, Any>? = null) {
        // Copying keeps the caller's map from being changed by the added keys.
        val combined = HashMap<String, Any>().apply { if (map != null) putAll(map) }
        val currency = XHReportSdk.PaymentCurrency.CNY
        // Outside the main process the event is dropped silently.
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            combined["paymentAmount"] = 0.0
            when (currency) {
                XHReportSdk.PaymentCurrency.CNY -> combined["paymentCurrency"] = "CNY"
                XHReportSdk.PaymentCurrency.USD -> combined["paymentCurrency"] = "USD"
                else -> {}
            }
            ReportDispatcher.enqueue(eventKey, System.currentTimeMillis(), combined)
            ReportCore.reportEvent("xh_paid", null,false)
        }
    }
}
