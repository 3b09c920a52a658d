/*
 * A modal consent dialog that asks the user to accept the user agreement and privacy policy before
 * logging in. Its text and link spans are built in onCreate, which the Dialog runs on the first
 * show, after app name and URLs are read from the subscribe theme. Cancel only dismisses. Agree
 * invokes the callback passed to setListener and then dismisses. The show override skips dead
 * activities and ignores window token failures, so the dialog may silently not appear.
 */
package com.base.subscribe.module.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.DialogLoginAlterBinding
import app.subscribe.ui.PrivacyPolicyClickListener
import app.subscribe.ui.UserProtocolClickListener
import com.base.subscribe.R
import com.base.subscribe.SubInitManager

class LoginAlterDialog(
    context: Context
) : Dialog(context, R.style.CustomDialog) {

    /**
     * Optional callback for the agree button; if never set, agree only dismisses.
     */
    private var listener: Function0<Unit>? = null

    /**
     * These three are filled from the theme in onCreate, which replaces any value assigned before
     * the first show.
     */
    var appName = ""

    var userPrivacy = ""

    var userProtocol = ""

    lateinit var viewBinding: DialogLoginAlterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.dialog_login_alter, null, false)
        // Bind the views by id, failing on the first one that is missing
        var missingId = R.id.tv_agree_login
        val binding = run {
            val tvAgreeLogin =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.tv_cancel
            val tvCancel =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.tv_login_dialog_info
            val tvLoginDialogInfo =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run null
            DialogLoginAlterBinding(rootView as FrameLayout, tvAgreeLogin, tvCancel, tvLoginDialogInfo)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        viewBinding = binding
        setContentView(viewBinding.root)
        val typedArray = context.theme.obtainStyledAttributes(
            SubInitManager.subConfig.themeRes,
            R.styleable.SubscribeTheme
        )
        appName = typedArray.getString(R.styleable.SubscribeTheme_appName) ?: ""
        userPrivacy = typedArray.getString(R.styleable.SubscribeTheme_userPrivacyUrl) ?: ""
        userProtocol = typedArray.getString(R.styleable.SubscribeTheme_userProtocolUrl) ?: ""
        typedArray.recycle()
        // Taps outside do not dismiss; the back key still cancels, since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false)
        initDialogInfo()
    }

    fun setListener(listener: Function0<Unit>) {
        this.listener = listener
    }

    override fun show() {
        val ctx = context
        if (ctx is Activity) {
            // A finishing or destroyed activity has no usable window, so the dialog is not shown
            // at all.
            if (ctx.isFinishing || ctx.isDestroyed) return
        }
        try {
            super.show()
        } catch (_: WindowManager.BadTokenException) {
            // 忽略 token 异常
        }
    }

    fun initDialogInfo() {
        val protocol = "《${context.getString(R.string.str_privacy_policy)}》"
        val agreement = "《${context.getString(R.string.str_user_protocol)}》"
        val contentStr =
            context.getString(R.string.str_login_dialog_info, appName, agreement, protocol)
        val contentSpannable = SpannableString(contentStr)
        val protocolStart = contentStr.indexOf(protocol)
        val agreementStart = contentStr.indexOf(agreement)

        contentSpannable.setSpan(
            PrivacyPolicyClickListener(this), protocolStart, protocolStart + protocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        contentSpannable.setSpan(
            UserProtocolClickListener(this),
            agreementStart,
            agreementStart + agreement.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        viewBinding.tvLoginDialogInfo.highlightColor =
            ContextCompat.getColor(context, R.color.transparent)
        viewBinding.tvLoginDialogInfo.text = contentSpannable
        viewBinding.tvLoginDialogInfo.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        viewBinding.tvAgreeLogin.setOnClickListener {
            // The callback runs before dismiss, while the dialog and its context are still
            // showing.
            listener?.invoke()
            dismiss()
        }
    }

}
