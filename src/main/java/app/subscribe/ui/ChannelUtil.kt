/*
 * Groups window helpers: a keyboard height estimate taken from the decor view's hidden area, a
 * reflective read of a system property, a cents-to-yuan string conversion, and adding or removing
 * a global layout listener on the content view that reports keyboard changes. The keyboard
 * estimate keeps a baseline in lastInvisibleHeight, which every caller of this object shares. The
 * listener is kept in a view tag so that removeKeyboardListener can find what addKeyboardListener
 * registered.
 */
package app.subscribe.ui

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.login.ui.ErrorCodeListener
import app.login.ui.KeyboardHeightListener
import java.math.BigDecimal
import kotlin.math.abs

object ChannelUtil {

    var lastInvisibleHeight = 0


    /**
     * 获取键盘高度
     */
    fun getKeyboardHeight(window: Window?): Int {
        if (window == null) return 0
        val decorView = window.decorView
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val invisibleHeight = decorView.bottom - rect.bottom
        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: " + invisibleHeight)
        val decorViewInvisibleHeight = abs(decorView.bottom - rect.bottom)

        val navigationHeight = ViewCompat.getRootWindowInsets(decorView)?.let {
            val insets = it.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            abs(insets.bottom - insets.top)
        } ?: 0

        val displayHeight =
            decorView.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (displayHeight > 0)
            decorView.context.resources.getDimensionPixelSize(displayHeight) else 0

        // A hidden area no taller than the navigation and status bars together counts as no
        // keyboard and becomes the new baseline. Larger areas return the height above that
        // baseline: with nav 120, status 80 and baseline 120, a hidden area of 900 gives 780.
        if (decorViewInvisibleHeight <= (navigationHeight + statusBarHeight)) {
            lastInvisibleHeight = decorViewInvisibleHeight
            return 0
        } else {
            return decorViewInvisibleHeight - lastInvisibleHeight
        }
    }

    /**
     * 读取系统属性 ro.build.characteristics
     */
    fun getBuildCharacteristics(context: Context): String {
        var buildCharacteristics = ""

        try {
            val systemPropertiesClass = context.classLoader.loadClass("android.os.SystemProperties")
            val getMethod = systemPropertiesClass.getMethod("get", String::class.java)
            buildCharacteristics = getMethod.invoke(
                systemPropertiesClass, "ro.build.characteristics"
            ) as String
        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException is rethrown. Every other failure, such as the class or
            // method not being found, returns the initial empty value.
            throw e
        } catch (e: Exception) {
            // ignore
        }

        return buildCharacteristics
    }

    /**
     * 分转元
     */
    fun centsToYuan(amount: String?): String {
        if (TextUtils.isEmpty(amount)) {
            return ""
        }
        // The input must be whole cents that parse as a Long, or toLong throws. Dividing by 100 is
        // exact, so "12345" gives "123.45" and "100" gives "1".
        return BigDecimal.valueOf(amount!!.toLong()).divide(
            BigDecimal(100)
        ).toPlainString()
    }


    fun addKeyboardListener(
        window: Window?,
        keyboardListener: ErrorCodeListener
    ) {
        if (window == null) return
        //清除布局无限制标志
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        val contentView = window.findViewById<FrameLayout>(android.R.id.content)
        // A one-element array lets the listener update the last seen height; it starts with the
        // current estimate.
        val prevInvisibleHeight = intArrayOf(getKeyboardHeight(window))
        val listener = KeyboardHeightListener(window, prevInvisibleHeight, keyboardListener)

        val observer = contentView.viewTreeObserver
        observer.addOnGlobalLayoutListener(listener)
        // The tag holds one listener, so removeKeyboardListener reaches only the listener added
        // last.
        contentView.setTag(-8, listener)
    }


    fun removeKeyboardListener(
        window: Window?
    ) {
        if (window == null) return
        //清除布局无限制标志
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val contentView = window.findViewById<FrameLayout>(android.R.id.content)
        val listener = contentView.getTag(-8)
        if (listener is ViewTreeObserver.OnGlobalLayoutListener) {
            val observer = contentView.viewTreeObserver
            observer.removeOnGlobalLayoutListener(listener)
        }
    }
}
