/*
 * Shake callback that reports a single shake_inf event through XhReporter, then unregisters the
 * reporter's detector from its SensorManager and clears its callback, so later shakes are not
 * reported.
 */
package com.telvotor.identify.base.report.impl

import android.content.Context
import shake.ShakeDetector

class ShakeReportListener(
    private val context: Context,
    private val reporter: XhReporter
) : ShakeDetector.ShakeCallback {
    override fun onShake() {
        val param: MutableMap<String, String> = HashMap()
        param["shake"] = "has_shake"
        reporter.reportEventWithParams(context, "shake_inf", param)
        // Report only the first shake
        val detector = reporter.shakeDetector
        if (detector != null) {
            detector.sensorManager!!.unregisterListener(detector)
            detector.callback = null
        }
    }
}
