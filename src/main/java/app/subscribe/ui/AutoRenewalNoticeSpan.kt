/*
 * A clickable text span that, when tapped, asks the given product fragment to show its
 * auto-renewal notice dialog.
 */
package app.subscribe.ui

import android.text.style.ClickableSpan
import android.view.View
import com.base.subscribe.module.product.MultProductFragment

class AutoRenewalNoticeSpan(
    private val productFragment: MultProductFragment
) :
    ClickableSpan() {
    override fun onClick(widget: View) = productFragment.showAutoRenewalNoticeDialog()
}
