/*
 * Base dialog whose subclass layout must hold a renewal_cancel view; each start looks it up and
 * forwards its debounced clicks to onClickCancelRenewal.
 */
package com.base.subscribe.base

import app.subscribe.ui.DebouncedClickListener
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import com.base.subscribe.R

abstract class SubBaseCancelRenewalDialog : Dialog {
    var vCancelRenewal: View? = null

    constructor(context: Context) : this(context, R.style.SubDialogStyle)
    constructor(context: Context, @StyleRes styleRes: Int) : super(context, styleRes)

    var onClickCancelRenewal: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        vCancelRenewal = findViewById(R.id.renewal_cancel)
        // The lambda reads the callback at click time, so it can be set or swapped after the
        // dialog starts.
        vCancelRenewal?.setOnClickListener(DebouncedClickListener {
            onClickCancelRenewal?.invoke()
        })
    }
}
