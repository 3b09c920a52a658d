/*
 * Installs a layout manager built from the given products, then reattaches the fragment's
 * productAdapter.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class ProductListRefresher(val fragment: MultProductFragment, val products: List<ProductEntity>) :
    () -> Unit {
    override fun invoke() {
        fragment.viewBinding.r.layoutManager = fragment.getProductLayoutManager(products)
        // Clearing first forces reattachment even though the same adapter is set again.
        fragment.viewBinding.r.adapter = null
        fragment.viewBinding.r.adapter = fragment.productAdapter
    }
}
