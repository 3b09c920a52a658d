/*
 * Supplies a new ProductCountDownSpStore instance on every call.
 */
package app.sub

import app.subscribe.ui.ProductCountDownSpStore

object PayHelperSupplier : () -> ProductCountDownSpStore {
    override fun invoke(): ProductCountDownSpStore {
        return ProductCountDownSpStore()
    }
}
