/*
 * On a product load error, it hides loading, logs the message, and shows the network error dialog.
 */
package app.sub

import app.subscribe.ui.Logger2
import com.base.subscribe.module.product.SingleProductFragment

internal class ProductLoadErrorHandler(
    private val fragment: SingleProductFragment,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        fragment.hideLoading()
        // A null exception message is logged as an empty string.
        Logger2.info("SingleProductFragment", "initData() 异常 = ${it.message ?: ""}")
        fragment.showNetErrorDialog()
    }
}
