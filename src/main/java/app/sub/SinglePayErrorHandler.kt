/*
 * Shows a toast after a single-product payment fails; the sku and detail are not used.
 */
package app.sub

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

internal class SinglePayErrorHandler(
    private val fragment: SingleProductFragment,
) : (Sku, Int, String) -> Unit {

    override fun invoke(sku: Sku, code: Int, detail: String) {
        // Code -2 picks the cancel message; every other code shows the generic error.
        Toast.makeText(
            fragment.context, if (code == -2) R.string.sub_str_vip_pay_cancel
            else R.string.str_vip_pay_error, Toast.LENGTH_SHORT
        ).show()
    }
}
