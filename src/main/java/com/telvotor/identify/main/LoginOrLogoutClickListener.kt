package com.telvotor.identify.main

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk

/**
 * The settings' login button: logs a logged-in user out (after the confirm dialog), else starts
 * the login with the settings' listener.
 */
class LoginOrLogoutClickListener(
    private val activity: SettingsActivity,
    private val host: SettingsActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (PaySdk.isLogin()) {
            host.showLogoutDialog()
        } else {
            activity.loginToastPending = true
            PhoneLoginHelper.setLoginCallBack(host.createLoginListener())
            PhoneLoginHelper.startOneKeyLogin(activity)
        }
    }
}
