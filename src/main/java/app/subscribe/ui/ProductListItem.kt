/*
 * A ProductAction that carries a mutable list of products.
 */
package app.subscribe.ui

import com.base.subscribe.bean.ProductEntity

class ProductListItem(val products: MutableList<ProductEntity>) : ProductAction()
