package app.subscribe.ui

/**
 * Carries a list of products as a ProductAction.
 */
class ProductListItem(val products: List<ProductBean>) : ProductAction()
