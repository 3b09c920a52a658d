/*
 * Completes a payment once the user info is checked. A consumable product counts as paid no matter
 * what userInfo holds, while any other product needs a non-null userInfo with isVip set. Success
 * shows a toast, reports the channel and calls paySuccess.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import app.subscribe.ui.PayReportUtils

class VipVerifyLambda(
    val channel: Int,
    val activity: Activity,
    val entity: ProductEntity,
    val helper: SubBaseHelper
) : Function1<UserInfo?, Unit> {
    override fun invoke(userInfo: UserInfo?) {
        if (entity.isConsumeProduct()) {
            Toast.makeText(activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            // ########### vip 支付上报
            PayReportUtils.reportPaySuccess(channel)
            helper.subCallback?.paySuccess(entity.createRealPayProductEntity(channel))
        } else if (userInfo == null || !userInfo.isVip) {
            val desMsg = helper.activity.getString(R.string.string_pay_qurey_user_info_error)
            helper.subCallback?.payFailed(entity.createRealPayProductEntity(channel), -1, desMsg)
        } else {
            Toast.makeText(activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            // ########### vip 支付上报
            PayReportUtils.reportPaySuccess(channel)
            helper.subCallback?.paySuccess(entity.createRealPayProductEntity(channel))
        }
    }
}
