package w7

import android.content.Context

object DensityUtils {
    /** Rounds to the nearest pixel. */
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
