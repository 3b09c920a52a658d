package com.ixrivia.pay.ui

import android.graphics.Color
import android.os.Bundle
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.login.HwLoginFrag
import com.ixrivia.pay.R
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity
import databinding.ActivityLoginBinding

class LoginActivity : BaseTranslateStatusBarActivity() {
    lateinit var binding: ActivityLoginBinding

    private val mFromPage by lazy {
        // Falls back to DEFAULT_FROM_PAGE (0) when the extra is absent.
        intent.getIntExtra("from_page", DEFAULT_FROM_PAGE)
    }

    val fromPage: Int
        get() = mFromPage

    companion object {
        const val DEFAULT_FROM_PAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //设置上占位空间
        binding.statusBarSpace.layoutParams.height = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
        window.statusBarColor = Color.WHITE
        // The account page and its agreement dialog read the app's name and the button's text and
        // logo from the style of the account it logs in with; the phone-login pages keep theirs.
        val pageStyle = if (fromPage == 1) R.style.HonorLoginPageStyle else R.style.HWLoginPageStyle
        PhoneLoginHelper.mLoginPageRes = pageStyle
        PhoneLoginHelper.mLoginWarnDialogRes = pageStyle
        val onLoginClickListener = LoginClickListener(this)
        val loginFrag = HwLoginFrag.newInstance(onLoginClickListener)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, loginFrag)
            .commitAllowingStateLoss()
    }


}
