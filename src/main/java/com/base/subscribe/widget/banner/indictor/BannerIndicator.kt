package com.base.subscribe.widget.banner.indictor

import android.animation.ArgbEvaluator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.login.ui.UiUtils.dipToPxApp
import app.subscribe.ui.BannerIndicatorPageListener
import app.subscribe.ui.BannerIndicatorScroller
import app.subscribe.ui.RoundedGradientDrawable

/**
 * Round dots; the selected one is drawn scale times as wide, in the selected colour, and a swipe
 * moves width and colour from one dot to the next.
 */
class BannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseBannerIndicator(context, attrs) {

    val dots: ArrayList<ImageView> get() = options
    @JvmField
    val dotViews: ArrayList<ImageView> = options

    val dotsSize: Float = 6.dipToPxApp().toFloat()
    val scale = 2.5f
    val argbEvaluator = ArgbEvaluator()

    /** The banner pager repeats its pages to loop. */
    val isLoop = true

    var dotsColor: Int = -2130706433
        set(value) {
            field = value
            refresh()
        }
    var selectedDotColor: Int = -1
        set(value) {
            field = value
            refresh()
        }

    init {
        orientation = HORIZONTAL
    }

    fun isInBounds(list: List<*>, index: Int) = index in list.indices

    override fun createDot(index: Int): ImageView {
        val dot = ImageView(context)
        dot.background = RoundedGradientDrawable().apply { cornerRadius = dotsSize / 2 }
        dot.layoutParams = LinearLayout.LayoutParams(dotsSize.toInt(), dotsSize.toInt()).apply {
            marginStart = (dotsSize / 2).toInt()
            marginEnd = (dotsSize / 2).toInt()
        }
        return dot
    }

    override fun createScroller(): BannerIndicatorScroller = BannerIndicatorPageListener(this)

    /** Colours the dot at index: the selected colour for the banner shown, else the dots colour. */
    fun selectDot(index: Int) {
        val selected = index == pager?.lastVisiblePosition()
        (dots[index].background as RoundedGradientDrawable).setColor(if (selected) selectedDotColor else dotsColor)
    }

    override fun updateItem(index: Int) {
        val selected = index == pager?.lastVisiblePosition()
        dots[index].layoutParams.width = (if (selected) dotsSize * scale else dotsSize).toInt()
        dots[index].requestLayout()
        selectDot(index)
    }
}
