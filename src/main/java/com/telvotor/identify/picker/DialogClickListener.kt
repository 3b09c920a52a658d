package com.telvotor.identify.picker

import android.view.View
import androidx.camera.core.impl.j_2
import androidx.camera.core.impl.k_2
import androidx.camera.video.b_2
import com.tools.pay.R as AppR
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.tools.pay.R
import com.ixrivia.pay.view.AIDialog
import permission.PermissionRequestBuilder
import app.util.AppExecutor

/**
 * When kind is 0, outterObj must be MediaPickerActivity and innerObj the permission list. Any
 * other kind expects an optional action and the AIDialog to close. Wrong types throw
 * ClassCastException.
 */
class DialogClickListener(
    private val kind: Int,
    private val outterObj: Any?,
    private val innerObj: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = outterObj as MediaPickerActivity
                val permissionList = innerObj as ArrayList<String?>
                val request = PermissionRequestBuilder(activity).permissions(permissionList)
                request.explainReasonCallback = j_2(4, activity)
                request.request(b_2(activity))
                // PermissionResultHandler clears this flag when the result arrives.
                activity.permissionRequested = true
                val title = activity.getString(AppR.string.picker_permission_title)
                val content = activity.getString(AppR.string.picker_permission_desc, activity.getString(R.string.app_name))
                activity.permissionDialog = AiPermissionDecDialog.newInstance(title, content)
                AppExecutor.execute(k_2(2, activity))
            }

            else -> {
                val gotitAction = outterObj as (() -> Unit)?
                val dialog = innerObj as AIDialog
                // The action runs before the dialog is dismissed.
                gotitAction?.invoke()
                dialog.dismiss()
            }
        }
    }
}
