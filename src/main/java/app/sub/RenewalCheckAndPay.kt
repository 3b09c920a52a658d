/*
 * Marks the renewal agreement control as accepted, then starts payment for the captured product
 * and index.
 */
package app.sub

import android.view.View
import android.widget.CheckBox
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.helper.SubBaseHelper

internal class RenewalCheckAndPay(
    private val helper: SubBaseHelper,
    private val product: ProductEntity,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // If rootView is null or the view is missing, nothing is marked, but payment still goes
        // ahead. A CheckBox is checked; any other view is set selected instead.
        helper.rootView?.findViewById<View>(R.id.sub_renewal_check_box)?.let {
            if (it is CheckBox) it.isChecked = true
            else it.isSelected = true
        }
        helper.handlePay(product, index)
    }
}
