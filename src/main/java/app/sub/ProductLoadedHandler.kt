/*
 * Handles the loaded product in the single-product screen. It always hides loading, then either
 * builds the view or shows the network error dialog.
 */
package app.sub

import app.subscribe.ui.CoroutineState
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.SingleProductFragment

internal class ProductLoadedHandler(
    private val fragment: SingleProductFragment,
    state: CoroutineState<*>,
) : (ProductEntity?) -> Unit {

    override fun invoke(data: ProductEntity?) {
        fragment.hideLoading()
        // A null product is treated like a load failure and shows the network error dialog.
        if (data != null) {
            fragment.setView()
        } else {
            fragment.showNetErrorDialog()
        }
    }
}
