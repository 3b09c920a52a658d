/*
 * Shows a transparent, undimmed loading dialog whose inner image spins while the dialog is
 * attached to a window. show() schedules an automatic dismiss 30 seconds later and dismiss()
 * cancels that pending call, so the timeout does not outlive the dialog.
 */
package com.telvotor.identify.picker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.tools.pay.R
import com.ixrivia.pay.view.AIDialog
import databinding.LoadingDialogBinding

internal class LoadingDialog(context: FragmentActivity) : AIDialog(context) {

    /**
     * Inflated by hand on first access, which happens in init; a missing image view throws with
     * its resource name.
     */
    private val binding: LoadingDialogBinding by lazy {
        val view = layoutInflater.inflate(R.layout.dialog_loading, null, false)
        // Both image views are required; report the first one that is missing
        var missingId = R.id.loading_bg
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.loading_bg) != null) {
            missingId = R.id.loading_pre
            val loadingPre = ViewBindings.findChildViewById<ImageView>(view, R.id.loading_pre)
            if (loadingPre != null) {
                // The layout root must be a FrameLayout; only the spinning view is kept.
                return@lazy LoadingDialogBinding(view as FrameLayout, loadingPre)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * The no-argument Handler uses the looper of the thread that first reads this property.
     */
    private val handler: Handler by lazy { Handler() }

    private val loadingAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.anim_loading).apply {
            interpolator = LinearInterpolator()
        }
    }

    /**
     * One shared instance, so removeCallbacks in dismiss() matches exactly what show() posted.
     */
    private val dismissRunnable = Runnable {
        dismiss()
    }

    init {
        setContentView(binding.root)
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Zero dim keeps the screen behind the dialog at full brightness.
        window?.attributes?.run {
            dimAmount = 0f
        }
    }

    override fun dismiss() {
        super.dismiss()
        handler.removeCallbacks(dismissRunnable)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding.loadingPre) {
            startAnimation(loadingAnim)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.loadingPre.clearAnimation()
    }

    override fun show() {
        super.show()
        // Auto-dismiss after 30 * 1000 = 30000 ms unless dismiss() runs first and removes it.
        handler.postDelayed(dismissRunnable, (30 * 1000).toLong())
    }
}
