package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

/**
 * 会员续费协议
 */
class ProtocolLinkSpan(val ctx: MemberNoticeDialog, col: Int) : ColoredClickableSpan(col) {

    /**
     * Opens the renewal protocol page in WebClientActivity, using the dialog's URL and title
     * string.
     */
    override fun onClick(widget: View) {
        val url = ctx.vipRenewalProtocol
        val title = ctx.getString(R.string.string_protocol_renewal)
        WebClientActivity.start(ctx.getContext(), url, title)
    }
}
