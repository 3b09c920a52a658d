/*
 * Click handler that dismisses the given AutoRenewalNoticeDialog; the clicked View passed in is
 * ignored.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog

internal class AutoRenewalNoticeDismissListener(
	private val dialog: AutoRenewalNoticeDialog
) : (View) -> Unit {
	override fun invoke(it: View) {
		dialog.dismiss()
	}
}
