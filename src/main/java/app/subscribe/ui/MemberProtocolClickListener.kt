/*
 * A colored clickable span that, when tapped, opens WebClientActivity with the member notice
 * dialog's context, its vipServiceProtocol value and the VIP service protocol string as the title.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class MemberProtocolClickListener(
    private val memberDialog: MemberNoticeDialog,
    color: Int
) : ColoredClickableSpan(color) {
    override fun onClick(view: View) {
        WebClientActivity.start(
            memberDialog.context,
            memberDialog.vipServiceProtocol,
            memberDialog.getString(R.string.string_protocol_vip_service)
        )
    }
}
