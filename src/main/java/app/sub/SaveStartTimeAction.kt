/*
 * Saves the current wall-clock time, in milliseconds, as the countdown start for the given SKU
 * tag.
 */
package app.sub

import com.base.subscribe.manager.ProductDownTimeManager

object SaveStartTimeAction : (String) -> Unit {
    override fun invoke(skuTag: String) {
        ProductDownTimeManager.saveStartTime(skuTag, System.currentTimeMillis())
    }
}
