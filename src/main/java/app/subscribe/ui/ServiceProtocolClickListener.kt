/*
 * A clickable span, built with the base span's no-argument constructor, that opens the dialog's
 * VIP service protocol URL in WebClientActivity. A blank URL makes the click do nothing.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class ServiceProtocolClickListener(val dialog: SubRenewalNoticeDialog) : ColoredClickableSpan() {

    override fun onClick(view: View) {
        val url=dialog.vipServiceProtocol
        val title= dialog.context.getString(R.string.string_protocol_vip_service)
        if (url.isNotBlank())
            WebClientActivity.open(dialog.context,url,title)
    }
}
