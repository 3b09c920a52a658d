/*
 * Click listener keyed by kind: 0 passes target, cast to SubFeatureFragment, and the clicked view
 * to openRenewalManager; any other value dismisses target as a ContactDialog. If target does not
 * match kind, the cast throws.
 */
package app.subscribe.ui

import android.view.View
import app.sub.UserInfoUpdater
import com.base.subscribe.module.product.SubFeatureFragment
import com.telvotor.identify.main.module.classify.ContactDialog

class ViewClickHandler(val target: View.OnCreateContextMenuListener, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind){
            0 -> UserInfoUpdater.openRenewalManager(target as SubFeatureFragment, v)
            else -> {
                val dialog = target as ContactDialog
                dialog.dismiss()
            }
        }
    }
}
