/*
 * Click handler that forwards any click to the dialog's pay button by calling performClick on
 * btnPay, so that button's own handler runs.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class VipExitPerformClick(
	private val dialog: VipExitDetainmentDialog
) : (View) -> Unit {
	override fun invoke(it: View) {
		dialog.viewBinding.btnPay.performClick()
	}
}
