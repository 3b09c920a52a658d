package com.base.subscribe.helper

import android.view.View
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.telvotor.identify.base.report.ReportKt
import com.telvotor.identify.camera.CameraPermissions
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import app.login.ui.LoginWarnDialog
import app.report.ReportData

// 根据 type 分发点击事件
class ClickDispatcher(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val type: Int
) : View.OnClickListener {
    /**
     * The type decides the target class, as in ClickRouter. Any unlisted type casts to
     * LoginWarnDialog.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                SubRenewalNoticeDialog.onCancelClick(
                    target as SubRenewalNoticeDialog,
                    view
                )
            }

            1 -> {
                RenewalManagerActivity.finishOnClick(
                    target as RenewalManagerActivity,
                    view
                )
            }

            2 -> {
                val fragment = target as PictureRangingFragment
                // Uses the clicked view's context, so this works without fragment.context.
                val context = view.context
                // 已有相机权限时直接开始测距
                if (CameraPermissions.hasPermissions(context)) {
                    fragment.rangingEnabled = true
                    // The step resets to 0 so ranging always begins from the first step.
                    fragment.rangingStep = 0
                    fragment.startRanging()
                    // The landing page show event is reported only after ranging has started.
                    ReportKt.report(ReportData("page", "range_landing_page"), "show")
                }
            }

            3 -> {
                MainMenuFragment.onSecondaryClick(target as MainMenuFragment)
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
