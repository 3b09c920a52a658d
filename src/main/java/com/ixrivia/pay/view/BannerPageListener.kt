/*
 * Links a banner's ViewPager to its auto-play and indicator views. A user drag pauses auto-play,
 * and the next idle state restarts it after one play interval. Each selected page marks the
 * matching indicator.
 */
package com.ixrivia.pay.view

import androidx.viewpager.widget.ViewPager

class BannerPageListener(val banner: BannerView): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) { when(state) {
        // When the pager goes idle after a programmatic page change, any scheduled runnable is
        // left untouched.
        ViewPager.SCROLL_STATE_IDLE -> if (banner.userScrolling) {
            banner.postDelayed(banner.autoPlayRunnable, banner.getPlayInterval().toLong())
            banner.userScrolling = false
        } else { }
        ViewPager.SCROLL_STATE_DRAGGING -> {
            banner.userScrolling = true
            banner.removeCallbacks(banner.autoPlayRunnable)
        }
        else -> { }
    } }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageSelected(position: Int) {
        banner.currentPosition = position
        banner.currentIndicator?.isSelected = false
        // getChildAt returns null when the position has no indicator child, which leaves no
        // indicator selected.
        banner.currentIndicator = banner.binding.indicatorGroup.getChildAt(position).let { indicatorView ->
            indicatorView?.isSelected = true
            return@let indicatorView
        }
    }
}
