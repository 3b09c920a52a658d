/*
 * Creates a new LoadDialog on every invocation, bound to the fragment's activity, so the fragment
 * must be attached.
 */
package app.sub

import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.module.product.SingleProductFragment

class LoadDialogFactory(val fragment: SingleProductFragment) : () -> LoadDialog {
    override fun invoke(): LoadDialog {
        return LoadDialog(fragment.requireActivity())
    }
}
