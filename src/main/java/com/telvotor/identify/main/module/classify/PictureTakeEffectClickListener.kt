/*
 * Takes a photo through the fragment's camera manager when the throttled capture button is
 * clicked.
 */
package com.telvotor.identify.main.module.classify

import app.util.ThrottledClickListener

/**
 * 拍照按钮的点击监听器，点击后通过相机拍照。
 */
class PictureTakeEffectClickListener(
    private val fragment: PictureTakeFragment,
) : ThrottledClickListener() {
    override fun onSafeClick() {
        // If cameraManager is null, the click does nothing. Both callbacks receive the same
        // fragment.
        fragment.cameraManager?.takePicture(
            EffectPostLambda(fragment),
            EffectCropCallback(fragment),
        )
    }
}
