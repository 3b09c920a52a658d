/*
 * A colored clickable span that forwards each tap to clickproRenewal on the given
 * MultProductFragment.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.MultProductFragment

class RenewalClickListener(val fragment: MultProductFragment, color: Int) : ColoredClickableSpan(color) {
    override fun onClick(view: View) {
        fragment.clickproRenewal()
    }
}
