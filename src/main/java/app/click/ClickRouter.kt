/*
 * Routes a click to one of five behaviours by type, casting target to the class that branch needs.
 * Type 0 goes back from the login activity, 1 starts ranging, and 2 opens the message list. Type 3
 * clears phone input, and any other value confirms and dismisses the login warning dialog. A
 * target that does not match its type fails at the cast with ClassCastException.
 */
package app.click

import android.content.Intent
import android.view.View
import app.login.ui.LoginWarnDialog
import app.login.ui.PlPhoneInputBinding
import app.report.ReportData
import com.base.subscribe.module.login.ALiLoginActivity
import com.telvotor.identify.base.report.ReportKt
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.push.MessageListActivity
import com.ixrivia.pay.view.AIToolBar

class ClickRouter(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val type = this.type
        if (type == 0) {
            ALiLoginActivity.onBackClick(target as ALiLoginActivity, view)
        } else if (type != 1) {
            if (type == 2) {
                val toolBar = target as AIToolBar
                // eventReporter is nullable, so when it is unset the event is skipped but the
                // message list still opens.
                PayHelper.eventReporter?.invoke(
                    "click_noti_center_entrance", "noti_center_entrance_click",
                    "noti_center_entrance_click", 2
                )
                val context = toolBar.context
                context.startActivity(Intent(context, MessageListActivity::class.java))
            } else if (type != 3) {
                val dialog = target as LoginWarnDialog
                // The confirm callback runs before dismiss, and a null callback still lets the
                // dialog close.
                dialog.onConfirm?.invoke()
                dialog.dismiss()
            } else PlPhoneInputFrag.clearInput(target as PlPhoneInputBinding, view)
        } else {
            val fragment = target as PictureRangingFragment
            val context = view.context
            // Without camera permission the click does nothing; otherwise step and isStarted are
            // reset before openCamera runs, so the camera sees the reset values.
            if (CameraPermissions.isGranted(context)) {
                fragment.isStarted = false
                fragment.step = 0
                fragment.openCamera()
                ReportKt.report(ReportData("page", "range_no_landing_page"), "show")
            }
        }
    }
}
