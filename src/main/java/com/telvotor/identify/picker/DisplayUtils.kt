/*
 * Converts dp to pixels, caching the screen density from the first context seen.
 */
package com.telvotor.identify.picker

import android.content.Context

object DisplayUtils {

    private var density: Float = 0f

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        if (dp <= 0) {
            return 0
        }

        if (density == 0f) {
            density = context.resources.displayMetrics.density
        }
        // For example 10 dp at density 2.75 gives 28.
        return (dp * density + 0.5f).toInt() // 四舍五入取整
    }
}
