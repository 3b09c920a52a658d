/*
 * Checks the fetched user after a single-product payment. Loading is always hidden and the VIP
 * state logged, and only a VIP user gets the success toast and dialog.
 */
package app.sub

import android.widget.Toast
import app.subscribe.ui.Logger2
import com.base.subscribe.R
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

internal class SingleProductVipCheck(
    private val fragment: SingleProductFragment,
    private val sku: Sku,
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        // Done first, so loading is cleared whatever the result.
        fragment.hideLoading()
        Logger2.info("SingleProductFragment", "vip状态:${userInfo?.isVip}")
        // A null user or a non-VIP user gets no further feedback beyond the log.
        userInfo?.run {
            if (isVip) {
                Toast.makeText(fragment.activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
                fragment.showSuccessDialog(sku)
            }
        }
    }
}
