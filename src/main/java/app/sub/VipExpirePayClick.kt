/*
 * Starts payment from the dialog using the dialog's own exitProduct and payChannel values, read at
 * click time.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class VipExpirePayClick(
    private val dialog: VipExpireDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.clickPay(dialog.exitProduct, dialog.payChannel)
    }
}
