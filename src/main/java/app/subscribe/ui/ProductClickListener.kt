package app.subscribe.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

/**
 * type 0 always pairs with SingleProductFragment and 1 with VipExitDetainmentDialog; the two
 * constructors keep the casts in onClick valid.
 */
class ProductClickListener : ColoredClickableSpan {
    private val type: Int
    private val fragment: Fragment

    // The page's link keeps the default link colour.
    constructor(singleProductFragment: SingleProductFragment) : super() {
        type = 0
        fragment = singleProductFragment
    }

    constructor(vipExitDetainmentDialog: VipExitDetainmentDialog, color: Int) : super(color) {
        type = 1
        fragment = vipExitDetainmentDialog
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (fragment as SingleProductFragment).clickServiceProtocol()
            }

            else -> {
                (fragment as VipExitDetainmentDialog).clickProService()
            }
        }
    }
}
