// Pending stand-in, only in the msg branch: the message screens need it and its own area has not landed yet. Drop this root (stubs/pending-msg) at merge.
package com.telvotor.identify.picker

import android.view.View
import com.ixrivia.pay.view.AIDialog

/** The dialog button: runs the action, then closes the dialog. */
class DialogClickListener(private val kind: Int, private val outterObj: Any?, private val innerObj: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        (outterObj as (() -> Unit)?)?.invoke()
        (innerObj as AIDialog).dismiss()
    }
}
