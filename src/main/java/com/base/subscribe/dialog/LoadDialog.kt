/*
 * Shows a loading dialog whose layout plays the Lottie asset lottie_tts_loading.json, looping
 * endlessly at 1.4 times normal speed. Touching outside the window does not close it.
 */
package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R

import app.subscribe.ui.SafeDialog

class LoadDialog(context: Context) : SafeDialog(context, R.style.AppDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.loading_dialog_layout)
        // The lookup works only because setContentView has already inflated the layout.
        val lottieLoad: LottieAnimationView = findViewById(R.id.upload_lottie_animate)
        lottieLoad.setAnimation("lottie_tts_loading.json")
        lottieLoad.repeatCount = LottieDrawable.INFINITE
        lottieLoad.speed = 1.4f
        lottieLoad.playAnimation()
    }
}
