/*
 * On a throttled click, takes a picture through the fragment's camera manager, or does nothing if
 * that manager is null.
 */
package com.telvotor.identify.main.module.classify

import app.util.ThrottledClickListener

class CameraEffectClickHandler(val fragment: PictureRangingFragment) :
    ThrottledClickListener() {

    override fun onSafeClick() {
        fragment.cameraManager?.let {
            it.takePicture(
                clickEffectStart(fragment),
                clickEffectResult(fragment)
            )
        }
    }


}
