/*
 * Posts PreviewFlashRunnable on the preview after 100 ms and returns whether it was queued.
 */
package com.telvotor.identify.main.module.classify

internal class EffectPostLambda(private val fragment: PictureTakeFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.binding.aiPreview.postDelayed(PreviewFlashRunnable(fragment), 100)
    }
}
