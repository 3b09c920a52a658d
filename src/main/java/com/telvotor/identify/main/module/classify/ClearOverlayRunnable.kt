/*
 * Clears the preview layout's foreground, undoing the white overlay ShowOverlayRunnable sets.
 */
package com.telvotor.identify.main.module.classify

class ClearOverlayRunnable(
    val fragment: PictureRangingFragment,
) : Runnable {

    override fun run() {
        fragment.binding.previewLayout.foreground = null
    }
}
