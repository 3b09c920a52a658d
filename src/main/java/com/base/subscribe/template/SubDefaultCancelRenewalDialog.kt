/*
 * Shows the cancel-auto-renewal dialog, which only closes through its cancel button; a click there
 * goes through ClickDispatcher with kind 0 and dismisses the dialog.
 */
package com.base.subscribe.template

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseCancelRenewalDialog

class SubDefaultCancelRenewalDialog(context: Context) : SubBaseCancelRenewalDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_cancel_auto_renewal_layout)

        // With both flags off, neither the back key nor a touch outside closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        // Kind 0 makes ClickDispatcher cast this dialog back and call onCancelClick.
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener(ClickDispatcher(this, 0))
    }

    companion object {
        @JvmStatic
        fun onCancelClick(dialog: SubDefaultCancelRenewalDialog, view: View) {
            dialog.dismiss()
        }
    }

}
