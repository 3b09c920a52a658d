/*
 * Ends a permission request for the picker page: clears the waiting flag and the stored permission
 * key value, closes any showing rationale dialog, then loads folders on success or shows the
 * permission group on denial.
 */
package com.telvotor.identify.picker

import android.view.View
import app.permission.PermissionResultCallback

class PermissionResultHandler(private val activity: MediaPickerActivity) : PermissionResultCallback {

    override fun onPermissionsResult(
        result: Boolean,
        grantedList: ArrayList<String?>,
        deniedList: ArrayList<String?>,
    ) {

        activity.permissionRequested = false
        activity.identifyConfig.putBoolean(activity.identifyConfig.permissionKey, false)
        activity.permissionDialog?.let { dialog ->
            if (dialog.isShowing())
                // Allowing state loss avoids an exception when the result arrives after the page
                // saved its state.
                dialog.dismissAllowingStateLoss()
        }
        if (result) {
            activity.viewBinding.permissionGroup.visibility = View.GONE
            activity.viewModel.loadFolders(activity)
            // Closed again by FolderListObserver once folders arrive.
            activity.loadingDialog.show()
        } else {
                activity.viewBinding.permissionGroup.visibility = View.VISIBLE
        }
    }

}
