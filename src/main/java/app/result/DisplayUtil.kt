/*
 * Converts dp to whole pixels, returning 0 for non-positive input and caching the screen density
 * on first use.
 */
package app.result

import android.content.Context

object DisplayUtil{
    var density = 0f
    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Int {
        if (dpValue <= 0) {
            return 0
        }
        if (density == 0f){
            density = context.resources.displayMetrics.density
        }
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * density + 0.5f).toInt()
    }
}
