/*
 * A colored clickable span that opens the dialog's VIP service protocol URL in WebClientActivity,
 * with the VIP service protocol string as its title.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class MemberServiceClickListener(val dialog: MemberNoticeDialog,color: Int) : ColoredClickableSpan(color) {

    override fun onClick(view: View) {
        val url=dialog.vipServiceProtocol
        val title= dialog.getString(R.string.string_protocol_vip_service)
        WebClientActivity.open(dialog.context,url,title)
    }
}
