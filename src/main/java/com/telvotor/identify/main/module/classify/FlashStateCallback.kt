/*
 * Passes both camera flags unchanged to updateFlashIcon, which picks the flash button's image and
 * tint.
 */
package com.telvotor.identify.main.module.classify

internal class FlashStateCallback(private val fragment: PictureTakeFragment) : (Boolean, Boolean) -> Unit {
    override fun invoke(isCameraReady: Boolean, hasFlash: Boolean) {
        fragment.updateFlashIcon(isCameraReady, hasFlash)
    }
}
