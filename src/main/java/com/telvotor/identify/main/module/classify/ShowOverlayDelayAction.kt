/*
 * Posts ShowOverlayRunnable on the preview 100 ms later and returns whether the post was queued.
 */
package com.telvotor.identify.main.module.classify

internal class ShowOverlayDelayAction(private val fragment: PictureRangingFragment) :
    () -> Boolean {
    override fun invoke(): Boolean =
        fragment.binding.aiPreview.postDelayed(ShowOverlayRunnable(fragment), 100)
}
