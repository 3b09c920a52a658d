/*
 * Serves two roles for one target: a camera permission denial callback on a PictureTakeFragment,
 * and a window insets listener whose behaviour is chosen by type. The denial path ignores type and
 * always casts target to PictureTakeFragment.
 */
package com.base.subscribe.module.product

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.permission.PermissionDeniedCallback
import com.permissionx.guolindev.request.ExplainScope
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import app.util.AppExecutor

class PermissionInsetsListener(val type: Int, val target: Any) : OnApplyWindowInsetsListener, PermissionDeniedCallback {
   override fun onPermissionsDenied(chain: ExplainScope, deniedPermissions: ArrayList<String>) {
        val fragment = target as PictureTakeFragment
        // Cancel the pending description dialog and hide it if already visible
        AppExecutor.handler.removeCallbacksAndMessages("token_show_ai_permission_dec_dialog") 
        val permissionDialog = fragment.permissionDialog 
        if (permissionDialog != null && permissionDialog.isShowing()) { 
            fragment.permissionDialog?.dismissAllowingStateLoss() 
        } 
   }

   override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (type) { 
            0 -> { 
                MultProductFragment.applyStatusInsets(target as View, view, insets) 
            } 
            else -> { 
                // Any type other than 0 requires a ConstraintLayout whose layout params are margin
                // params, or the casts throw.
                val toolbar = target as ConstraintLayout
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                // With a top inset of 80 px, the toolbar's top margin becomes 80. Reassigning
                // layoutParams applies the change, and the insets are returned unconsumed.
                params.topMargin = insets.systemWindowInsetTop
                toolbar.layoutParams = params
                insets
            } 
        } 
   }

}
