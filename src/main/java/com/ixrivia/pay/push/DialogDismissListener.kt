/*
 * Handles a click by calling NotificationPermissionHelper.openNotificationSettings with the held
 * context, then dismissing the held AIDialog.
 */
package com.ixrivia.pay.push

import android.content.Context
import android.view.View
import com.ixrivia.pay.view.AIDialog

class DialogDismissListener(
    private val context: Context,
    private val dialog: AIDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        NotificationPermissionHelper.openNotificationSettings(context)
        dialog.dismiss()
    }
}
