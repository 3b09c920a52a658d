/*
 * Asks the fragment's view model to fetch products for the fragment's source, passing true as the
 * second argument.
 */
package app.sub

import com.base.subscribe.module.product.MultProductFragment

class MultProductFetchProduct(
    private val fragment: MultProductFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchProduct(fragment.mSource, true)
    }
}
