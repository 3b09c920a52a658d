/*
 * Handles a failed payment: it shows a short toast on the dialog's context, then passes the
 * product built for index, with the failure code and message, to the dialog's subCallback.
 */
package com.base.subscribe.dialog

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku

class PayFailureCallback(
    private val index: Int,
    private val entity: ProductEntity,
    private val dialog: BaseSubDialog
) : (Sku, Int, String) -> Unit {
    override fun invoke(sku: Sku, code: Int, msg: String) {
        // 支付失败
        Toast.makeText(
            dialog.context,
            if (code == -2) {
                R.string.sub_str_vip_pay_cancel
            } else {
                R.string.str_vip_pay_error
            },
            Toast.LENGTH_SHORT
        ).show()
        // 支付失败
        dialog.subCallback?.payFailed(entity.createRealPayProductEntity(index), code, msg)
    }
}
