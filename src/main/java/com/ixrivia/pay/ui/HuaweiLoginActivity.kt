/*
 * Hosts a login fragment on its own screen: onCreate inflates the view binding, sizes a spacer
 * view to the status bar height, paints the status bar white, then adds an HwLoginFrag built with
 * a LoginResultListener that holds this activity into the fragment container.
 */
package com.ixrivia.pay.ui

import android.graphics.Color
import android.os.Bundle
import base.BaseActivity
import com.callaren.phonelogin.login.HwLoginFrag
import com.ixrivia.pay.R
import databinding.ActivityHuaweiLoginBinding
import pay.LoginResultListener
import utils.StatusBarUtils

class HuaweiLoginActivity : BaseActivity() {

    private lateinit var binding: ActivityHuaweiLoginBinding

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHuaweiLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The height is set on the existing params object, not reassigned, which works because
        // this runs before the first layout pass.
        val lpStatusBar = binding.statusBarSpace.layoutParams
        lpStatusBar.height = StatusBarUtils.getStatusBarHeight(this@HuaweiLoginActivity)
        window.statusBarColor = Color.WHITE
        val loginFrag = HwLoginFrag.newInstance(LoginResultListener(this))
        // commitAllowingStateLoss does not throw if the activity's state was already saved.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragmentContainer, loginFrag
            )
            .commitAllowingStateLoss()
    }

}
