/*
 * Handles a failed payment in the multi-product screen. It shows a toast that tells a cancel apart
 * from an error, asks again for the display price, and reports the failure to the fragment's
 * subscription callback.
 */
package app.sub

import android.widget.Toast
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

internal class PayErrorHandler(
    private val index: Int,
    private val product: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku,
) : (Sku, Int, String) -> Unit {

    override fun invoke(failedSku: Sku, code: Int, msg: String) {
        // A code of -2 shows the cancel message; any other code shows the generic payment error.
        Toast.makeText(
            fragment.context, if (code == -2) R.string.sub_str_vip_pay_cancel
            else R.string.str_vip_pay_error, Toast.LENGTH_SHORT
        ).show()
        // Uses the constructor's sku, not failedSku, and the price result is dropped by the empty
        // handler.
        PaySdkManager.getShowPrice(sku, EmptyStringHandler.instance)
        // Passes the original code and msg through unchanged; skipped when subCallback is null.
        fragment.subCallback?.payFailed(
            fragment.mSource, product.createRealPayProductEntity(index), code, msg
        )
    }
}
