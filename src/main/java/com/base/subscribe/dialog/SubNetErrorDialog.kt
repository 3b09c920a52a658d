/*
 * Shows a network error prompt that neither back nor an outside touch can close. Cancel dismisses
 * it, while retry calls retryCallback and leaves the dialog open, so the caller decides when to
 * close it.
 */
package com.base.subscribe.dialog

import app.subscribe.ui.DebouncedClickListener
import android.content.Context
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import com.base.subscribe.R

import app.subscribe.ui.SafeDialog

class SubNetErrorDialog(context: Context, val retryCallback:(() -> Unit)?) : SafeDialog(context, R.style.AppDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.net_error_dialog_layout)
        val cancelView: AppCompatTextView = findViewById(R.id.net_error_tv_cancel)
        cancelView.setOnClickListener(DebouncedClickListener {
            dismiss()
        })

        val retryView: AppCompatTextView = findViewById(R.id.net_error_tv_retry)
        retryView.setOnClickListener(DebouncedClickListener {
            // With a null retryCallback, the retry button does nothing.
            retryCallback?.invoke()
        })
    }
}
