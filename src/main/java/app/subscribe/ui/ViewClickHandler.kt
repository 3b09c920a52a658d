package app.subscribe.ui

import android.view.View
import app.sub.UserInfoUpdater
import com.base.subscribe.module.product.SubFeatureFragment

/**
 * kind 0 expects a SubFeatureFragment target, or the cast throws.
 */
class ViewClickHandler(val target: View.OnCreateContextMenuListener, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind){
            0 -> UserInfoUpdater.openRenewalManager(target as SubFeatureFragment, v)
        }
    }
}
