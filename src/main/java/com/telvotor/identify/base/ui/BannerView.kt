/*
 * An image banner that pages through a ViewPager and can advance on its own. BannerPagerAdapter
 * asks an ImageLoader for one ImageView per page and attaches it to the pager. autoPlayRunnable
 * moves currentPosition forward and reposts itself every playInterval milliseconds. The pager
 * reports page changes to a PageChangeListener built around this view.
 */
package com.telvotor.identify.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import databinding.BannerViewBinding
import listener.PageChangeListener

class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = BannerViewBinding.inflate(LayoutInflater.from(context), this)

    private var adapter: BannerPagerAdapter<*, *>? = null

    /**
     * Starts at -1 so the first auto-play tick moves to item 0.
     */
    private var currentPosition = -1

    var autoPlay = true

    /**
     * The delay in milliseconds, read each time the runnable reposts itself.
     */
    var playInterval = 3 * 1000

    private var loopStarted = false

    private var placeholderView: View? = null

    private val autoPlayRunnable = object : Runnable {
        override fun run() {
            // Returning here without reposting ends the loop until it is posted again. With 3
            // items and a position of -1, successive ticks show items 0, 1, 2 and then 0 again.
            if ((adapter?.count ?: 0) == 0) return
            if (!autoPlay) return
            currentPosition++
            binding.viewPager.currentItem = currentPosition % adapter!!.count
            postDelayed(this, playInterval.toLong())
        }
    }

    init {
        binding.viewPager.addOnPageChangeListener(PageChangeListener(this))
        currentPosition = -1
    }

    fun setIndicatorViewHeight(height: Int) {
        binding.indicatorLayout.layoutParams?.let {
            it.height = height
        }
    }

    class BannerPagerAdapter<DisplayView : View, Data>(
        private val proxy: ImageLoader<DisplayView, Data>, private val dataList: List<Data>
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return dataList.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val data = dataList[position % dataList.size]
            val image = proxy.loadImage(data)
            (image?.parent as? ViewGroup)?.removeView(image)
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The view itself serves as the page key, which is what the identity check in
            // isViewFromObject expects.
            return image!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            val image = any as View
            container.removeView(image)
        }

    }

    interface ImageLoader<DisplayView : View, Data> {

        /**
         * The adapter passes one element of its data list and attaches the returned view as the
         * page.
         */
        fun loadImage(t: Any?): ImageView?

    }

}
