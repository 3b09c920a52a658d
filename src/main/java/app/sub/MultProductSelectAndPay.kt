/*
 * Ticks the pay checkbox, then starts payment for the given product entity. Payment goes through
 * whichever pay channel the fragment has selected when the callback runs.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductSelectAndPay(
    private val fragment: MultProductFragment,
    private val entity: ProductEntity
) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.payCheck.isChecked = true
        fragment.handlePay(entity, fragment.getCurrentSelectedPayChanel())
    }
}
