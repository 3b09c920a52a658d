package com.telvotor.identify.picker

import android.view.View
import com.ixrivia.pay.view.AIDialog

/**
 * outterObj is an optional action and innerObj the AIDialog to close. Wrong types throw
 * ClassCastException.
 */
class DialogClickListener(
    private val kind: Int,
    private val outterObj: Any?,
    private val innerObj: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            else -> {
                val gotitAction = outterObj as (() -> Unit)?
                val dialog = innerObj as AIDialog
                // The action runs before the dialog is dismissed.
                gotitAction?.invoke()
                dialog.dismiss()
            }
        }
    }
}
