/*
 * Shows a dialog that asks the user to accept the user agreement and the privacy policy, with each
 * name as a tappable link, and that a tap outside does not close. Styling comes from the style in
 * PhoneLoginHelper.mLoginWarnDialogRes, read once in onCreate and then recycled. Cancel only
 * dismisses, while confirm runs onConfirmCallback first and then dismisses.
 */
package app.login.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import common.LoginWarnDialogBinding as LoginDialogBinding
import phone.login.LoginWarnDialogFactory
import kotlin.jvm.internal.Ref

class LoginWarnDialog(
    context: Context,
) : Dialog(context, R.style.pl_customDialog) {

    /**
     * Built on first access, which is the setContentView call in onCreate.
     */
    private val binding: LoginDialogBinding by lazy(LoginWarnDialogFactory(this))

    /**
     * 设置点击立即登录按钮的回调
     */
    var onConfirmCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // If the style cannot be read, typedArray is null and every typedArray?. step is skipped,
        // so the views keep their layout values and the link color falls back to color_009EFF.
        val typedArray = try {
            context.obtainStyledAttributes(
                PhoneLoginHelper.mLoginWarnDialogRes,
                R.styleable.PnLoginWarnDialog
            )
        } catch (e: Exception) {
            null
        }
        typedArray?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_deal_text_custom_color)
            ?.let { binding.contentText.setTextColor(it) }
        // With an array present, the size is always set: a missing attribute yields the 14dp
        // default converted to pixels, applied as px so it is not scaled twice.
        typedArray?.getDimension(
            R.styleable.PnLoginWarnDialog_pn_deal_text_size,
            UiUtils.dpToPx(14f).toFloat()
        )?.let {
            binding.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        // A blank or whitespace-only label is ignored, and the button keeps its layout text.
        typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_button_cancel_text)?.let {
            if (it.trim().isNotBlank()) {
                binding.cancelButton.text = it
            }
        }
        typedArray?.getDimension(
            R.styleable.PnLoginWarnDialog_pn_button_cancel_text_size,
            UiUtils.dpToPx(16f).toFloat()
        )?.let {
            binding.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        typedArray?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_button_cancel_text_color)
            ?.let { binding.cancelButton.setTextColor(it) }
        typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_button_confirm_text)?.let {
            if (it.trim().isNotBlank()) {
                binding.confirmButton.text = it
            }
        }
        typedArray?.getDimension(
            R.styleable.PnLoginWarnDialog_pn_button_confirm_text_size,
            UiUtils.dpToPx(16f).toFloat()
        )?.let {
            binding.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        typedArray?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_button_confirm_text_color)
            ?.let { binding.confirmButton.setTextColor(it) }
        val name = typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_title_name) ?: ""
        // A null or blank attribute falls back to the built-in string; the user agreement name
        // below uses the same rule.
        val privacy = if (typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_privacy_policy_text)
                .isNullOrBlank()
        ) context.getString(R.string.str_pl_privacy_policy) else typedArray?.getString(
            R.styleable.PnLoginWarnDialog_pn_privacy_policy_text
        ).orEmpty()
        val usrProtocol = if (typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_user_agreement_text)
                .isNullOrBlank()
        ) context.getString(R.string.str_pl_str_protocol) else typedArray?.getString(
            R.styleable.PnLoginWarnDialog_pn_user_agreement_text
        ).orEmpty()
        // The brackets let the exact wrapped names be found again in the formatted message.
        val privacyText = "《$privacy》"
        val protocolText = "《$usrProtocol》"
        val clickText = context.getString(R.string.pl_str_login_dialog_info, name, protocolText, privacyText)
        val contentSpan = SpannableString(clickText)
        // indexOf returns the first match, so pl_str_login_dialog_info must contain both wrapped
        // names, or the index is -1 and setSpan rejects it. For example, in Read 《A》 and 《B》,
        // protocolIndex is 5 and the span covers 5 to 8.
        val privacyIndex = clickText.indexOf(privacyText)
        val protocolIndex = clickText.indexOf(protocolText)
        val color = typedArray?.getColor(
            R.styleable.PnLoginWarnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_009EFF)
        ) ?: ContextCompat.getColor(context, R.color.color_009EFF)
        typedArray?.recycle()
        // The names go in as Ref.ObjectRef, whose element the spans read at tap time.
        val privacyClick = ProtocolClickSpan(color, this, Ref.ObjectRef<String>().apply { element = privacy })
        val protocolClick = UserAgreementClickListener(color, this, Ref.ObjectRef<String>().apply { element = usrProtocol })

        contentSpan.setSpan(
            privacyClick,
            privacyIndex,
            privacyIndex + privacyText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        contentSpan.setSpan(
            protocolClick,
            protocolIndex,
            protocolIndex + protocolText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight keeps a tapped link from painting a background, and
        // LinkMovementMethod lets the taps reach the spans.
        binding.contentText.highlightColor = Color.TRANSPARENT
        binding.contentText.text = contentSpan
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            onConfirmCallback?.invoke()
            dismiss()
        }
    }

    /**
     * Does nothing when the context is a finishing or destroyed activity; for any other context
     * this check is skipped. A BadTokenException from super.show is swallowed, so the dialog just
     * does not appear.
     */
    override fun show() {
        (context as? Activity)?.takeIf { it.isFinishing || it.isDestroyed }?.let {
            return
        }
        try {
            super.show()
        } catch (_: WindowManager.BadTokenException) {

        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
