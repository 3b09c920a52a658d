/*
 * Gives the base payment-success dialog its layout; the base class supplies the rest of the
 * dialog.
 */
package com.ixrivia.pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.ixrivia.pay.R

/**
 * The products page's payment-success dialog.
 */
class SubSuccessDialog : SubBasePaySuccessDialog() {
    /**
     * The view is inflated without attaching it, since the fragment itself adds its returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pay_success, container, false)
    }
}
