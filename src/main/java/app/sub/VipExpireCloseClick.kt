/*
 * Dismisses the VIP-expiry dialog first, then tells its subscription callback, if present, that
 * close was clicked.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class VipExpireCloseClick(
    private val dialog: VipExpireDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        dialog.subCallback?.clickClose()
    }
}
