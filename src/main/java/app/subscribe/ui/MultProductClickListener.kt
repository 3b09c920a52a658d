/*
 * A colored clickable span in which type 0 calls clickProService on a MultProductFragment and any
 * other type calls clickproRenewal on a VipExitDetainmentDialog; a fragment of the wrong kind
 * makes the cast throw.
 */
package app.subscribe.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

class MultProductClickListener(val fragment: Fragment, color: Int, val type: Int) : ColoredClickableSpan(color) {
    override fun onClick(view: View) {
        when (type) {
            0 -> (fragment as MultProductFragment).clickProService()
            else -> (fragment as VipExitDetainmentDialog).clickproRenewal()
        }
    }
}
