// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import com.ixrivia.pay.login.LoginEventListener

/** No carrier one-key login here: every attempt fails as "one_key_login". */
object PhoneLoginHelper {
    lateinit var application: Application
    private var callBack: LoginEventListener? = null

    fun setLoginCallBack(listener: LoginEventListener?) {
        callBack = listener
    }

    fun startOneKeyLogin(activity: Activity) {
        callBack?.onLoginFail("one_key_login", "-1", "unavailable", "one-key login is not available")
    }

    fun closeLoginPage() {}
}
