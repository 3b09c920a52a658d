/*
 * Clickable span that opens the dialog's renewal protocol URL in WebClientActivity, titled with
 * the renewal-protocol string resource and started from the dialog's context.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

/**
 * 会员续费协议
 */
class ProtocolLinkSpan(val dialog: MemberNoticeDialog, color: Int) : ColoredClickableSpan(color) {

    override fun onClick(widget: View) {
        val url = dialog.vipRenewalProtocol
        val title = dialog.getString(R.string.string_protocol_renewal)
        WebClientActivity.start(dialog.getContext(), url, title)
    }
}
