package com.base.subscribe.module.product

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.R
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.dialog.AiPermissionDecDialog
import com.telvotor.identify.main.module.classify.CameraResultCallback
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import permission.PermissionRequestBuilder
import app.util.AppExecutor

/**
 * target must be a PictureTakeFragment, or onClick throws ClassCastException.
 */
class ActionClickListener(val type: Int, val target: Any) : View.OnClickListener {
   override fun onClick(v: View) {
        when (type) { 
            else -> { 
                val fragment = target as PictureTakeFragment
                val context = fragment.context
                // A fragment with no context is detached, so the tap is ignored.
                if (context != null) {
                    // Only ask for the camera when it has not been granted yet
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        val request = PermissionRequestBuilder(fragment)
                            .permissions(CameraPermissions.PERMISSIONS.toList())
                        // On denial, PermissionInsetsListener type 1 removes the pending dialog
                        // message and dismisses the dialog if it is showing.
                        request.deniedCallback = PermissionInsetsListener(1, fragment)
                        request.request { CameraResultCallback(fragment).onActivityResult(it) }
                        fragment.permissionRequested = true
                        val title = context.getString(2131886160)
                        val dec = context.getString(2131886190, context.getString(R.string.app_name))
                        val bundle = Bundle()
                        bundle.putInt("iconRes", 2131165329)
                        bundle.putString("nameRes", title)
                        bundle.putString("decRes", dec)
                        val dialog = AiPermissionDecDialog()
                        dialog.arguments = bundle
                        // The dialog is stored on the fragment before posting, so the denial
                        // callback can find and dismiss it.
                        fragment.permissionDialog = dialog
                        AppExecutor.post { fragment.permissionDialog?.showIfNotShowing(fragment.childFragmentManager) }
                    }
                }
            } 
        } 
   }

}
