package com.telvotor.identify.main.module.classify

internal class FlashStateCallback(private val fragment: PictureTakeFragment) : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
        // p1 maps to isCameraReady and p2 to hasFlash, in updateFlashIcon's parameter order.
        fragment.updateFlashIcon(p1, p2)
    }
}
