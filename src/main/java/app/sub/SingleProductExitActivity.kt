/*
 * Finishes the fragment's host activity. requireActivity throws when the fragment is not attached.
 */
package app.sub

import com.base.subscribe.module.product.SingleProductFragment

class SingleProductExitActivity(
    private val fragment: SingleProductFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
