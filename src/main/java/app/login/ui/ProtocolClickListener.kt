/*
 * A colored clickable span that passes its title and url to PlPhoneInputFrag.clickProtocol on
 * click and ignores any exception that call throws.
 */
package app.login.ui

import app.subscribe.ui.ColoredClickableSpan
import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolClickListener(
    color: Int,
    private val phoneInputFrag: PlPhoneInputFrag,
    private val title: String,
    private val url: String?
) : ColoredClickableSpan(color) {

    override fun onClick(v: View) {
        try {
            phoneInputFrag.clickProtocol(title, url)
        } catch (_: Exception) {
        }
    }
}
