/*
 * Handles clicks for two dialog cases chosen by kind, with both objects passed untyped and cast on
 * click. Kind 0 treats them as the picker page and a permission list: it starts the permission
 * request, marks the page as waiting, builds the rationale dialog and defers showing it. Any other
 * kind treats them as an optional action and an AIDialog, runs the action, then dismisses the
 * dialog.
 */
package com.telvotor.identify.picker

import android.view.View
import com.tools.pay.R as AppR
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.tools.pay.R
import com.ixrivia.pay.view.AIDialog
import permission.PermissionRequestBuilder
import app.util.AppExecutor

class DialogClickListener(
    private val kind: Int,
    private val outterObj: Any?,
    private val innerObj: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = outterObj as MediaPickerActivity
                val permissionList = innerObj as ArrayList<String>
                val request = PermissionRequestBuilder(activity).permissions(permissionList)
                // as the page's own request: the reason path clears the flag too
                request.reasonCallback = { activity.permissionRequested = false }
                request.request(PermissionResultHandler(activity))
                // Set only after request() is issued; the deferred block below reads it again.
                activity.permissionRequested = true
                val title = activity.getString(AppR.string.app_permission_photo_title)
                val content = activity.getString(AppR.string.app_permission_photo_desc, activity.getString(R.string.app_name))
                activity.permissionDialog = AiPermissionDecDialog.create(title, content)
                // The dialog is shown only if no result has cleared the flag by the time this
                // block runs.
                AppExecutor.execute {
                    if (activity.permissionRequested) activity.permissionDialog?.showIfNotShowing(activity.supportFragmentManager)
                }
            }

            else -> {
                val gotitAction = outterObj as (() -> Unit)?
                val dialog = innerObj as AIDialog
                gotitAction?.invoke()
                dialog.dismiss()
            }
        }
    }
}
