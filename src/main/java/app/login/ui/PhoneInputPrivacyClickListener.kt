package app.login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class PhoneInputPrivacyClickListener(color: Int, val fragment: PlPhoneInputFrag,
                                     val textRef: Ref.ObjectRef<String>, val protocolName: String) : DebouncedClickListener(color) {
    override fun onClick(v: View) {
        try {
            fragment.clickPrivacy(textRef.element, protocolName)
        } catch (e: Exception) {
        }
    }
}
