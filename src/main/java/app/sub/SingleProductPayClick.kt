/*
 * Runs after a single-product payment returns a Sku. It reports success, shows loading, and starts
 * a user-info fetch that SingleProductVipCheck handles.
 */
package app.sub

import app.subscribe.ui.PayReportUtils
import com.base.subscribe.UserManager
import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

internal class SingleProductPayClick(
    private val fragment: SingleProductFragment,
    private val sku: Sku,
) : (Sku) -> Unit {
    override fun invoke(it: Sku) {
        // The report uses the captured sku's payChannel, not the callback argument.
        PayReportUtils.reportPaySuccess(sku.payChannel)
        // This loading state is hidden by SingleProductVipCheck when the fetch answers.
        fragment.showLoading()
        UserManager.fetchUserInfo(SingleProductVipCheck(fragment, sku))
    }
}
