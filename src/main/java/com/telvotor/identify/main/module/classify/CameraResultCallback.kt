/*
 * Handles a boolean activity result for the picture-taking fragment: it clears the pending-request
 * flag, closes any showing permission dialog, stores false under the permission key and refreshes
 * the hint, then restarts the camera only when the result is true.
 */
package com.telvotor.identify.main.module.classify

import androidx.activity.result.ActivityResultCallback

class CameraResultCallback(val fragment: PictureTakeFragment) :
    ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        fragment.permissionRequested = false
        // 取消弹窗显示
        val shouldDismiss = fragment.permissionDialog?.isShowing() ?: false
        if (shouldDismiss) {
            fragment.permissionDialog?.dismissAllowingStateLoss()
        }
        // 更新状态
        fragment.identifyConfig.saveBoolean(fragment.identifyConfig.permissionKey, false)
        // 更新界面
        fragment.updatePermissionHint()
        if (result) {
            // 拍摄
            fragment.cameraManager?.restartCameraIfNeeded()
        }
    }


}
