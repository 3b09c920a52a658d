/*
 * Turns PaySdk login results into UI changes and analytics events for LoginActivity. The
 * activity's fromPage chooses Huawei or Honor event names. On success the loading view, the
 * phone-login page and the activity all close and RESULT_OK is set. On failure the activity stays
 * open with a toast so the user can retry.
 */
package com.ixrivia.pay.ui

import android.app.Activity
import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.R

class LoginResultListener(val activity: LoginActivity): LoginListener {
    override fun onStart() {
        // showLoading is posted to the UI thread, so onStart can run on whichever thread the SDK
        // uses.
        activity.runOnUiThread { activity.showLoading() }
    }

    override fun onSuccess(user: User?) {
        // The SDK is told about the successful login before any event is reported or the page is
        // closed.
        PaySdk.onLoginSuccess()
        if (activity.fromPage == 0) {
            PayHelper.onPayCallback?.invoke("hw_login_ss", "success", "success", 0)
        } else {
            PayHelper.onPayCallback?.invoke("honor_login_ss", "success", "success", 0)
        }
        activity.hideLoading()
        PhoneLoginHelper.closeLoginPage()
        // The caller learns of the login through RESULT_OK, which must be set before finish().
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(code: Int, messageInfo: String, message: String) {
        if (activity.fromPage == 0) {
            // The reason is the code and messageInfo joined by an underscore, so code 1001 with
            // "timeout" gives "1001_timeout".
            PayHelper.onPayCallback?.invoke("hw_login_fail", "reason", "$code" + "_" + messageInfo, 0)
        } else {
            PayHelper.onPayCallback?.invoke("honor_login_fail", "reason", "$code" + "_" + messageInfo, 0)
        }
        activity.hideLoading()
        if (message == "H3017") {
            Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
