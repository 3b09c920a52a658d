/*
 * Clickable span drawn in #666666 that passes clicks to the fragment's clickRenewProtocol.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.SingleProductFragment

class RenewProtocolSpan(val fragment: SingleProductFragment) : ColoredClickableSpan("#666666") {

    override fun onClick(widget: View) {
        fragment.clickRenewProtocol()
    }
}
