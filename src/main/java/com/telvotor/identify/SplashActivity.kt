/*
 * Shows the splash screen and lets SplashLauncher drive startup, acting as its callbacks: the
 * launcher calls back to show the privacy dialog, load user data, or move on to the main screen.
 * The activity passes itself as both host and callbacks, then starts the launcher at its current
 * step index. The dialog reports agreement through onResult; refusing closes the activity instead,
 * and onDelayToMain waits three seconds before opening MainActivity and finishing.
 */
package com.telvotor.identify

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvotor.identify.base.ui.WebViewActivity
import com.telvotor.identify.main.MainActivity
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity
import com.ixrivia.pay.view.AIDialog
import databinding.ActivitySplashBinding
import databinding.DialogContentPrivacyBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 自定义启动页 负责初始化、检测用户隐私协议、跳转首页
 */
class SplashActivity :
    BaseTranslateStatusBarActivity(),
    SplashLauncher.Callbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val launcher = SplashLauncher(this, this)
        launcher.runStep(launcher.stepIndex)
    }

    override fun showPrivacyDialog(onResult: ((Boolean) -> Unit)?) {
        // lateinit lets the agree listener refer to the dialog built further down; the listener
        // can only fire after show, by which time it is assigned.
        lateinit var dialog: AIDialog
        val agreeClickListener = View.OnClickListener {
            onResult?.invoke(true)
            dialog.dismiss()
        }
        // Refusing never calls onResult, so the launcher does not advance and the activity just
        // closes.
        val disagreeClickListener = View.OnClickListener {
            finish() // 用户不同意隐私政策就退出APP
        }
        val dialogContentBinding = DialogContentPrivacyBinding.inflate(LayoutInflater.from(this), null, false)
        with(dialogContentBinding) {
            btnAgree.setOnClickListener(agreeClickListener)
            btnRefuse.setOnClickListener(disagreeClickListener)
            val appName = getString(com.tools.pay.R.string.app_name)
            val privacyName = getString(R.string.privacy_policy)
            val userAgreementName = getString(R.string.user_agreement)
            val privacyAndAgreementText = getString(R.string.privacy_and_agreement, appName, privacyName, userAgreementName)
            tvContentDetail.text = getString(R.string.privacy_and_agreement_detail, privacyName, userAgreementName)
            // 隐私协议文字超链接显示
            val privacyStartIndex = privacyAndAgreementText.indexOf(privacyName)
            val privacyEndIndex = privacyStartIndex + privacyName.length
            val agreementStartIndex = privacyAndAgreementText.indexOf(userAgreementName)
            val agreementEndIndex = agreementStartIndex + userAgreementName.length
            val spanText = SpannableString(privacyAndAgreementText)
            spanText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.Launcher.openPrivacyPolicy(this@SplashActivity)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(R.color.colorDialogBalanceHint) // 更改文字颜色
                        ds.clearShadowLayer() // 清除阴影效果
                        ds.isUnderlineText = true // 下划线效果
                        ds.isFakeBoldText = true // 粗体效果
                    }
                },
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.Launcher.openUserAgreement(this@SplashActivity)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(R.color.colorDialogBalanceHint) // 更改文字颜色
                        ds.clearShadowLayer() // 清除阴影效果
                        ds.isUnderlineText = true // 下划线效果
                        ds.isFakeBoldText = true // 粗体效果
                    }
                },
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvPrivacy.text = spanText
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
            tvPrivacy.movementMethod = LinkMovementMethod.getInstance()

            dialog = with(AIDialog(this@SplashActivity)) {
                // The !! throws NullPointerException if container is null.
                container!!.addView(root)
                // Back presses and outside touches cannot dismiss it, so only the two buttons end
                // the dialog.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                this
            }
        }
        dialog.show()
    }

    override fun onDelayToMain() {
        // The coroutine is tied to the activity lifecycle, so if the activity is destroyed during
        // the 3000 ms wait, MainActivity is never started.
        lifecycleScope.launch {
            delay(3000)
            // 跳转首页
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    override fun initData(unit: (() -> Unit)?) {
        // unit runs only after refreshUserInfo returns in the same coroutine, so the launcher's
        // next step waits for it; if that call throws, unit is skipped.
        lifecycleScope.launch {
            PayHelper.instance.refreshUserInfo(null)
            unit?.invoke()
        }
    }
}
