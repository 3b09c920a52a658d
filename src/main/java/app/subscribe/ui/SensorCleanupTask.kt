/*
 * Runnable that, for every kind value, casts target to XhReporter; if the reporter has a shake
 * detector, it unregisters that detector from its sensor manager and clears its callback.
 */
package app.subscribe.ui

import com.telvotor.identify.base.report.impl.XhReporter

/**
 * Unregisters the reporter's shake detector.
 */
class SensorCleanupTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when(kind){
            else -> {
                val reporter = target as XhReporter
                val detector = reporter.shakeDetector
                if (detector != null) {
                    detector.sensorManager!!.unregisterListener(detector)
                    detector.callback = null
                }
            }
        }
    }
}
