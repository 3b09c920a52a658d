package app.subscribe.ui

import com.base.subscribe.module.product.adapter.ProductAdapter

/**
 * Tells the product list that products were removed from its data, so the cards lay out again.
 */
class RemoveNotifyRunnable(val adapter: ProductAdapter) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()
    }
}
