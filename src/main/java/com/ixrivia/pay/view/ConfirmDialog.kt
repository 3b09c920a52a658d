/*
 * A confirmation dialog built from a layout with a message and OK and cancel buttons, with the
 * window background set to colorTranslate. The binding is inflated lazily but forced in init.
 * Cancel simply dismisses the dialog, and OK is handled by a ConfirmClickListener given this
 * dialog.
 */
package com.ixrivia.pay.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.module.product.ConfirmClickListener
import com.ixrivia.pay.R
import databinding.ConfirmDialogBinding

class ConfirmDialog(context: Context) : Dialog(context) {
    /**
     * The layout is inflated without a parent and its root is cast to CardView, so the root must
     * be a CardView. A missing child throws an exception naming its resource.
     */
    val binding: ConfirmDialogBinding by lazy {
        val view = layoutInflater.inflate(R.layout.pay_layout_confirm_dialog, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.confirm_cancel_btn
        val cancelBtn = ViewBindings.findChildViewById<TextView>(view, id)
        if (cancelBtn != null) {
            id = R.id.confirm_message
            val message = ViewBindings.findChildViewById<TextView>(view, id)
            if (message != null) {
                id = R.id.confirm_ok_btn
                val okBtn = ViewBindings.findChildViewById<TextView>(view, id)
                if (okBtn != null) {
                    return@lazy ConfirmDialogBinding(view as CardView,
                        cancelBtn,
                        message,
                        okBtn)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    var confirmCallback: ((Dialog) -> Boolean)? = null

    init {
        window?.setBackgroundDrawableResource(R.color.colorTranslate)
        // Reading binding here forces the lazy inflation before the button listeners are attached.
        setContentView(binding.root)
        binding.okBtn.setOnClickListener(ConfirmClickListener(this, 1))
        binding.cancelBtn.setOnClickListener { dismiss() }
    }
}
