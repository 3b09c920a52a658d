/*
 * A colored clickable span that forwards each tap to clickProService on the given
 * VipExitDetainmentDialog.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class ProClickListener(private val dialog: VipExitDetainmentDialog, color: Int) : ColoredClickableSpan(color) {
    override fun onClick(view: View) {
        dialog.clickProService()
    }
}
