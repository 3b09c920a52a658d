/*
 * Reporting goes through one lazily built list of three reporters. Every helper below ends in
 * report(key, map, type), which filters by flag and picks the call with or without parameters.
 */
package com.telvotor.identify.base.report

import com.telvotor.identify.App
import com.telvotor.identify.base.report.impl.BigdataReporter
import com.telvotor.identify.base.report.impl.UmengReporter
import com.telvotor.identify.base.report.impl.XhReporter

/**
 * Sends each event to the reporters whose flag bits its type selects.
 */
object ReporterHelper {

    /**
     * ALL is 0x7, which is 0x4 | 0x2 | 0x1, so it contains BIGDATA's bit 0x4 too.
     */
    enum class Type(val flag: Int) {
        ALL(0x7),
        BIGDATA(0x4),
    }

    /**
     * The list is built on first use and keeps this order: Xh, Umeng, Bigdata.
     */
    val reporters by lazy {
        ReporterListFactory().apply {
            add(XhReporter())
            add(UmengReporter())
            add(BigdataReporter())
        }
    }

    fun report(key: String, paramMap: Map<String, String>, type: Type) {
        val context = App.get()
        for (reporter in reporters) {
            if (reporter.hasFlag(type.flag)) {
                // An empty map sends the bare event, not an event with zero parameters.
                if (paramMap.isEmpty()) {
                    reporter.reportEvent(context, key)
                } else {
                    reporter.reportEventWithParams(context, key, paramMap)
                }
            }
        }
    }

    /** An event with one parameter: [type] names it and [value] is its value. */
    fun report(type: String, key: String, value: String) = report(key, mapOf(type to value), Type.ALL)

    /**
     * The names are swapped, so report("from", "open_vip", "home") sends event "open_vip" with
     * {from=home} to every ALL reporter.
     */
    fun reportEvent(type: String, key: String, value: String) = report(type, key, value)

    fun reportLabeledEvent(type: String, key: String, value: String) = report(type, key, value)

    fun d(type: String, key: String, value: String) = report(type, key, value)

    fun reportEvent(key: String) = report(key, emptyMap(), Type.ALL)

    fun c(key: String) = reportEvent(key)

    /**
     * The type defaults to ALL.
     */
    fun onEvent(key: String, paramMap: Map<String, String>, type: Type = Type.ALL) = report(key, paramMap, type)

    fun b(key: String, paramMap: Map<String, String>, type: Type = Type.ALL) = report(key, paramMap, type)
}
