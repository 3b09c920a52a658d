/*
 * Runs after a Sku result in the multi-product screen and fetches user info, passing the captured
 * values to PaySuccessUserHandler.
 */
package app.sub

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

internal class SkuSelectedHandler(
    private val index: Int,
    private val product: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku,
) : (Sku) -> Unit {
    override fun invoke(it: Sku) {
        // The incoming Sku is ignored; the handler gets the sku captured at construction.
        UserManager.fetchUserInfo(PaySuccessUserHandler(index, product, fragment, sku))
    }
}
