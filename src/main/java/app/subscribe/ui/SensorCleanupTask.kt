package app.subscribe.ui

import app.sub.BannerIndicatorRefresher
import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator
import com.telvotor.identify.base.report.impl.XhReporter

/**
 * kind 0 refreshes a banner indicator; any other kind unregisters the reporter's shake detector.
 */
class SensorCleanupTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when(kind){
            0 -> BannerIndicatorRefresher.refreshIndicatorStatic(target as BaseBannerIndicator)
            else -> {
                val ctx = target as XhReporter
                val detector = ctx.shakeDetector
                // A missing detector means nothing is registered. sensorManager must be set, or !!
                // throws.
                if (detector != null) {
                    detector.sensorManager!!.unregisterListener(detector)
                    // Clearing the listener stops later callbacks from reaching the old owner.
                    detector.listener = null
                }
            }
        }
    }
}
