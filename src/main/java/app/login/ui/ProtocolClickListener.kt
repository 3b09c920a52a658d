package app.login.ui

import app.subscribe.ui.ColoredClickableSpan as DebouncedClickListener
import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolClickListener(
    delaySecond: Int,
    private val phoneInputFrag: PlPhoneInputFrag,
    private val title: String,
    private val url: String?
) : DebouncedClickListener(delaySecond) {

    override fun onClick(v: View) {
        try {
            phoneInputFrag.clickProtocol(title, url)
        } catch (_: Exception) {
        }
    }
}
