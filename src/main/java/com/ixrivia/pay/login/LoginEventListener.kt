package com.ixrivia.pay.login

/**
 * Outcome of the one-key phone login (PhoneLoginHelper.setLoginCallBack).
 */
abstract class LoginEventListener {
    abstract fun onLoginSuccess(type: String)

    open fun onLoginFail(type: String, code: String, reason: String, msg: String) {}

    /** The user picked the Huawei account button of the login page. */
    open fun onHuaweiLogin(type: String) {}
}
