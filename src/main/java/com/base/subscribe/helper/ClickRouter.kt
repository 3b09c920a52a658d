package com.base.subscribe.helper

import android.os.Bundle
import android.view.View
import androidx.camera.core.g_2
import androidx.camera.core.imagecapture.p_2
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.telvotor.identify.main.module.classify.PermissionResultCallback
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.util.AppExecutor
import permission.PermissionRequestBuilder

// 根据 type 分发点击事件
class ClickRouter(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val type: Int
) : View.OnClickListener {
    /**
     * The type decides which class target is cast to. A mismatch throws ClassCastException, and
     * any unlisted type is treated as PlNoSmsFrag.
     */
    override fun onClick(view: View) {
        when (type) {
            // Paired with type 0 in ClickDispatcher for the same dialog.
            0 -> {
                SubRenewalNoticeDialog.onConfirmClick(
                    target as SubRenewalNoticeDialog,
                    view
                )
            }

            1 -> {
                MemberNoticeDialog.dismissAndInvokeCallback(
                    target as MemberNoticeDialog,
                    view
                )
            }

            2 -> {
                val fragment = target as PictureRangingFragment
                val context = fragment.context
                // 未授予相机权限时发起权限申请并准备说明弹窗
                if (context != null && !CameraPermissions.hasPermissions(context)) {
                    val request = PermissionRequestBuilder(fragment)
                        .permissions(CameraPermissions.PERMISSIONS.toList())
                    request.explainReasonCallback = g_2(fragment)
                    // The cast requires the fragment context to be a Hilt FragmentContextWrapper.
                    val wrapper = context as ViewComponentManager.FragmentContextWrapper
                    request.request(PermissionResultCallback(fragment, wrapper))
                    // The flag is set only after the request has been issued.
                    fragment.isRequestingPermission = true
                    val title = fragment.getString(2131886160)
                    val dec = fragment.getString(2131886190, fragment.getString(R.string.app_name))
                    // nameRes and decRes carry resolved strings, not resource ids, despite the key
                    // names.
                    val bundle = Bundle()
                    bundle.putInt("iconRes", 2131165329)
                    bundle.putString("nameRes", title)
                    bundle.putString("decRes", dec)
                    val dialog = AiPermissionDecDialog()
                    dialog.arguments = bundle
                    fragment.permissionDecDialog = dialog
                    AppExecutor.execute(p_2(3, fragment))
                }
            }

            3 -> {
                MainMenuFragment.onPrimaryClick(target as MainMenuFragment)
            }

            else -> {
                PlNoSmsFrag.onCloseClick(target as PlNoSmsFrag, view)
            }
        }
    }
}
