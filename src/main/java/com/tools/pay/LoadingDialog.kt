/*
 * Shows a non-cancellable, wrap-content dialog whose only content is a tinted image that an
 * ObjectAnimator spins endlessly. Starting the dialog starts the spin and schedules a 30-second
 * timeout on the shared main handler that dismisses it; stopping the dialog cancels both. Calling
 * show() while the dialog is already visible does not show it again but restarts that timeout, so
 * each call extends the visible time to 30 seconds from that moment.
 */
package com.tools.pay

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat

class LoadingDialog(context: Context) : BaseDialog(context) {
    // Dismisses the dialog if it is still showing after the timeout
    val timeoutRunnable: Runnable = Runnable { dismissDialog(this@LoadingDialog) }
    var spinAnimator: ObjectAnimator? = null

    init {
        val imageView = ImageView(context).apply {
            setImageResource(R.drawable.pay_sdk_loading)
            setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
        }
        setContentView(imageView)
        // The image turns once every 2000 ms and restarts from 0 with a linear interpolator, so
        // the speed stays constant and there is no visible jump when a turn begins again.
        spinAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f).apply {
            duration = 2000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        window?.run {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A ColorDrawable with no colour replaces the default dialog background, and window
            // animations are turned off so the spinner appears without a transition.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(0)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    public override fun onStart() {
        super.onStart()
        spinAnimator?.start()
        MainHandlerHolder.mainHandler.run {
            // Removing the callback first keeps at most one pending timeout per dialog, even if
            // onStart runs more than once.
            removeCallbacks(timeoutRunnable)
            postDelayed(timeoutRunnable, 30_000)
        }
    }

    public override fun onStop() {
        super.onStop()
        spinAnimator?.cancel()
        // Clearing the timeout here stops it from calling dismiss on a dialog that has already
        // stopped.
        MainHandlerHolder.mainHandler.removeCallbacks(timeoutRunnable)
    }

    override fun show() {
        if (isShowing.not()) {
            super.show()
        } else {
            MainHandlerHolder.mainHandler.run {
                removeCallbacks(timeoutRunnable)
                postDelayed(timeoutRunnable, 30_000)
            }
        }
    }

    companion object {
        private fun dismissDialog(dialog: LoadingDialog) {
            dialog.dismiss()
        }
    }
}
