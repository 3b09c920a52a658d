/*
 * Base dialog fragment for a protocol prompt. It opens a centred, untitled window with no dim and
 * wires the confirm and cancel views to optional callbacks. Both buttons close the dialog before
 * running their callback, so dismissListener fires on either choice and also when the dialog is
 * closed another way.
 */
package com.base.subscribe.base

import app.subscribe.ui.DebouncedClickListener
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import com.base.subscribe.R
import utils.setupDialogWindow

abstract class SubBaseProtocolDialog : DialogFragment() {

    var mConfirm: View ?= null
    var mCancel: View ?= null

    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var dismissListener: (() -> Unit)? = null

    companion object {
        /**
         * A dim of zero keeps the screen behind the dialog at full brightness.
         */
        private var DIALOG_DIM_AMOUNT = 0f
    }

    /**
     * Returns false until a dialog has been created and shown.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ComponentDialog(requireContext(), R.style.DialogFragment).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                initWindow(this)
            }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    private fun initWindow(dialog: Dialog) {
        dialog.window?.run {
            setDimAmount(DIALOG_DIM_AMOUNT)
            setGravity(Gravity.CENTER)
            setupDialogWindow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mConfirm = view.findViewById(R.id.sub_confirm)
        mCancel = view.findViewById(R.id.sub_cancel)
        mConfirm?.setOnClickListener(DebouncedClickListener {
            // dismiss runs first, so the dialog is already closing when onConfirm runs; the cancel
            // button keeps the same order.
            dismiss()
            onConfirm?.invoke()
        })
        mCancel?.setOnClickListener(DebouncedClickListener {
            dismiss()
            onCancel?.invoke()
        })
    }

}
