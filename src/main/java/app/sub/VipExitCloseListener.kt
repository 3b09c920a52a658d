/*
 * Close-button handler for the VIP exit dialog: it dismisses the dialog first, then calls
 * clickClose on the optional subCallback.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class VipExitCloseListener(
	private val dialog: VipExitDetainmentDialog
) : (View) -> Unit {
	override fun invoke(it: View) {
		dialog.dismiss()
		dialog.subCallback?.clickClose()
	}
}
