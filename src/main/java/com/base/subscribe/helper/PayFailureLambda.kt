/*
 * Payment failure callback for a sku: it shows a toast, using the cancel text when code is -2 and
 * the generic error text for any other code, then passes the same code and message to the helper's
 * subCallback.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku

class PayFailureLambda(val channel: Int, val activity: Activity, val entity: ProductEntity, val helper: SubBaseHelper) : Function3<Sku, Int, String, Unit> {
    override fun invoke(sku: Sku, code: Int, msg: String) {
        Toast.makeText(
            activity,
            if (code == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error,
            Toast.LENGTH_SHORT
        ).show()
        helper.subCallback?.payFailed(entity.createRealPayProductEntity(channel), code, msg)
    }
}
