/*
 * Passes the login page's button callbacks on: a login tap starts the platform login chosen by the
 * activity's fromPage, back goes through the back dispatcher, and cancel does nothing.
 */
package com.ixrivia.pay.ui

import com.tools.pay.PaySdk
import com.tools.pay.platform.loginHonor
import com.tools.pay.platform.loginHuawei
import callback.LoginCallback

class LoginClickListener(val activity: LoginActivity): LoginCallback {
    override fun onLogin() {
        // Value 0 selects Huawei and 1 selects Honor; any other value ignores the tap. Each login
        // gets a new LoginResultListener tied to this activity.
        when(activity.fromPage) {
            0 -> PaySdk.loginHuawei(activity, LoginResultListener(activity))
            1 -> PaySdk.loginHonor(activity, LoginResultListener(activity))
        }
    }

    override fun onBack() = activity.onBackPressedDispatcher.onBackPressed()

    override fun onCancel() {
    }
}
