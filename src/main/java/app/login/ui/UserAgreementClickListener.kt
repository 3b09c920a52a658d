/*
 * On tap, opens the user agreement page using the dialog's context. Both the title, from textRef,
 * and the URL, from PhoneLoginHelper.mProtocolParams, are read at tap time, and exceptions are not
 * caught here.
 */
package app.login.ui

import app.subscribe.ui.ColoredClickableSpan
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import app.subscribe.ui.WebPageLauncher
import kotlin.jvm.internal.Ref

class UserAgreementClickListener(color: Int, val dialog: LoginWarnDialog, val textRef: Ref.ObjectRef<String>) : ColoredClickableSpan(color) {
    override fun onClick(v: View) {
        val protoName = textRef.element
        val url = PhoneLoginHelper.mProtocolParams.userProtocolUrl
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", protoName)
        WebPageLauncher.start(dialog.context, bundle)
    }
}
