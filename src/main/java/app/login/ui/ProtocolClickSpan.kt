package app.login.ui

import app.subscribe.ui.ColoredClickableSpan as ClickSpan
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import app.subscribe.ui.WebPageLauncher
import kotlin.jvm.internal.Ref

class ProtocolClickSpan(color: Int, val dialog: LoginWarnDialog, val titleRef: Ref.ObjectRef<*>) :
    ClickSpan(color) {
    override fun onClick(view: View) {
        // titleRef.element must be a String, or this cast throws. The page URL always comes from
        // mProtocolParams, not from the constructor argument.
        val text = titleRef.element as String
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.protocolUrl)
        bundle.putString("title", text)
        WebPageLauncher.showProtocol(dialog.context, bundle)
    }
}
