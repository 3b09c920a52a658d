/*
 * Handles selection of a product list item in the multi-product screen. It logs the position,
 * notifies the subscription callback, then has the fragment parse the selected product.
 */
package app.sub

import app.subscribe.ui.Logger2
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.adapter.ProductAdapter

internal class ProductSelectHandler(
    private val fragment: MultProductFragment,
) : (ProductEntity, Int, ProductAdapter.BaseProductViewHolder) -> Unit {
    override fun invoke(product: ProductEntity, position: Int, viewholder: ProductAdapter.BaseProductViewHolder) {
        Logger2.log("MultProductFragment", "当前列表选中 $position")
        // The callback is notified before parseSelectedProduct runs; it is skipped when
        // subCallback is null.
        fragment.subCallback?.onSelectedProductItem(fragment.mSource, product, position, viewholder)
        fragment.parseSelectedProduct(product)
    }
}
