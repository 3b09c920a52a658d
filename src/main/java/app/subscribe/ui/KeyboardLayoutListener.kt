/*
 * Resizes a content view on each global layout so it fits above the soft keyboard. It reads the
 * visible window frame. Only when that height differs from the one stored in the
 * WindowResizeHelper does it compare the hidden height with a quarter of the screen and set the
 * helper's layout height. The helper must hold a non-null contentView and layoutParams.
 */
package app.subscribe.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Display
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import com.base.subscribe.SubInitManager

/**
 * 根据可见区域高度调整内容布局高度，避免软键盘遮挡
 */
class KeyboardLayoutListener(val helper: WindowResizeHelper) :ViewTreeObserver.OnGlobalLayoutListener{

    override fun onGlobalLayout() {
        //获取当前可见区域
        val rect = Rect()
        val contentView = helper.contentView!!
        contentView.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom - rect.top
        // Storing usableHeight at the end means the layout pass triggered by requestLayout sees no
        // change and stops instead of resizing again.
        if (usableHeightNow != helper.usableHeight) {
            val screenHeight: Int
            // Screen height comes from window metrics on Android 11 and later, and from the
            // display's real size before that.
            if (SubInitManager.appContext != null) {
                val windowManager =
                    SubInitManager.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    screenHeight = windowManager.currentWindowMetrics.bounds.height()
                } else {
                    @Suppress("DEPRECATION")
                    val display: Display = windowManager.defaultDisplay
                    val point = Point()
                    @Suppress("DEPRECATION")
                    display.getRealSize(point)
                    screenHeight = point.y
                }
            } else {
                screenHeight = 0
            }

            // Despite its name, this holds the height hidden below the visible frame.
            val usableHeightSansKeyboard = screenHeight - usableHeightNow
            val wm = SubInitManager.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val statusBarHeight = if (Build.VERSION.SDK_INT >= 30) {
                wm.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.statusBars()
                ).top
            }else {
                val resources = Resources.getSystem()
                var result = 0
                @SuppressLint("DiscouragedApi")
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId)
                }
                result
            }
            val heightDifference = usableHeightSansKeyboard - statusBarHeight
            val heightThreshold: Int = screenHeight / 4 // assume that soft keyboard takes at least 1/4th
            // With screen 2400, visible 1400 and status bar 100, the difference is 900, which is
            // above 600, so the height becomes 1500. With visible 2300 the difference is 0 and the
            // height is 2400.
            if (heightDifference > heightThreshold) { // if more than 25%, treat it as keyboard visible
                helper.layoutParams!!.height = screenHeight - heightDifference
            } else { // keyboard has been dismissed
                helper.layoutParams!!.height = screenHeight
            }
            contentView.requestLayout()
            helper.usableHeight = usableHeightNow
        }
    }
}
