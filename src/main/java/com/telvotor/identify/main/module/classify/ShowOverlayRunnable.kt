/*
 * Covers the preview layout with white, then posts a ClearOverlayRunnable to remove it 50 ms
 * later.
 */
package com.telvotor.identify.main.module.classify

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

class ShowOverlayRunnable(
    val fragment: PictureRangingFragment,
) : Runnable {

    override fun run() {
        fragment.binding.previewLayout.foreground = ColorDrawable(Color.WHITE)
        fragment.binding.previewLayout.postDelayed(ClearOverlayRunnable(fragment), 50L)
    }
}
