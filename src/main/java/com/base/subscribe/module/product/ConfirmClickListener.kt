/*
 * Handles a confirm button click: type 0 forwards to SingleProductFragment.onPayClick, and any
 * other type treats target as a ConfirmDialog and hands it to its confirmCallback.
 */
package com.base.subscribe.module.product

import android.view.View
import com.ixrivia.pay.view.ConfirmDialog

class ConfirmClickListener(val target: View.OnCreateContextMenuListener, val type: Int) : View.OnClickListener {
   override fun onClick(v: View) {
        when (type) { 
            0 -> { 
                SingleProductFragment.onPayClick(target as SingleProductFragment, v) 
            } 
            else -> { 
                val dialog = target as ConfirmDialog
                val confirmCallback = dialog.confirmCallback 
                // The dialog stays open only when the callback reports it handled the click
                val handled = confirmCallback != null && confirmCallback.invoke(dialog) 
                // A missing callback counts as unhandled, so the dialog is dismissed.
                if (!handled) { 
                    dialog.dismiss() 
                } 
            } 
        } 
   }

}
