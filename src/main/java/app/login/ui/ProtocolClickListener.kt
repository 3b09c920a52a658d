package app.login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolClickListener(
    delaySecond: Int,
    private val phoneInputFrag: PlPhoneInputFrag,
    private val urlRef: Ref.ObjectRef<String>,
    private val title: String
) : DebouncedClickListener(delaySecond) {

    override fun onClick(v: View) {
        try {
            phoneInputFrag.clickProtocol(urlRef.element, title)
        } catch (_: Exception) {
        }
    }
}
