/*
 * The width of the current display in pixels.
 */
package com.telvotor.identify.main.module.classify

import android.content.Context

object DisplayUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
