/*
 * Animates a row of indicator dots while a pager scrolls: each onPageScrolled call sets the width
 * and color of the current dot and the next one from the scroll offset, then asks the subclass,
 * through resetDotAt, to restore dots the scroll has passed. Whatever extends this class must also
 * be a BannerIndicatorPageListener, because the indicator is reached through that cast.
 */
package app.subscribe.ui

import android.graphics.drawable.GradientDrawable
import com.base.subscribe.widget.banner.indictor.BannerIndicator

/**
 * 指示器动画封装类
 *
 */
abstract class BannerIndicatorScroller {
    /**
     * Both start at -1, which means no scroll has been seen yet and skips the reset pass on the
     * first call.
     */
    var lastPosition = -1
    var lastNextPosition = -1

    fun onPageScrolled(positionOffset: Float, position: Int) {
        var positionOffset = positionOffset
        val indicator: BannerIndicator = (this as BannerIndicatorPageListener).indicator
        if (position == indicator.dots.size - 1) {
            positionOffset -= 0.0001f
        }

        val targetPosition: Int
        if (indicator.dots.size == 0) {
            targetPosition = 0
        } else {
            // The next dot wraps around, so with 5 dots position 4 targets dot 0.
            targetPosition = (position + 1) % indicator.dots.size
        }

        if (position < 0) {
            return
        }

        val currentDrawView = indicator.dots[position]
        // The current dot shrinks from dotsSize*scale at offset 0 to dotsSize at offset 1, and the
        // target grows the opposite way; dotsSize 10, scale 3 and offset 0.25 give widths 25 and
        // 15.
        currentDrawView.layoutParams.width = (indicator.dotsSize + (indicator.scale - 1) * indicator.dotsSize * (1 - positionOffset)).toInt()
        currentDrawView.requestLayout()

        if (indicator.isInBounds(indicator.dots, targetPosition)) {
            val animTargetDrawView = indicator.dots[targetPosition]
            animTargetDrawView.layoutParams.width = (indicator.dotsSize + (indicator.scale - 1) * indicator.dotsSize * positionOffset).toInt()
            animTargetDrawView.requestLayout()

            val currentDrawable: GradientDrawable = currentDrawView.background as RoundedGradientDrawable
            val animTargetDrawable: GradientDrawable = animTargetDrawView.background as RoundedGradientDrawable
            // Colors blend only when the two colors differ: the current dot fades from the
            // selected color to the normal one, and the target does the reverse.
            if (indicator.selectedDotColor != indicator.dotsColor) {

                val colorOnScreen = indicator.argbEvaluator.evaluate(
                    positionOffset,
                    indicator.selectedDotColor,
                    indicator.dotsColor
                ) as Int
                val nextOnRight = indicator.argbEvaluator.evaluate(
                    positionOffset,
                    indicator.dotsColor,
                    indicator.selectedDotColor
                ) as Int

                animTargetDrawable.setColor(nextOnRight)

                if (indicator.isLoop) {
                    val lastVisiblePosition =
                        indicator.pager!!.lastVisiblePosition()
                    if (position <= lastVisiblePosition) {
                        currentDrawable.setColor(indicator.selectedDotColor)
                    } else {
                        currentDrawable.setColor(colorOnScreen)
                    }
                } else {
                    currentDrawable.setColor(colorOnScreen)
                }
            }
        }

        indicator.invalidate()


        // Moving forward resets each dot passed, so last 1 and now 3 resets dots 1 and 2. A target
        // that wrapped to 0 resets every dot before the previous target.
        if (lastPosition != -1) {
            if (position > lastPosition) {
                for (i in lastPosition..<position) {
                    resetDotAt(i)
                }
            }
            if (targetPosition < lastNextPosition) {
                if (targetPosition == 0) {
                    for (i in 0..<lastNextPosition) {
                        resetDotAt(i)
                    }
                } else {
                    resetDotAt(lastNextPosition)
                    for (i in (targetPosition + 1)..lastNextPosition) {
                        resetDotAt(i)
                    }
                }
            }
        }

        lastPosition = position
        lastNextPosition = targetPosition
    }

    abstract fun resetDotAt(position: Int)
}
