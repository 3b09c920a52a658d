/*
 * Handles the camera permission result for the ranging fragment. It clears the request flag,
 * cancels the delayed dialog task, closes any showing dialog and refreshes the guide. With camera
 * permission the camera restarts. Without it, when no rationale should be shown, the app details
 * settings page opens so the user can grant the permission there.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.telvotor.identify.App
import com.telvotor.identify.camera.CameraPermissions
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.permission.PermissionResultCallback as PermissionRequestCallback
import app.util.AppExecutor

class PermissionResultCallback(
    val fragment: PictureRangingFragment,
    wrapper: ViewComponentManager.FragmentContextWrapper
) : PermissionRequestCallback {

    val context: Context = wrapper

    override fun onPermissionsResult(
        allGranted: Boolean,
        grantedList: kotlin.collections.ArrayList<String?>,
        deniedList: kotlin.collections.ArrayList<String?>
    ) {
        fragment.permissionRequested = false
        // 如果弹窗正在延时，则取消延时任务
        AppExecutor.handler.removeCallbacksAndMessages("token_show_ai_permission_dec_dialog")
        // 取消弹窗显示
        fragment.permissionDialog?.let {
            if (it.isShowing()) it.dismissAllowingStateLoss()
        }
        // 更新界面
        fragment.updateGuideVisibility()
        // The current permission state, checked through the wrapper context, decides the branch
        // rather than allGranted.
        if (CameraPermissions.hasCameraPermission(context)) {
            // 拍摄
            fragment.cameraManager?.restartCameraIfNeeded()
        } else {
            // 再次判断是否应该显示拒绝权限请求
            val permission = Manifest.permission.CAMERA
            val shouldShow = fragment.shouldShowRequestPermissionRationale(permission)
            "permission: $shouldShow"
            // 如果shouldShow为true，则表示用户之前拒绝了权限请求，但没有选择"不再询问"
            if (!shouldShow) {
                // 如果shouldShow为false，则表示用户拒绝了权限请求，并且选择了"不再询问"，打开应用详情设置页
                val appContext = App.getContext()
                val intent = Intent()
                // The application context is not an activity, so starting the settings screen from
                // it needs a new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", appContext.packageName, null)
                appContext.startActivity(intent)
            }
        }
    }

}
