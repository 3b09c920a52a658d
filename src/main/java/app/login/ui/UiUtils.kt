/*
 * Provides UI helpers: two dp-to-pixel conversions that round differently, a screen-height lookup
 * that picks its display API by SDK level, and an identifier generator.
 */
package app.login.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import com.base.subscribe.SubInitManager
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.UUID

object UiUtils {
    var udid = ""

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dpToPx(value: Float): Int {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            PhoneLoginHelper.application.resources.displayMetrics
        ) + 0.5f).toInt()
    }


    /**
     * Returns the display's heightPixels. A result of -1 means no display was available, and 0
     * means no window manager was returned below API R.
     */
    @JvmStatic
    fun Activity.getScreenHeight(): Int {
        val height: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = this.display ?: return -1
            val outMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getMetrics(outMetrics)
            return outMetrics.heightPixels
        } else {
            val outMetrics = DisplayMetrics()
            val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager == null) {
                height = 0
            } else {
                @Suppress("DEPRECATION") val defaultDisplay = windowManager.defaultDisplay
                if (defaultDisplay == null) {
                    height = -1
                } else {
                    @Suppress("DEPRECATION")
                    defaultDisplay.getMetrics(outMetrics)
                    height = outMetrics.heightPixels
                }
            }
        }
        return height
    }

    /**
     * A blank id gives a new random suffix on every call. A non-blank id gives a name-based UUID,
     * so the same id always yields the same udid. The result is sn plus 32 hex characters, stored
     * in udid and in preferences.
     */
    fun generateUdid(sn: String, id: String): String {

        udid = if (id.isBlank()) {
            "$sn${UUID.randomUUID().toString().replace("-", "")}"
        } else {
            "$sn${UUID.nameUUIDFromBytes(id.toByteArray()).toString().replace("-", "")}"
        }
        (LazyHolderBase.lazyInstance.value as LazyHolderBase).prefs.edit().putString("key_udid", udid).apply()
        return udid
    }
    /**
     * This truncates instead of rounding, so 10 at density 2.75 gives 27 here but 28 from dpToPx.
     */
    fun Int.dipToPxApp():Int=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,toFloat(),SubInitManager.appContext.getResources().getDisplayMetrics()).toInt()
}
