/*
 * Builds a consent dialog whose message holds two tappable, colored names, each opening its
 * agreement page, plus cancel and agree buttons. onCreate inflates the binding, formats the
 * message, marks both names and wires the buttons; agree dismisses the dialog and then calls
 * onAgree.
 */
package app.login.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.subscribe.ui.ColoredClickableSpan
import app.subscribe.ui.WebPageLauncher
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import common.VerifyLoginDialogBinding
import kotlin.jvm.internal.Ref
import phone.login.VerifyLoginDialogFactory

/** Asks the user to accept the agreements; [onAgree] runs when they do. */
class PrivacyDialog(context: Context, private val onAgree: () -> Unit) : Dialog(context, R.style.pl_customDialog) {

    /**
     * The binding is made on first access in onCreate, once the dialog exists, from a factory
     * given this dialog.
     */
    private val binding: VerifyLoginDialogBinding by lazy(VerifyLoginDialogFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val privacyName = context.getString(R.string.str_pl_privacy_policy)
        val privacy = "《$privacyName》"
        val protocolName = context.getString(R.string.str_pl_str_protocol)
        val protocol = "《$protocolName》"
        val text = context.getString(R.string.str_pl_code_verify_user_info, privacy, protocol)
        val color = ContextCompat.getColor(context, R.color.color_2782FF)
        val span = SpannableString(text)
        // Each span starts where its bracketed name first appears; if the format string drops a
        // name, indexOf gives -1 and setSpan throws.
        val privacyStart = text.indexOf(privacy)
        span.setSpan(
            OpenProtocolWebClickListener(color, this, Ref.ObjectRef<String>().apply { element = privacyName }),
            privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val protocolStart = text.indexOf(protocol)
        // The protocol span opens a web page with the user agreement URL from PhoneLoginHelper's
        // protocol params and the unbracketed name as its title.
        span.setSpan(object : ColoredClickableSpan(color) {
            override fun onClick(widget: View) {
                WebPageLauncher.start(context, Bundle().apply {
                    putString("url", PhoneLoginHelper.mProtocolParams.userAgreeUrl)
                    putString("title", protocolName)
                })
            }
        }, protocolStart, protocolStart + protocol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTitle.setText(R.string.str_pl_verify_dialog_title)
        binding.tvInfo.text = span
        // Without LinkMovementMethod the text view would not deliver taps to the clickable spans.
        binding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tap background on the tapped name.
        binding.tvInfo.highlightColor = Color.TRANSPARENT
        binding.cancel.setOnClickListener { dismiss() }
        binding.agree.setOnClickListener {
            dismiss()
            onAgree()
        }
    }
}
