/*
 * A banner of pages shown in a ViewPager with a row of indicator views, moved forward
 * automatically by a runnable that reschedules itself. A BannerPageListener registered at
 * construction pauses and resumes auto-play around user drags and keeps the selected indicator in
 * step. Pages come from a BannerPagerAdapter that turns each data item into an ImageView through a
 * ViewFactory.
 */
package com.ixrivia.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.ImageBannerConverter
import databinding.BannerViewBinding

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {
    internal var currentIndicator: View? = null
    /**
     * Index of the page last selected or advanced to. It starts at -1, so the first auto-play step
     * moves to page 0.
     */
    internal var currentPosition: Int
    private var autoPlay = true
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private var playInterval = 3000
    internal val binding: BannerViewBinding
    internal var adapter: BannerPagerAdapter<*, *>? = null
    internal var userScrolling = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_banner_view, this)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.indicator_group
        val indicatorGroup = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
        var viewPager: ViewPager? = null
        if (indicatorGroup != null) {
            missingId = R.id.view_pager
            viewPager = ViewBindings.findChildViewById(this, missingId)
        }
        // If either view is missing, the exception names the id reached: indicator_group if the
        // first lookup failed, otherwise view_pager.
        if (indicatorGroup == null || viewPager == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = BannerViewBinding(this, indicatorGroup, viewPager)
        binding.viewPager.addOnPageChangeListener(BannerPageListener(this))
        currentPosition = -1
    }

    /**
     * Stops without rescheduling when there is no adapter, the adapter is empty, or autoPlay is
     * off, so turning autoPlay off ends the chain at the next tick. With 3 pages, positions 0, 1,
     * 2 and 3 map to items 0, 1, 2 and 0, wrapping back to the start.
     */
    internal val autoPlayRunnable: Runnable = object : Runnable {
        override fun run() {
            if (adapter?.count ?: 0 == 0)
                return
            if (!autoPlay)
                return
            currentPosition++
            binding.viewPager.currentItem = currentPosition % adapter!!.count
            postDelayed(this, playInterval.toLong())
        }
    }

    class BannerPagerAdapter<DisplayView: View, Data>(proxy: ImageBannerConverter, dataList: ArrayList<Data>): PagerAdapter() {
        private val viewFactory = proxy as ViewFactory<DisplayView, Data>
        private val dataList: List<Data> = dataList
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        override fun isViewFromObject(view: View, anyObj: Any): Boolean = view == anyObj
        override fun getCount(): Int = dataList.size
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The data index wraps by modulo. The created view is first detached from any earlier
            // parent, because a view can have only one parent. The view itself is the page object
            // that isViewFromObject matches.
            return dataList[position % dataList.size].let {
                viewFactory.createView(it).apply {
                    parent.let { parent -> if (parent is ViewGroup) parent.removeView(this@apply) }
                }
            }.also { container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        }
    }

    fun setPlayInterval(playInterval: Int) {
        this.playInterval = playInterval
    }

    fun getAutoPlay() = autoPlay
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setIndicatorViewHeight(height: Int) {
        binding.indicatorGroup.layoutParams?.let { it.height = height }
    }

    fun getPlayInterval() = playInterval

    interface ViewFactory<DisplayView: View, Data> {
        fun createView(item: Any?) : ImageView
    }
}
