/*
 * Drives an endlessly scrolling, auto-advancing banner on a ViewPager2 whose adapter is both a
 * BannerPagerAdapter and a BannerAdapter. attach wires a page-change callback, an adapter data
 * observer and a main-looper Handler to the pager. It then jumps to a start page and schedules the
 * first tick. Each tick smooth-scrolls one page forward, and the callback schedules the next tick
 * only when scrolling settles. The callback also raises the adapter's pageMultiplier when the
 * selected page nears either end. Lifecycle events pause, resume or detach the driver, and nothing
 * loops until attach creates the handler.
 */
package com.base.subscribe.widget.banner

import app.subscribe.ui.BannerAdapter
import app.subscribe.ui.BannerPagerAdapter
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator
import java.lang.ref.WeakReference
import kotlin.math.max

@Keep
class BannerDriver(
    val mViewPager2: ViewPager2
) {
    companion object {
        const val TAG = "BannerMediator"
        const val PRELOAD_SPACE_COUNT = 2
        /**
         * Every scheduled tick and every cancellation uses this one message code, so
         * removeMessages clears any pending advance.
         */
        const val LOOP_MESSAGE_WHAT = 0
        /**
         * Delay in milliseconds between a page settling and the next automatic advance.
         */
        const val LOOP_INTERVAL_TIME = 3000L
    }

    /**
     * Maps lifecycle events onto the driver. Start and resume schedule a tick, pause cancels it,
     * and destroy detaches; create and stop do nothing.
     */
    @Keep
    inner class BannerLifecycleObserver : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            onPause()
        }

        override fun onResume(owner: LifecycleOwner) {
            onResume()
        }

        override fun onCreate(owner: LifecycleOwner) {
        }

        override fun onStart(owner: LifecycleOwner) {
            this@BannerDriver.onStart()
        }

        override fun onStop(owner: LifecycleOwner) {
        }

        override fun onDestroy(owner: LifecycleOwner) {
            detach()
        }
    }

    /**
     * Cast to BannerAdapter wherever the banner count is needed, so it must implement both types.
     */
    private var mAdapter: BannerPagerAdapter? = null
    /**
     * Set by attach and cleared by detach; a second attach while set throws.
     */
    private var attached = false
    private var mBannerHandler: Handler? = null
    private var onPagerChangeCallback: BannerOnPagerChangeCallback? = null
    private var pagerAdapterObserver: PagerAdapterObserver? = null

    private var lifecycleObserver: BannerLifecycleObserver? = null

    /**
     * Setting true schedules a tick at once if attached, and setting false cancels the pending
     * one. The new value is also pushed to the page callback.
     */
    var isAutoLoop: Boolean = true
        set(value) {
            field = value
            onPagerChangeCallback?.isAutoLoop = value
            if (isAutoLoop) {
                onStart()
            } else {
                onPause()
            }
        }
    var loopIntervalTime: Long = LOOP_INTERVAL_TIME
        set(value) {
            field = value
            onPagerChangeCallback?.loopIntervalTime = value
        }

    /**
     * Clamped to the banner count once an adapter is known; for example, 2 with a single banner
     * becomes 1.
     */
    var preLoadSpaceCount: Int = PRELOAD_SPACE_COUNT
        set(value) {
            field = value
            mAdapter?.let {
                val size = (it as BannerAdapter).banners.size
                if (field > size) {
                    field = size
                }
            }
            onPagerChangeCallback?.preLoadSpaceCount = field
        }
    /**
     * The indicator is attached to the pager at once, but the page callback copies it only when
     * attach creates that callback. A value set later is not updated on page changes, and the same
     * holds for onBannerChangeCallback.
     */
    var indicator: BaseBannerIndicator? = null
        set(value) {
            field = value
            field?.attachToBanner(mViewPager2)
        }
    var onBannerChangeCallback: ((position: Int) -> Unit)? = null

    /**
     * A null adapter is accepted here; attach then takes the pager's adapter, or throws if it has
     * none. Any other adapter type fails at construction.
     */
    init {
        if (mViewPager2.adapter != null) {
            val adapter = mViewPager2.adapter
            if (adapter is BannerPagerAdapter) {
                mAdapter = adapter
            } else {
                throw IllegalArgumentException("ViewPager2 adapter must be extend BannerAdapter")
            }
        }
    }


    /**
     * Returns -1 when there is no adapter or no items. Otherwise it returns the banner count,
     * which is the first banner of the second copy and leaves a full copy to its left. For
     * example, 4 banners give 4, which maps to banner 0. A single banner starts at 1 if at least 3
     * items exist, otherwise -1.
     */
    private fun calculateStartPosition(): Int {
        val size = (mAdapter as BannerAdapter?)?.banners?.size ?: return -1
        val itemCount = mAdapter?.itemCount ?: -1
        if (itemCount <= 0) {
            return -1
        }
        //单项特殊处理
        if (size == 1) {
            if (itemCount >= 3) {
                return 1
            }
            return -1
        }
        return size
    }

    fun attach() {
        // Allowed once per attachment. The adapter comes from the constructor or, failing that,
        // from the pager at this moment.
        check(!attached) { "BannerMediator is already attached" }
        val adapter = mAdapter ?: mViewPager2.adapter as? BannerPagerAdapter
            ?: throw IllegalStateException("BannerMediator attached before ViewPager2 has an adapter")

        attached = true
        mAdapter = adapter
        val size = (adapter as BannerAdapter).banners.size
        if (preLoadSpaceCount > size) {
            preLoadSpaceCount = size
        }

        if (mBannerHandler == null) {
            // Each message advances one page with animation, but never past the last item, and
            // never schedules itself. The next tick comes from the callback when the scroll
            // settles, so at the last item the loop stops.
            mBannerHandler = Handler(Looper.getMainLooper()) { msg ->
                val nextIndex = mViewPager2.currentItem + 1
                if (nextIndex < adapter.itemCount) {
                    mViewPager2.setCurrentItem(nextIndex, true)
                }
                return@Handler true
            }
        }
        if (onPagerChangeCallback == null) {
            // Settings are copied once here. Only the isAutoLoop, loopIntervalTime and
            // preLoadSpaceCount setters keep the callback in sync afterwards.
            onPagerChangeCallback = BannerOnPagerChangeCallback(adapter, mBannerHandler).apply {
                isAutoLoop = this@BannerDriver.isAutoLoop
                loopIntervalTime = this@BannerDriver.loopIntervalTime
                preLoadSpaceCount = this@BannerDriver.preLoadSpaceCount
                onBannerChangeCallback = this@BannerDriver.onBannerChangeCallback
                callbackIndicator = indicator
            }
        }
        onPagerChangeCallback?.let {
            mViewPager2.registerOnPageChangeCallback(it)
        }
        if (pagerAdapterObserver == null) {
            pagerAdapterObserver = PagerAdapterObserver()
        }
        pagerAdapterObserver?.let {
            adapter.registerAdapterDataObserver(it)
        }
        // Jumps without animation so the start page shows immediately, then schedules the first
        // tick.
        val position = calculateStartPosition()
        mViewPager2.setCurrentItem(position, false)
        onStart()
    }

    fun bindLifecycleOwner(owner: LifecycleOwner) {
        // The same observer instance is reused for every owner passed in.
        if (lifecycleObserver == null) {
            lifecycleObserver = BannerLifecycleObserver()
        }
        lifecycleObserver?.let {
            owner.lifecycle.addObserver(it)
        }
    }

    fun detach() {
        // Clears the handler and the adapter, so onStart does nothing afterwards and the next
        // attach reads the adapter from the pager again. The data observer object is kept for
        // reuse.
        onPagerChangeCallback?.let { mViewPager2.unregisterOnPageChangeCallback(it) }
        onPagerChangeCallback = null
        pagerAdapterObserver?.let { observer -> mAdapter?.unregisterAdapterDataObserver(observer) }
        mBannerHandler?.removeMessages(LOOP_MESSAGE_WHAT)
        mBannerHandler = null
        mAdapter = null
        attached = false
    }

    fun onPause() {
        mBannerHandler?.removeMessages(LOOP_MESSAGE_WHAT)
    }

    fun onResume() {
        onStart()
    }

    /**
     * Does nothing before attach, when auto loop is off, or when the adapter is missing or reports
     * a single item. Removing before sending keeps at most one pending tick.
     */
    fun onStart() {
        val handler = mBannerHandler
        if (handler != null && isAutoLoop) {
            val isSingle = mAdapter?.hasSingleItem() ?: true
            if (!isSingle) {
                handler.removeMessages(LOOP_MESSAGE_WHAT)
                handler.sendEmptyMessageDelayed(LOOP_MESSAGE_WHAT, loopIntervalTime)
            }
        }
    }

    /**
     * Holds the adapter weakly. Once the adapter is gone, scroll changes schedule nothing and page
     * selections are ignored.
     */
    @Keep
    internal class BannerOnPagerChangeCallback constructor(
        adapter: BannerPagerAdapter,
        bannerHandler: Handler? = null
    ) : ViewPager2.OnPageChangeCallback() {
        val adapterRef = WeakReference<BannerPagerAdapter>(adapter)
        var bannerHandler: Handler? = bannerHandler
        var preLoadSpaceCount: Int = 2
        var loopIntervalTime = LOOP_INTERVAL_TIME
        var isAutoLoop: Boolean = true
        var onBannerChangeCallback: ((position: Int) -> Unit)? = null
        var callbackIndicator: BaseBannerIndicator? = null

        /**
         * Every state change cancels the pending tick, so a user drag is not interrupted
         * mid-swipe. Only the return to idle schedules the next tick, which keeps the loop going
         * after each animated advance.
         */
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            bannerHandler?.let {
                if (!isAutoLoop) return
                val isSingle = adapterRef.get()?.hasSingleItem() ?: true
                if (!isSingle) {
                    it.removeMessages(LOOP_MESSAGE_WHAT)
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        it.sendEmptyMessageDelayed(LOOP_MESSAGE_WHAT, loopIntervalTime)
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            adapterRef.get()?.let { adapter ->
                val banners = (adapter as BannerAdapter).banners as List<Any>
                if (banners.isNotEmpty()) {
                    // Reports the real banner index; for example, page 7 with 3 banners reports 1.
                    onBannerChangeCallback?.invoke(position % banners.size)
                    // update indicator items
                    callbackIndicator?.let {
                        for (i in 0 until it.options.size) {
                            it.updateItem(i)
                        }
                    }
                }
                // Near the first pages, one more copy is added: pageMultiplier 2 becomes 3, and
                // banners.size items are reported as inserted at index 0, giving room to keep
                // scrolling backward.
                if (position < preLoadSpaceCount) {
                    if (!adapter.hasSingleItem()) {
                        adapter.pageMultiplier = if (adapter.hasSingleItem()) {
                            max(3, adapter.pageMultiplier)
                        } else {
                            max(2, adapter.pageMultiplier)
                        } + 1
                        if (adapter.pageMultiplier < 2) adapter.pageMultiplier = 2
                        adapter.notifyItemRangeInserted(0, banners.size)
                    }

                } else if (position >= adapter.itemCount - preLoadSpaceCount) {
                    // Near the end, the same growth is reported as an insertion at the end, so
                    // forward advances have pages ahead.
                    if (!adapter.hasSingleItem()) {
                        adapter.pageMultiplier = if (adapter.hasSingleItem()) {
                            max(3, adapter.pageMultiplier)
                        } else {
                            max(2, adapter.pageMultiplier)
                        } + 1
                        if (adapter.pageMultiplier < 2) adapter.pageMultiplier = 2
                        adapter.notifyItemRangeInserted(adapter.itemCount, banners.size)
                    }
                }
            }
        }
    }


    /**
     * Handles only a full data change, which resets the pager to the start position and
     * reschedules the tick. The range insertions reported by the page callback do not call
     * onChanged, so growing the pages keeps the current position.
     */
    @Keep
    inner class PagerAdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            val newPosition = calculateStartPosition();
            mViewPager2.setCurrentItem(newPosition, false)
            onStart()
        }
    }


}
