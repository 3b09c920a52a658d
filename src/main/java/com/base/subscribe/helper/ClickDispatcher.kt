/*
 * Routes a click by the integer type given with the target, casting the target to the class that
 * type expects. The type and target must match, or the click throws ClassCastException. Type 0
 * cancels a renewal notice dialog, 1 closes an activity, 2 starts ranging on a page and 4 closes a
 * phone input page.
 */
package com.base.subscribe.helper

import android.view.View
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.telvotor.identify.base.report.report
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import app.login.ui.LoginWarnDialog
import app.report.ReportData

// 根据 type 分发点击事件
class ClickDispatcher(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any type other than 0, 1, 2 or 4, including 3, falls through to the LoginWarnDialog
        // branch.
        when (type) {
            0 -> {
                SubRenewalNoticeDialog.onCancelClick(
                    target as SubRenewalNoticeDialog,
                    view
                )
            }

            1 -> {
                (target as RenewalManagerActivity).finish()
            }

            2 -> {
                val fragment = target as PictureRangingFragment
                val context = view.context
                // 已有相机权限时直接开始测距
                if (CameraPermissions.hasCameraPermission(context)) {
                    // Runs only when camera permission is already granted, so without permission
                    // this branch does nothing. ClickRouter's type 2 handles the case where
                    // permission is missing.
                    fragment.isLanding = true
                    fragment.shotCount = 0
                    fragment.refreshUi()
                    ReportData("page", "range_landing_page").report("show")
                }
            }

            4 -> {
                PlPhoneInputFrag.onCloseClick(target as PlPhoneInputFrag, view)
            }

            else -> {
                (target as LoginWarnDialog).dismiss()
            }
        }
    }
}
