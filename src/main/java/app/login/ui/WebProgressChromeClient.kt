/*
 * Animates the page's progress bar from WebView load progress through activity.pageCache; when
 * pageCache is null, only the base class runs.
 */
package app.login.ui

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebProgressChromeClient(private val activity: PhoneLoginWebClientActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.pageCache?.let { cache ->
            val progressBar = cache.progressBar
            val start = progressBar.progress
            when {
                // The first 100 seen while cache.loading is false sets the flag, so repeated 100
                // callbacks start no second fade. The bar jumps to 100 and fades from alpha 1 to 0
                // over 1500 ms with the given listeners attached.
                newProgress >= 100 && !cache.loading -> {
                    cache.loading = true
                    progressBar.progress = newProgress
                    val progress = progressBar.progress
                    val hideAnimator = ObjectAnimator
                        .ofFloat(progressBar, "alpha", 1.0f, 0.0f)
                        .setDuration(1500L)
                    hideAnimator.interpolator = DecelerateInterpolator()
                    hideAnimator.addUpdateListener(
                        ProgressAnimatorListener(cache, progress)
                    )
                    hideAnimator.addListener(ProgressHideListener(cache))
                    hideAnimator.start()
                }

                else -> {
                    // Every other case, including 100 once the fade has begun, animates progress
                    // from the bar's current value to newProgress over 300 ms; for example, 40 to
                    // 70 slows down as it nears 70.
                    val progressAnimator = ObjectAnimator
                        .ofInt(progressBar, "progress", start, newProgress)
                        .setDuration(300L)
                    progressAnimator.interpolator = DecelerateInterpolator()
                    progressAnimator.addListener(ClearAnimationListener(cache))
                    progressAnimator.start()
                }
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }
}
