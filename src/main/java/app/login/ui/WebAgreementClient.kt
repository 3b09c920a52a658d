/*
 * Keeps all navigation inside the same WebView and shows the activity's progress bar at the start
 * of each page load.
 */
package app.login.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebAgreementClient(private val activity: PhoneLoginWebClientActivity) : WebViewClient() {
    /**
     * Every requested URL is loaded into this same view, and returning true stops the system from
     * handling it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.loadUrl(request?.url.toString())
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // With no pageCache nothing happens; alpha goes back to 1 because WebProgressChromeClient
        // fades the bar to 0 when a load finishes.
        activity.pageCache?.let { cache ->
            cache.progressBar.visibility = View.VISIBLE
            cache.progressBar.alpha = 1f
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }
}
