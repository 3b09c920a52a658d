/*
 * Handles a completed payment. It first finishes the host activity, then reports success to the
 * callback with a pay entity built for the currently selected pay channel. Either step is skipped
 * silently when the activity or the callback is null.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductPaySuccess(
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
