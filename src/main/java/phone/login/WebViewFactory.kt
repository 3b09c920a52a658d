/*
 * Creates a new WebView on every call, using the activity as its context.
 */
package phone.login

import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebViewFactory(
    val activity: PhoneLoginWebClientActivity
) : () -> WebView {
    override fun invoke(): WebView {
        return WebView(activity)
    }
}
