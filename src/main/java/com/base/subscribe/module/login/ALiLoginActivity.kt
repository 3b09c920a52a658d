/*
 * Shows a themed login screen and starts an Alipay login through PaySdk only after the user
 * accepts the privacy policy and user agreement. onCreate binds the layout, reads the logo, app
 * name, policy URLs, checkbox drawable and colours from the configured subscribe theme, and only
 * then calls initView, which uses those fields. If the checkbox is unchecked, tapping the login
 * area opens LoginAlterDialog, whose agree button runs AliLoginAutoLogin. If it is checked, login
 * runs directly, and a successful result goes to UserManager with an AliLoginSuccessHandler.
 */
package com.base.subscribe.module.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.sub.AliLoginAutoLogin
import app.sub.AliLoginSuccessHandler
import app.subscribe.ui.ActivityAliLoginBinding
import app.subscribe.ui.BackPressFinishCallback
import app.login.ui.LogUtil
import app.subscribe.ui.LoginProtocolClickListener
import app.subscribe.ui.PrivacyClickListener
import app.subscribe.ui.SignHelper
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.module.web.WebClientActivity
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import kotlin.jvm.JvmStatic

class ALiLoginActivity : AppCompatActivity() {

    companion object {

        const val TAG = "ALiLoginActivity"

        const val EXTRA_USER_INFO = "user_info"

        private const val DEFAULT_LINK_SPAN_COLOR = 0xFF666666.toInt()

        private const val DEFAULT_PROTOCOL_COLOR = 0xFF808080.toInt()


        /**
         * 跳转到 [ALiLoginActivity]
         */
        fun launch(context: Context?) {
            // A null context starts nothing and reports no error.
            if (context == null) return
            val intent = Intent(context, ALiLoginActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ALiLoginActivity::class.java)
            // The result comes back to the caller's onActivityResult under the given requestCode.
            activity.startActivityForResult(intent, requestCode)
        }

    }

    /**
     * The fields below start at these defaults and are overwritten in onCreate from the theme; an
     * attribute the theme lacks leaves null, an empty string or the default colour.
     */
    private var logo: Drawable? = null

    private var appName: String = ""

    private var agreeButton: Drawable? = null

    private var subLinkSpanColor = DEFAULT_LINK_SPAN_COLOR

    private var protocolTextColor = DEFAULT_PROTOCOL_COLOR

    private var userPrivacy = ""

    private var userProtocol = ""

    lateinit var viewBinding: ActivityAliLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignHelper.setupWindow(window)
        val rootView = layoutInflater.inflate(R.layout.activity_ali_login, null, false)
        // Bind the views by id, failing on the first one that is missing
        var missingId = R.id.app_name
        val binding = run {
            val appNameView =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.back
            val back =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@run null
            missingId = R.id.cb_protocol
            val cbProtocol =
                ViewBindings.findChildViewById<AppCompatCheckBox>(rootView, missingId) ?: return@run null
            missingId = R.id.fl_ali_login
            val flAliLogin =
                ViewBindings.findChildViewById<FrameLayout>(rootView, missingId) ?: return@run null
            missingId = R.id.iv_app_launch
            val ivAppLaunch =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@run null
            missingId = R.id.protocol_area
            // protocol_area and toolbar must exist for binding to succeed, but their views are not
            // kept in the binding.
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run null
            missingId = R.id.toolbar
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@run null
            missingId = R.id.tv_login_bottom_info
            val tvLoginBottomInfo =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.view_status
            val viewStatus =
                ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run null
            ActivityAliLoginBinding(
                rootView as ConstraintLayout,
                appNameView,
                back,
                cbProtocol,
                flAliLogin,
                ivAppLaunch,
                tvLoginBottomInfo,
                viewStatus
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        viewBinding = binding
        setContentView(viewBinding.root)

        // Attributes are read from the style resource in SubInitManager.subConfig.themeRes, not
        // from the activity's own theme.
        val typedArray = theme.obtainStyledAttributes(
            SubInitManager.subConfig.themeRes,
            R.styleable.SubscribeTheme
        )
        logo = typedArray.getDrawable(R.styleable.SubscribeTheme_loginLogo)
        appName = typedArray.getString(R.styleable.SubscribeTheme_appName) ?: ""
        userPrivacy = typedArray.getString(R.styleable.SubscribeTheme_userPrivacyUrl) ?: ""
        userProtocol = typedArray.getString(R.styleable.SubscribeTheme_userProtocolUrl) ?: ""
        // If the theme has no agree-button drawable, ic_protocol_selector is used, so agreeButton
        // is normally non-null.
        agreeButton = typedArray.getDrawable(R.styleable.SubscribeTheme_loginAgreeButton)
            ?: getDrawable(R.drawable.ic_protocol_selector)
        subLinkSpanColor = typedArray.getColor(
            R.styleable.SubscribeTheme_subLinkSpanColor,
            DEFAULT_LINK_SPAN_COLOR
        )
        protocolTextColor = typedArray.getColor(
            R.styleable.SubscribeTheme_subProtocolTextColor,
            DEFAULT_PROTOCOL_COLOR
        )
        // Recycle only after every attribute has been read; reading from a recycled TypedArray
        // throws.
        typedArray.recycle()

        // Must run after the theme fields are filled, because initView and parseBottomStr read
        // them.
        initView()
        addBackListener()
    }

    private fun addBackListener() {
        // Registering with this activity as lifecycle owner means the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressFinishCallback(this))
    }


    private fun initStatus() {
        val systemBar = viewBinding.viewStatus
        // Size the status placeholder to the top system inset
        ViewCompat.setOnApplyWindowInsetsListener(systemBar) { _, insets ->
            val params = systemBar.layoutParams as ViewGroup.MarginLayoutParams
            // The placeholder view only gets a height once insets are dispatched to it; until then
            // it keeps its layout height.
            params.height = insets.systemWindowInsetTop
            systemBar.layoutParams = params
            // Returning the insets unconsumed lets other views still receive them.
            insets
        }
    }

    fun initView() {
        initStatus()
        viewBinding.appName.text = appName
        agreeButton?.let {
            viewBinding.cbProtocol.setBackgroundDrawable(it)
        }
        parseBottomStr()
        logo?.let {
            viewBinding.ivAppLaunch.setImageDrawable(it)
        }
        viewBinding.back.setOnClickListener {
            finish()
        }
        // Tapping anywhere on the consent text toggles the checkbox.
        viewBinding.tvLoginBottomInfo.setOnClickListener {
            viewBinding.cbProtocol.isChecked = !viewBinding.cbProtocol.isChecked
        }
        viewBinding.flAliLogin.setOnClickListener {
            // Unchecked: the dialog's agree button runs AliLoginAutoLogin, so login can still
            // continue from there without the checkbox being ticked.
            if (!viewBinding.cbProtocol.isChecked) {
                val dialog = LoginAlterDialog(this)
                dialog.setListener(AliLoginAutoLogin(this))
                dialog.show()
            } else {
                login()
            }
        }
    }


    private fun parseBottomStr() {
        // Both titles are wrapped in 《》 so that indexOf looks for the bracketed link text.
        // str_login_protocol must contain both, otherwise indexOf returns -1 and setSpan rejects a
        // negative start.
        val protocol = "《${getString(R.string.str_privacy_policy)}》"
        val agreement = "《${getString(R.string.str_user_protocol)}》"
        val contentStr = getString(R.string.str_login_protocol, protocol, agreement)
        val contentSpannable = SpannableString(contentStr)
        // Example: for template "Agree %1$s and %2$s" with title "Privacy", protocol is
        // "《Privacy》" (9 chars) and protocolStart is 6, so the span covers 6 to 15. indexOf takes
        // the first match, so an earlier identical bracketed text would take the span.
        val protocolStart = contentStr.indexOf(protocol)
        val agreementStart = contentStr.indexOf(agreement)

        contentSpannable.setSpan(
            PrivacyClickListener(
                this,
                subLinkSpanColor
            ), protocolStart, protocolStart + protocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        contentSpannable.setSpan(
            LoginProtocolClickListener(
                this,
                subLinkSpanColor
            ), agreementStart, agreementStart + agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight hides the press colour on a tapped link.
        viewBinding.tvLoginBottomInfo.highlightColor =
            ContextCompat.getColor(this, R.color.transparent)
        viewBinding.tvLoginBottomInfo.text = contentSpannable
        // LinkMovementMethod is required for the ClickableSpan-style listeners to receive taps.
        viewBinding.tvLoginBottomInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens the privacy URL from the theme, which may be an empty string, with the localized
     * policy title as the page title.
     */
    fun clickPrivacy() {
        WebClientActivity.open(
            this,
            userPrivacy,
            getString(R.string.str_privacy_policy)
        )
    }

    fun clickProtocol() {
        WebClientActivity.open(
            this,
            userProtocol,
            getString(R.string.str_user_protocol)
        )
    }

    /**
     * Each call starts a new PaySdk Alipay login; the listener reports through toasts and logs
     * only.
     */
    fun login() {
        LogUtil.log(TAG, "call login method")
        PaySdk.loginAlipay(this, object : LoginListener {
            override fun onError(code: Int, messageInfo: String, message: String) {
                LogUtil.log(TAG, "login failed code = $code, messageInfo = $messageInfo, message = $message")
                // Only error code 300 together with messageInfo "H3017" shows the bind-failure
                // toast; every other error shows the generic login failure.
                if (code == 300 && messageInfo == "H3017") {
                    Toast.makeText(this@ALiLoginActivity, R.string.str_bind_fail, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@ALiLoginActivity, R.string.str_login_fail, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onStart() {
                LogUtil.log(TAG, "login pay sdk onStart")
            }

            override fun onSuccess(user: User?) {
                LogUtil.log(TAG, "login success")
                // The user may be null here, and it is passed to UserManager unchanged.
                UserManager.updateUserInfo(user, AliLoginSuccessHandler(this@ALiLoginActivity))
            }
        })
    }

}
