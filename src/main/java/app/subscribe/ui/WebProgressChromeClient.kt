/*
 * Drives the activity's progress bar from WebView load progress and shows each page title in the
 * activity's title view. Progress below completion animates the bar over 300 ms. The first
 * completion report fades the bar out while shrinking its width, then resets it.
 * slowlyProgressBar.loading stays true while that fade runs.
 */
package app.subscribe.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.base.subscribe.module.web.WebClientActivity

class WebProgressChromeClient(val activity: WebClientActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val slowlyProgressBar=activity.mSlowlyProgressBar
        if (slowlyProgressBar != null) {
            val progressBar = slowlyProgressBar.progressBar
            val oldProgress = progressBar.progress
            // The loading flag stops repeated completion reports from starting a second fade;
            // those reports go to the 300 ms animation instead.
            if (newProgress >= 100 && !slowlyProgressBar.loading) {
                slowlyProgressBar.loading = true

                progressBar.progress = newProgress

                // The value is read back after setting, so it is what the bar kept after clamping
                // to its range.
                val currentProgress = progressBar.progress
                val fullWidth = progressBar.measuredWidth
                val originalWidth = progressBar.layoutParams.width

                val finishAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f)
                finishAnimator.duration = 1500
                finishAnimator.interpolator = DecelerateInterpolator()
                finishAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                        val alphaValue = (valueAnimator.animatedValue as Float)

                        // The width follows the fading alpha: full width 1000, progress 100 and
                        // alpha 0.5 give 500.
                        progressBar.layoutParams.width =
                            (fullWidth * currentProgress * 0.01 * alphaValue).toInt()

                        progressBar.requestLayout()
                    }
                })

                finishAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // At the end the bar is emptied, its layout width is restored and the flag
                        // is cleared, so the next completion can fade again.
                        progressBar.progress = 0
                        progressBar.layoutParams.width = originalWidth
                        progressBar.requestLayout()
                        slowlyProgressBar.loading = false
                    }
                })
                finishAnimator.start()
            } else {
                val progressAnimator =
                    ObjectAnimator.ofInt(progressBar, "progress", oldProgress, newProgress)
                progressAnimator.duration = 300
                progressAnimator.interpolator = DecelerateInterpolator()
                progressAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val animProgress = (animation as ObjectAnimator).animatedValue as Int
                        // An animation that ends on 100 clears the bar.
                        if (animProgress == 100) {
                            progressBar.progress = 0
                        }
                    }
                })
                progressAnimator.start()
            }
        }
    }

    override fun onReceivedTitle(
        view: WebView,
        title: String
    ) {
        super.onReceivedTitle(view, title)
        // Each received title replaces the activity's title text.
        activity.viewBinder.title.text = title
    }

}
