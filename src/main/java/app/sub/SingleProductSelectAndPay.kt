/*
 * Marks the select icon as selected when the binding exists, then always calls goPay.
 */
package app.sub

import com.base.subscribe.module.product.SingleProductFragment

class SingleProductSelectAndPay(
    private val fragment: SingleProductFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.mBinding?.selectIcon?.isSelected = true
        fragment.goPay()
    }
}
