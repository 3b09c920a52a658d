/*
 * Posts the indicator refresh to the view's message queue, so it runs on a later pass of the UI
 * thread rather than immediately.
 */
package app.sub

import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator

class BannerIndicatorRefresher(
    private val indicator: BaseBannerIndicator
) : () -> Unit {
    override fun invoke() {
        indicator.post { indicator.refresh() }
    }
}
