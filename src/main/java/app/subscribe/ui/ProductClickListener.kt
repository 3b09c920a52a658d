package app.subscribe.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

/**
 * type 0 always pairs with SingleProductFragment and 1 with VipExitDetainmentDialog; the private
 * primary constructor keeps the casts in onClick valid.
 */
class ProductClickListener private constructor(
    private val type: Int,
    private val fragment: Fragment,
    color: Int?,
) : CryptoUtils(color) {

    constructor(detaiPlanFragment: SingleProductFragment) : this(0, detaiPlanFragment, null)

    constructor(vipExitDetainmentDialog: VipExitDetainmentDialog, color: Int) : this(1, vipExitDetainmentDialog, color)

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
