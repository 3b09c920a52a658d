package app.login.ui

import app.subscribe.ui.ColoredClickableSpan as ClickSpan
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import app.subscribe.ui.WebPageLauncher
import kotlin.jvm.internal.Ref

class ProtocolClickSpan(URL: Int, val item: LoginWarnDialog, val bean: Ref.ObjectRef<*>) :
    ClickSpan(URL) {
    override fun onClick(view: View) {
        // bean.element must be a String, or this cast throws. The page URL always comes from
        // mProtocolParams, not from the constructor argument.
        val text = bean.element as String
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.protocolUrl)
        bundle.putString("title", text)
        WebPageLauncher.showProtocol(item.context, bundle)
    }
}
