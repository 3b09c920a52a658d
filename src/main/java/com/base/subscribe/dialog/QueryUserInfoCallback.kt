/*
 * Decides the outcome of a payment once the user info query returns. On success it dismisses the
 * dialog if it is showing, toasts, reports the index and calls subCallback.paySuccess. Otherwise
 * it calls subCallback.payFailed with code -1 and a localized message.
 */
package com.base.subscribe.dialog

import android.widget.Toast
import app.subscribe.ui.PayReportUtils
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo

class QueryUserInfoCallback(
    private val index: Int,
    private val entity: ProductEntity,
    private val dialog: BaseSubDialog
) : (UserInfo?) -> Unit {

    override fun invoke(userInfo: UserInfo?) {
        // A consumable, or a non-null user reported as VIP, counts as paid; anything else reports
        // failure with code -1.
        if (entity.isConsumeProduct || (userInfo != null && userInfo.isVip)) {
            val nonNullDialog = dialog.dialog
            // Only a dialog that is still showing is dismissed, and dismissAllowingStateLoss lets
            // this run even after the host has saved its state.
            if (nonNullDialog != null && nonNullDialog.isShowing) {
                dialog.dismissAllowingStateLoss()
            }
            // The success toast is skipped when context is null, but reporting and the callback
            // still run.
            dialog.context?.let {
                Toast.makeText(
                    it,
                    R.string.str_vip_pay_suc,
                    Toast.LENGTH_SHORT
                ).show()
            }
            PayReportUtils.reportPaySuccess(index)
            // 支付成功
            dialog.subCallback?.paySuccess(entity.createRealPayProductEntity(index))
        } else {
            // With no context the failure message falls back to an empty string.
            val msg = dialog.context?.getString(R.string.string_pay_qurey_user_info_error) ?: ""
            // 支付失败
            dialog.subCallback?.payFailed(
                entity.createRealPayProductEntity(index),
                -1,
                msg
            )
        }
    }
}
