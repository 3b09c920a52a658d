/*
 * Span that, on tap, passes the current textRef element and protocolName to the fragment's
 * clickPrivacy and silently drops any exception it throws.
 */
package app.login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import kotlin.jvm.internal.Ref

class NoSmsPrivacyClickListener(color: Int, val fragment: PlNoSmsFrag, val textRef: Ref.ObjectRef<String>, val protocolName: String) : DebouncedClickListener(color) {
    override fun onClick(v: View) {
        try {
            fragment.clickPrivacy(textRef.element, protocolName)
        } catch (e: Exception) {
        }
    }
}
