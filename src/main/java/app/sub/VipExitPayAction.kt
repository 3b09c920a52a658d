/*
 * Checks the exit dialog's agreement box, then pays for the dialog's exit product.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class VipExitPayAction(
    private val dialog: VipExitDetainmentDialog,
    private val product: ProductEntity,
) : () -> Unit {

    override fun invoke() {
        dialog.viewBinding.checkBox.isChecked = true
        // The product paid for is dialog.exitProduct, but the pay channel comes from the
        // constructor's product.
        dialog.clickPay(dialog.exitProduct, dialog.getPayChannel(product))
    }
}
