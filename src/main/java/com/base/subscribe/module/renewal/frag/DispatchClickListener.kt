/*
 * Routes a click by kind: 0 passes the target and view to AutoRenewalFrag.onRenewalClick, and any
 * other value calls onLinkClick on a MessageAdapter target.
 */
package com.base.subscribe.module.renewal.frag

import android.view.View
import com.ixrivia.pay.push.MessageAdapter

class DispatchClickListener(private val kind: Int, private val target: Any) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> AutoRenewalFrag.onRenewalClick(target as AutoRenewalFrag, v)
            else -> (target as MessageAdapter).onLinkClick()
        }
    }

}
