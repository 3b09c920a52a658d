/*
 * Routes a click by type: 0 confirms the login alter dialog, 1 goes back from the web activity,
 * and any other value opens the media picker's folder popup.
 */
package app.click

import android.view.View
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.web.WebClientActivity
import com.telvotor.identify.picker.MediaPickerActivity

class PopupClickListener(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val type = this.type
        if (type == 0) {
            LoginAlterDialog.onConfirmClick(target as LoginAlterDialog, view)
        } else if (type != 1) {
            val activity = target as MediaPickerActivity
            if (!activity.folderPopup().isShowing) {
                val count = activity.folderAdapter().count
                // the popup shows at most five rows
                val rows = if (count >= 5) 5 else count
                // With 7 folders rows is 5 and with 3 it is 3, so the height is rows times
                // itemHeight; zero folders give a height of zero.
                activity.folderPopup().height = rows * activity.itemHeight
                activity.folderPopup().show()
            }
        } else WebClientActivity.onBackClick(target as WebClientActivity, view)
    }
}
