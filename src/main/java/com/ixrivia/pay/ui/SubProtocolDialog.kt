/*
 * Shows a bottom-sheet dialog above a purchase that links to the user agreement and, for
 * subscriptions, to the auto-renewal protocol. onCreateDialog sets the window's dim, position,
 * width and animation. onCreateView inflates the layout and builds the binding. onViewCreated then
 * fills the message for the given product. The link taps go to PayHelper callbacks; the dialog
 * itself does not open any page.
 */
package com.ixrivia.pay.ui

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.ProductEntity
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.R
import databinding.SubProtocolBinding

class SubProtocolDialog(val product: ProductEntity?) :
    SubBaseProtocolDialog() {
    /**
     * This stays null until onCreateView has found every required child.
     */
    var binding: SubProtocolBinding? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog != null) {
            // Window settings only take effect when attributes is written back in full, as the
            // code does below.
            dialog.window?.setDimAmount(0.6f)
            dialog.window?.setGravity(Gravity.BOTTOM)
            val wlp = dialog.window?.attributes
            wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            //底部动画
            wlp?.windowAnimations = R.style.show_bottom_in_out
            dialog.window?.attributes = wlp
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pay_dialog_sub_renewal, container, false)
        // Every required child view must be present in the layout
        var id = R.id.content_bg
        if (ViewBindings.findChildViewById<View>(view, id) != null) {
            id = R.id.crown_center
            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                id = R.id.dialog_msg
                val dialogMsg = ViewBindings.findChildViewById<TextView>(view, id)
                if (dialogMsg != null) {
                    id = R.id.dialog_title
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.iv_crown
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.sub_cancel
                            val subCancel = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (subCancel != null) {
                                id = R.id.sub_confirm
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws.
                                    val root = view as ConstraintLayout
                                    // Only dialogMsg and subCancel are kept. The other views are
                                    // checked but never used.
                                    binding = SubProtocolBinding(root, dialogMsg, subCancel)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null product leaves the message exactly as the layout defines it.
        product ?: return
        // INVISIBLE hides the cancel icon but keeps its space in the layout.
        binding?.subCancel?.visibility = View.INVISIBLE
        if (product.isSubProduct) {
            binding?.dialogMsg?.run {
                val userAgreement = getString(R.string.vip_user_agreement)
                val renewText = getString(R.string.sub_auto_renewal_protocol)
                val agreementText = getString(R.string.vip_pay_already_read_text, userAgreement, renewText)
                val spannableString = SpannableString(agreementText)
                // Both phrases must appear in the formatted text. Otherwise indexOf returns −1 and
                // setSpan rejects the range.
                val startUser = agreementText.indexOf(userAgreement)
                val startRenewal = agreementText.indexOf(renewText)
                val userAgreementSpan = UserAgreementSpan(this)
                val renewalSpan = RenewalProtocolSpan(this)
                spannableString.setSpan(userAgreementSpan, startUser, startUser + userAgreement.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(renewalSpan, startRenewal, startRenewal + renewText.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The press highlight uses colorTranslate instead of the default highlight color.
                this.highlightColor = ContextCompat.getColor(this.context, R.color.colorTranslate)
                this.text = spannableString
                // Without LinkMovementMethod the TextView does not pass touches to the
                // ClickableSpans, so neither link would respond.
                this.movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            binding?.dialogMsg?.run {
                val userAgreement = getString(R.string.vip_user_agreement)
                // Non-subscription products get plain text with no clickable link.
                val agreementText = getString(R.string.vip_pay_already_read_text_single, userAgreement)
                this.text = agreementText
            }
        }
    }

    /**
     * Tapping the agreement phrase runs PayHelper.onDismissCallback, and does nothing if it is
     * null. The TextView is held only to get a Context for the link color.
     */
    class UserAgreementSpan(val view: TextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            PayHelper.onDismissCallback?.invoke()
        }

        /**
         * Because super is not called, the default link color and underline from ClickableSpan are
         * never applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this.view.context, R.color.color_ua)
            //不要下划线和按下反馈的颜色
            ds.clearShadowLayer()
        }
    }

    /**
     * Tapping the renewal phrase runs PayHelper.onVipCallback, and does nothing if it is null.
     */
    class RenewalProtocolSpan(val view: TextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            PayHelper.onVipCallback?.invoke()
        }

        /**
         * Same styling as UserAgreementSpan. Only the callback differs.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this.view.context, R.color.color_ua)
            ds.clearShadowLayer()
        }
    }
}
