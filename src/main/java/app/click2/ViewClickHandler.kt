/*
 * Routes view clicks to one of three targets, chosen by the kind code given at construction. The
 * target is cast to the matching type on each click, so a mismatched pair throws
 * ClassCastException only when the view is clicked.
 */
package app.click2

import android.view.View
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.tools.pay.AlertDialogBuilder
import com.ixrivia.pay.push.NotificationPermissionActivity
import com.ixrivia.pay.push.NotificationPermissionHelper

class ViewClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> MemberNoticeActivity.onBackClick(target as MemberNoticeActivity, v)
            1 -> AlertDialogBuilder.showDialogClick(target as AlertDialogBuilder, v)
            else -> {
                val activity = target as NotificationPermissionActivity
                NotificationPermissionHelper.openNotificationSettings(activity)
                // Closes the activity right after sending the user to the notification settings.
                activity.finish()
            }
        }
    }
}
