/*
 * Function object that writes a given price string into a ProductTwoViewHolder's price text view.
 */
package com.base.subscribe.module.product.adapter

class PriceTextUpdater(val viewHolder: ProductAdapter.ProductTwoViewHolder) :
    (String) -> Unit {
    override fun invoke(showPrice: String) {
        viewHolder.viewBinding.priceText.text = showPrice
    }
}
