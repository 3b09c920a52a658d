/*
 * Reloads the single-product fragment's data by calling initData with true.
 */
package app.sub

import com.base.subscribe.module.product.SingleProductFragment

class SingleProductInitData(
    private val fragment: SingleProductFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.initData(true)
    }
}
