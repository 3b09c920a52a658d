/*
 * Clickable span in the default link colour that opens MemberNoticeActivity from the owning
 * dialog's context, with no start options.
 */
package app.subscribe.ui

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.module.notice.MemberNoticeActivity

/**
 * 打开会员说明
 */
class MemberNoticeSpan(val dialog: VipBindWarnDialog) : ColoredClickableSpan() {

    override fun onClick(widget: View) {
        ContextCompat.startActivity(dialog.ctx, Intent(dialog.ctx, MemberNoticeActivity::class.java), null)
    }
}
