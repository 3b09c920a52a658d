/*
 * Forwards a view click to the dialog's ad callback; does nothing when that callback is null.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class AdButtonClickHandler(
    private val dialog: VipExitDetainmentDialog,
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.adCallback?.onAdButtonClick()
    }
}
