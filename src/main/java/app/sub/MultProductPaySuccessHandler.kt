/*
 * Payment-success callback. It finishes the host activity first, then passes the callback a real
 * pay entity created from the product for the pay channel selected at that moment. A null activity
 * or callback simply skips that step.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductPaySuccessHandler(
    private val fragment: MultProductFragment,
    private val entity: ProductEntity
) : () -> Unit {
    override fun invoke() {
        (fragment.activity)?.finish()
        fragment.subCallback?.paySuccess(
            fragment.mSource, entity.createRealPayProductEntity(
                fragment.getCurrentSelectedPayChanel()
            )
        )
    }
}
