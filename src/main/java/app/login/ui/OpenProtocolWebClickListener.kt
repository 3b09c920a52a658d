/*
 * A colored clickable span that opens the protocol URL from mProtocolParams as a web page with the
 * dialog's context. It reads the title from titleRef at click time, so later changes to the ref
 * take effect. Any exception is swallowed.
 */
package app.login.ui

import app.subscribe.ui.ColoredClickableSpan
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import app.subscribe.ui.WebPageLauncher
import kotlin.jvm.internal.Ref

class OpenProtocolWebClickListener(
    color: Int,
    private val protocolDialog: PrivacyDialog,
    private val titleRef: Ref.ObjectRef<String>
) : ColoredClickableSpan(color) {

    override fun onClick(v: View) {
        try {
            val title: String = titleRef.element
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.protocolUrl)
            bundle.putString("title", title)
            val context = protocolDialog.context
            WebPageLauncher.launch(context, bundle)
        } catch (_: Exception) {
        }
    }
}
