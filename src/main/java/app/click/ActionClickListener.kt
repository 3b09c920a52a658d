/*
 * Sends a click to one of several handlers chosen by the integer type fixed at construction,
 * casting target to the class that handler expects. Types 0 to 3 each map to a fixed handler, and
 * any other value falls through to the VIP account dialog. Whoever creates the listener must pair
 * type and target correctly, or the cast throws ClassCastException.
 */
package app.click

import android.content.Intent
import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.renewal.dialog.CancelRenewalDialog
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.SettingsActivity
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.tools.pay.ui.VipAccountDialog
import com.ixrivia.pay.view.AIToolBar

class ActionClickListener(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val type = this.type
        if (type == 0) {
            ALiLoginActivity.onProtocolToggle(target as ALiLoginActivity, view)
        } else if (type == 1) {
            CancelRenewalDialog.onCloseClick(target as CancelRenewalDialog, view)
        } else if (type != 2) {
            if (type != 3) {
                VipAccountDialog.handleClick(target as VipAccountDialog, view)
            } else {
                // Type 3 reports the click event first, then opens settings using the toolbar's
                // own context.
                val toolBar = target as AIToolBar
                ReporterHelper.reportEvent("click", "more", "more")
                val context = toolBar.context
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
        } else PictureRangingFragment.onHeightClick(target as PictureRangingFragment, view)
    }
}
