/*
 * Shows a non-cancelable, full-width bottom dialog that describes a product's membership terms
 * before payment. Its look comes from the style in themeStyle, which onCreate reads once into
 * private fields and then applies to the bound views, so themeStyle has to be set before the
 * dialog is first shown. For a subscription product with a nonzero subscribe price, the notice
 * text is left to PaySdkManager.getAutoSubPrice with a MemberNoticeTextBinder; otherwise the
 * dialog builds a clickable protocol link itself. The close icon only dismisses, while the pay
 * button dismisses and then runs onBtnClick.
 */
package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.sub.MemberNoticeBindingFactory
import app.sub.MemberNoticeTextBinder
import app.subscribe.ui.DialogMemberNoticeBinding
import app.subscribe.ui.MemberServiceClickListener
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity

class MemberNoticeDialog(
    context: Context,
    val product: ProductEntity,
    val onBtnClick: (() -> Unit)?,
) : Dialog(context, R.style.SubDialogStyle) {

    /**
     * Created on first access through MemberNoticeBindingFactory given this dialog; setContentView
     * in onCreate is its first use.
     */
    val viewBinding: DialogMemberNoticeBinding by lazy(MemberNoticeBindingFactory(this))

    /**
     * Read only in onCreate, so changing it after the dialog is created has no effect.
     */
    var themeStyle: Int = R.style.MemberNoticeDialog

    private var closeIconDrawable: Drawable? = null
    private var backgroundDrawable: Drawable? = null
    private var titleColor: Int = Color.BLACK
    /**
     * Public like the two protocol strings below, but onCreate overwrites all three from the
     * style, so a value assigned before show() does not survive; an unset protocol attribute
     * becomes an empty string.
     */
    var subLinkSpanColor: Int = Color.parseColor("#FF0660FC")
    private var subProtocolTextColor: Int = Color.parseColor("#FF7E7975")
    private var buttonBackgroundDrawable: Drawable? = null
    private var buttonTextColor: Int = Color.BLACK
    var vipServiceProtocol: String = ""
    var vipRenewalProtocol: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // Each attribute falls back when the style leaves it unset, and the color fallbacks repeat
        // the field defaults above.
        context.theme.obtainStyledAttributes(themeStyle, R.styleable.ProtocolDialogTheme).apply {
            closeIconDrawable = getDrawable(R.styleable.ProtocolDialogTheme_closeIcon)
                ?: AppCompatResources.getDrawable(context, R.drawable.ic_dialog_close)

            backgroundDrawable = getDrawable(R.styleable.ProtocolDialogTheme_background)
                ?: AppCompatResources.getDrawable(context, R.drawable.bg_white_radius_16)

            titleColor = getColor(R.styleable.ProtocolDialogTheme_titleColor, Color.BLACK)

            subLinkSpanColor =
                getColor(R.styleable.ProtocolDialogTheme_subLinkSpanColor, Color.parseColor("#FF0660FC"))

            subProtocolTextColor =
                getColor(R.styleable.ProtocolDialogTheme_subProtocolTextColor, Color.parseColor("#FF7E7975"))

            buttonBackgroundDrawable = getDrawable(R.styleable.ProtocolDialogTheme_buttonBackground)
                ?: ColorDrawable(Color.WHITE)

            buttonTextColor = getColor(R.styleable.ProtocolDialogTheme_buttonTextColor, Color.BLACK)
            vipServiceProtocol = getString(R.styleable.ProtocolDialogTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = getString(R.styleable.ProtocolDialogTheme_vipRenewalProtocol) ?: ""

            // The TypedArray must be recycled once read and must not be read after this.
            recycle()
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.run {
            setWindowAnimations(R.style.show_bottom_in_out)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // Reassigning the same params object hands it back to the window, which is what makes
            // the width change take effect.
            attributes = attributes
        }

        viewBinding.container.background = backgroundDrawable
        viewBinding.ivClose.setImageDrawable(closeIconDrawable)
        viewBinding.title.setTextColor(titleColor)
        viewBinding.tvMemberNoticeInfo.setTextColor(subProtocolTextColor)

        viewBinding.tvGoPay.background = buttonBackgroundDrawable
        viewBinding.tvGoPay.setTextColor(buttonTextColor)

        bindClickListeners()


        // A subscription product whose subscribePrice is 0 falls through to the else branch and
        // gets the protocol link instead.
        if (product.isSubProduct() && product.sku.subscribePrice != 0L) {
            PaySdkManager.getAutoSubPrice(product.sku, MemberNoticeTextBinder(this@MemberNoticeDialog))
        } else {
            // Non-subscription product: link to the VIP service protocol
            val vipServiceStr = context.getString(R.string.string_protocol_vip_service)
            val text = "《$vipServiceStr》"
            val str = context.getString(R.string.str_member_notice_bottom_forever, text)
            val spannableString = SpannableString(str)
            // Example: if str were "Read 《Terms》 first" and text "《Terms》", start is 5 and the
            // span covers 5 until 12, the bracketed name only.
            val start = str.indexOf(text, 0)
            spannableString.setSpan(
                MemberServiceClickListener(this, subLinkSpanColor),
                start, start + text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A transparent highlight keeps the link from showing a colored background while
            // pressed.
            viewBinding.tvMemberNoticeInfo.highlightColor =
                ContextCompat.getColor(context, R.color.transparent)
            viewBinding.tvMemberNoticeInfo.text = spannableString
            // Without LinkMovementMethod the TextView does not pass taps to clickable spans.
            viewBinding.tvMemberNoticeInfo.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun getString(@StringRes res: Int): String = context.getString(res)

    private fun bindClickListeners() {
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        viewBinding.tvGoPay.setOnClickListener {
            dismiss()
            // Dismisses before calling back, so the callback runs with the dialog already closing;
            // a null callback just closes it.
            onBtnClick?.invoke()
        }
    }
}
