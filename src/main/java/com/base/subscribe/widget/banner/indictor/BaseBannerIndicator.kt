package com.base.subscribe.widget.banner.indictor

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.sub.BannerIndicatorRefresher
import app.subscribe.ui.BannerAdapter
import app.subscribe.ui.BannerIndicatorScroller
import app.subscribe.ui.BannerPageChangeListener
import app.subscribe.ui.BannerPagerAdapter
import app.subscribe.ui.BannerPagerSource

/**
 * A row of dots, one per banner, that follows a banner ViewPager2 (whose adapter is a BannerAdapter).
 */
abstract class BaseBannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The dot views, in banner order. */
    val options = ArrayList<ImageView>()

    /** The pager the dots follow; null until attachToBanner. */
    var pager: Pager? = null

    /** The banner pager: its banner count, the banner shown and its page changes. */
    inner class Pager(val viewPager2: ViewPager2) : BannerPagerSource {
        val count: Int
            get() = (viewPager2.adapter as? BannerAdapter)?.banners?.size ?: 0

        /** The banner shown now (the pager repeats the banners to loop). */
        fun lastVisiblePosition(): Int = if (count == 0) 0 else viewPager2.currentItem % count

        override fun addOnPageChangeListener(listener: BannerIndicatorScroller) {
            viewPager2.registerOnPageChangeCallback(
                BannerPageChangeListener(viewPager2.adapter as BannerPagerAdapter, listener)
            )
        }
    }

    /** One dot per banner of the pager, following its pages; a new set of banners gets new dots. */
    fun attachToBanner(viewPager2: ViewPager2) {
        val source = Pager(viewPager2)
        pager = source
        refresh()
        source.addOnPageChangeListener(createScroller())
        viewPager2.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = BannerIndicatorRefresher(this@BaseBannerIndicator).invoke()
        })
    }

    /** Builds one dot per banner and shows the banner selected now. */
    fun refresh() {
        val count = pager?.count ?: 0
        if (options.size != count) {
            removeAllViews()
            options.clear()
            for (i in 0 until count) {
                val dot = createDot(i)
                options.add(dot)
                addView(dot)
            }
        }
        for (i in options.indices) updateItem(i)
    }

    abstract fun createDot(index: Int): ImageView

    abstract fun createScroller(): BannerIndicatorScroller

    /** Sizes and colours the dot at index for the banner selected now. */
    abstract fun updateItem(index: Int)
}
