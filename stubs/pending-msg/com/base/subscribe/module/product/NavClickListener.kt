// Pending stand-in, only in the msg branch: the message screens need it and its own area has not landed yet. Drop this root (stubs/pending-msg) at merge.
package com.base.subscribe.module.product

import android.app.Activity
import android.view.View
import com.ixrivia.pay.view.AIToolBar

/** The toolbar's back button: its listener, else finish the host activity. */
class NavClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val bar = target as AIToolBar
        bar.mBackListener?.invoke(v) ?: (bar.context as? Activity)?.finish()
    }
}
