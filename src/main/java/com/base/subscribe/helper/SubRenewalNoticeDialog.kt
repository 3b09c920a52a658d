/*
 * Dialog that tells the user about automatic renewal before a subscription purchase, showing the
 * renewal price and period with two tappable protocol names. Its text and listeners are built in
 * onStart. The confirm and cancel buttons reach the companion methods through ClickRouter and
 * ClickDispatcher with type 0. Confirming runs onConfirm and then dismisses; cancelling only
 * dismisses.
 */
package com.base.subscribe.helper

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import app.subscribe.ui.RenewalProtocolClickListener
import app.subscribe.ui.ServiceProtocolClickListener
import java.math.BigDecimal
import java.math.RoundingMode

class SubRenewalNoticeDialog(context: Context, private val product: ProductEntity) :
    Dialog(context, R.style.SubDialogStyle) {

    /**
     * Set by the opener; when it is null, confirm only closes the dialog.
     */
    var onConfirm: (() -> Unit)? = null
    var vipServiceProtocol: String = ""
    var vipRenewalProtocol: String = ""
    /**
     * Runs each time the dialog starts, so the span text and both click listeners are rebuilt on
     * every show.
     */
    override fun onStart() {
        super.onStart()
        val tvRenewalNotice = findViewById<TextView>(R.id.sub_renewal_notice)
        val confirm = findViewById<View>(R.id.sub_confirm)
        val cancel = findViewById<View>(R.id.sub_cancel)
        // A transparent highlight keeps a tapped protocol name from being drawn with a selection
        // color.
        tvRenewalNotice?.highlightColor =
            ContextCompat.getColor(context, R.color.transparent)


        val mSubscribePrice =
            BigDecimal(product.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
        val mRenewalPeriod = if (product.sku.days == -1 || product.sku.days == 0)
            "" else product.getRenewalPeriod()

        // The names are wrapped in 《》 and searched for in the formatted text, so the spans fall on
        // the bracketed names wherever the template places them.
        val renewalProtocol =
            "《" + context.getString(R.string.string_protocol_renewal) + "》"
        val serviceProtocol =
            "《" + context.getString(R.string.string_protocol_vip_service) + "》"


        val text = context.getString(
            R.string.str_member_notice_bottom,
            mSubscribePrice,
            mRenewalPeriod,
            serviceProtocol,
            renewalProtocol
        )
        val span = SpannableString(
            text
        )
        // indexOf from 0 takes only the first match.
        val renewalProtocolStartIndex = text.indexOf(renewalProtocol, 0)
        val vipServiceStartIndex: Int = text.indexOf(serviceProtocol, 0)


        span.setSpan(
            RenewalProtocolClickListener(this),
            renewalProtocolStartIndex,
            renewalProtocolStartIndex + renewalProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ServiceProtocolClickListener(this),
            vipServiceStartIndex,
            vipServiceStartIndex + serviceProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvRenewalNotice?.text = span
        // LinkMovementMethod passes taps on the text to the click spans.
        tvRenewalNotice?.movementMethod = LinkMovementMethod.getInstance()
        confirm?.setOnClickListener(ClickRouter(this, 0))
        cancel?.setOnClickListener(ClickDispatcher(this, 0))
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: SubRenewalNoticeDialog, view: View?) {
            // The callback runs before dismiss, while the dialog is still showing.
            dialog.onConfirm?.invoke()
            dialog.dismiss()
        }

        @JvmStatic
        fun onCancelClick(dialog: SubRenewalNoticeDialog, view: View?) {
            dialog.dismiss()
        }
    }
}
