/*
 * Routes a click to one of three screens by type: a camera capture fragment, a code verification
 * fragment, or a membership info activity. For the camera case it requests camera permission
 * through a PermissionRequestBuilder, with PermissionInsetsListener as the denial handler and
 * CameraResultCallback for the result. It then builds the permission description dialog and
 * schedules it to be shown. The dialog is kept in the fragment's permissionDialog field, which the
 * denial handler reads to dismiss it, so the two classes share that field.
 */
package com.base.subscribe.module.product

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.R
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.telvotor.identify.main.module.classify.CameraResultCallback
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.utils.ToastUtils
import com.ixrivia.pay.ui.PayVipUserInfoActivity
import com.ixrivia.pay.ui.SubRenewalManagerActivity
import permission.PermissionRequestBuilder
import app.util.AppExecutor
import com.ixrivia.pay.R as PayR

/**
 * type picks the branch, and target must match the class that branch casts to, or onClick throws
 * ClassCastException. Any type other than 1 or 2 treats target as PayVipUserInfoActivity.
 */
class ActionClickListener(val type: Int, val target: Any) : View.OnClickListener {
   override fun onClick(v: View) {
        when (type) { 
            1 -> { 
                val fragment = target as PictureTakeFragment
                val context = fragment.context
                // A detached fragment has no context, so the click is ignored; if the permission
                // is already granted, this branch also does nothing.
                if (context != null) {
                    // Only ask for the camera when it has not been granted yet
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        val request = PermissionRequestBuilder(fragment)
                            .permissions(CameraPermissions.PERMISSIONS.toList())
                        // Set before request() so that a denial coming from it already has the
                        // handler that cancels and hides the description dialog.
                        request.deniedCallback = PermissionInsetsListener(1, fragment)
                        request.request { CameraResultCallback(fragment).onActivityResult(it) }
                        fragment.permissionRequested = true
                        val title = context.getString(R.string.ai_camera_permission_title)
                        val dec = context.getString(R.string.ai_permission_camera_desc, context.getString(R.string.app_name))
                        // iconRes carries a drawable id, while nameRes and decRes carry text that
                        // is already resolved.
                        val bundle = Bundle()
                        bundle.putInt("iconRes", R.drawable.ai_ic_camera_permission)
                        bundle.putString("nameRes", title)
                        bundle.putString("decRes", dec)
                        val dialog = AiPermissionDecDialog()
                        dialog.arguments = bundle
                        fragment.permissionDialog = dialog
                        // The dialog is read from the field when the posted task runs, so it shows
                        // whatever permissionDialog holds at that moment, or nothing if it is
                        // null.
                        AppExecutor.post { fragment.permissionDialog?.showIfNotShowing(fragment.childFragmentManager) }
                    }
                }
            } 
            2 -> { 
                (target as PlVerifyInputFrag).onSubmitClick(v) 
            } 
            else -> { 
                val activity = target as PayVipUserInfoActivity
                // A subscribed user opens renewal management; anyone else gets only a toast.
                if (activity.isSubscribed) { 
                    ContextCompat.startActivity(
                        activity,
                        Intent(activity, SubRenewalManagerActivity::class.java),
                        null
                    ) 
                } else { 
                    ToastUtils.showToast(PayR.string.n_s_m) 
                } 
            } 
        } 
   }

}
