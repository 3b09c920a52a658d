/*
 * Handles the other button on the same kinds of screens, again choosing a branch by type and
 * casting the target to the class that branch expects. Type 0 confirms a renewal notice dialog,
 * and 1 dismisses a member notice dialog and runs its button callback. Type 2 asks for camera
 * permission while showing an explanation dialog, and any other type closes a no-SMS page.
 */
package com.base.subscribe.helper

import android.os.Bundle
import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.telvotor.identify.main.module.classify.PermissionResultCallback
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.util.AppExecutor
import permission.PermissionRequestBuilder

// 根据 type 分发点击事件
class ClickRouter(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                SubRenewalNoticeDialog.onConfirmClick(
                    target as SubRenewalNoticeDialog,
                    view
                )
            }

            1 -> {
                // as the dialog's own pay button: dismissed before the callback runs
                (target as MemberNoticeDialog).run { dismiss(); onBtnClick?.invoke() }
            }

            2 -> {
                val fragment = target as PictureRangingFragment
                // Uses the fragment's context rather than the view's. It is null when the fragment
                // is detached, and then nothing happens.
                val context = fragment.context
                // 未授予相机权限时发起权限申请并准备说明弹窗
                if (context != null && !CameraPermissions.hasCameraPermission(context)) {
                    // The request covers every entry in CameraPermissions.PERMISSIONS.
                    val request = PermissionRequestBuilder(fragment)
                        .permissions(CameraPermissions.PERMISSIONS.toList())
                    // as the page's own answer does: a pending show is cancelled, a shown dialog closed
                    request.reasonCallback = {
                        AppExecutor.handler.removeCallbacksAndMessages("token_show_ai_permission_dec_dialog")
                        if (fragment.permissionDialog?.isShowing() == true) fragment.permissionDialog?.dismissAllowingStateLoss()
                    }
                    // The fragment's context is expected to be a Hilt FragmentContextWrapper; any
                    // other context makes this cast throw.
                    val wrapper = context as ViewComponentManager.FragmentContextWrapper
                    request.request(PermissionResultCallback(fragment, wrapper))
                    // The flag is set right after the request is issued, before the explanation
                    // dialog exists.
                    fragment.permissionRequested = true
                    val title = fragment.getString(R.string.ai_camera_permission_title)
                    // The description string is formatted with the app name as its argument.
                    val dec = fragment.getString(R.string.ai_permission_camera_desc, fragment.getString(R.string.app_name))
                    val bundle = Bundle()
                    bundle.putInt("iconRes", R.drawable.ai_ic_camera_permission)
                    bundle.putString("nameRes", title)
                    bundle.putString("decRes", dec)
                    val dialog = AiPermissionDecDialog()
                    dialog.arguments = bundle
                    // The dialog is stored on the fragment before it is shown so that
                    // reasonCallback, which reads fragment.permissionDialog, can close it if the
                    // permission answer arrives first.
                    fragment.permissionDialog = dialog
                    // Showing is handed to AppExecutor rather than done inline. The task reads
                    // fragment.permissionDialog when it runs, so clearing or replacing that field
                    // before then changes what gets shown.
                    AppExecutor.execute { fragment.permissionDialog?.showIfNotShowing(fragment.childFragmentManager) }
                }
            }

            else -> {
                (target as PlNoSmsFrag).onCloseClick(view)
            }
        }
    }
}
