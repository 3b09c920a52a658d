/*
 * Span that forwards a tap to the fragment's clickPrivacy with the text fixed at construction and
 * a url that may be null, ignoring any exception.
 */
package app.login.ui

import app.subscribe.ui.ColoredClickableSpan
import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class PhoneInputPrivacyClickListener(color: Int, val fragment: PlPhoneInputFrag,
                                     val text: String, val url: String?) : ColoredClickableSpan(color) {
    override fun onClick(v: View) {
        try {
            fragment.clickPrivacy(text, url)
        } catch (e: Exception) {
        }
    }
}
