/*
 * Forwards the click to the dialog's ad callback. Nothing happens when no callback is set.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class VipExpireAdClick(
    private val dialog: VipExpireDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.adCallback?.onAdButtonClick()
    }
}
