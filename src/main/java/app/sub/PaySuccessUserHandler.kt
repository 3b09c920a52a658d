/*
 * Handles the user info fetched after a payment in the multi-product screen. A VIP user counts as
 * success: the exit dialog is closed, a success toast is shown, the success is reported, the price
 * is refreshed, and the buy-success dialog opens. Any other result is logged and reported as a
 * failed payment.
 */
package app.sub

import android.widget.Toast
import app.subscribe.ui.Logger2
import app.subscribe.ui.PayReportUtils
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

internal class PaySuccessUserHandler(
    private val index: Int,
    private val product: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku,
) : (UserInfo?) -> Unit {

    override fun invoke(user: UserInfo?) {
        // A null user and a non-VIP user both take the else branch.
        if (user?.isVip == true) {
            // Closed only if it is showing; allowing state loss means this also runs after the
            // fragment state is saved.
            if (fragment.mExitDialog?.isShowing == true) fragment.mExitDialog?.dismissAllowingStateLoss()
            Toast.makeText(fragment.context, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            PayReportUtils.reportPaySuccess(index)
            PaySdkManager.getShowPrice(sku, NoOpStringCallback)
            fragment.showBuySuccessDialog(product)
        } else {
            Logger2.log("MultProductFragment", "pay() 支付成功，但是查询User信息却不是Vip")
            // Reported with code -1 and the same message that was just logged, built from the
            // captured index.
            fragment.subCallback?.payFailed(
                fragment.mSource, product.createRealPayProductEntity(index),
                -1, "pay() 支付成功，但是查询User信息却不是Vip"
            )
        }
    }
}
