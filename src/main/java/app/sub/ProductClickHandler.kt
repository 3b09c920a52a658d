/*
 * Handles a click on a product list item in the multi-product screen. It logs the position, then
 * passes the source, product, position and view holder to the subscription callback.
 */
package app.sub

import app.subscribe.ui.Logger2
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.adapter.ProductAdapter

internal class ProductClickHandler(
    private val fragment: MultProductFragment,
) : (ProductEntity, Int, ProductAdapter.BaseProductViewHolder) -> Unit {
    override fun invoke(product: ProductEntity, position: Int, viewholder: ProductAdapter.BaseProductViewHolder) {
        Logger2.log("MultProductFragment", "当前列表被点击 $position")
        // Does nothing beyond the log when subCallback is null.
        fragment.subCallback?.clickProductItem(fragment.mSource, product, position, viewholder)
    }
}
