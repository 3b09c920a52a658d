package com.ixrivia.pay.login

import android.content.Intent
import com.callaren.phonelogin.PhoneLoginHelper
import com.ixrivia.pay.ui.LoginActivity

/**
 * What the phone-login pages tell their host (PhoneLoginHelper.setLoginCallBack). An event does
 * nothing unless overridden, except the Honor button: it opens the account page (LoginActivity)
 * for Honor. The hosts log in with Huawei themselves (Settings calls the base first, which does
 * nothing). The names hosts override for a failure
 * (onLoginFail, onLoginFailure) and for the Huawei button (onLoginHuaweiLogin) are reached through
 * onLoginFailed and onHuaweiLogin; agreeing on the Huawei button's terms dialog (onSwitchLogin)
 * goes on with the Huawei login, and the one-key page's Honor entry sends onAction.
 */
abstract class LoginEventListener {
    open fun onOpen(type: String) {}
    open fun onClose(type: String) {}
    open fun onEvent(type: String) {}
    open fun onPageBack(type: String) {}
    open fun onSwitchLogin(type: String) = onHuaweiLogin(type)
    open fun onHuaweiLogin(type: String) = onLoginHuaweiLogin(type)
    open fun onLoginHuaweiLogin(type: String) {}
    open fun onHonorLogin(type: String) = openAccountPage(1)
    open fun onAliLogin(type: String) {}
    open fun onWeiXinLogin(type: String) {}
    open fun onPrivateDialog(type: String) = onHuaweiLogin(type)
    open fun onCompleted(type: String) = onHuaweiLogin(type)
    open fun onLogin(type: String) = onHonorLogin(type)
    open fun onExtraLogin(type: String) = onAliLogin(type)
    open fun onOtherLogin(type: String) = onWeiXinLogin(type)
    open fun onAliPayLogin(type: String) {}
    open fun onWeChatLogin(type: String) {}
    open fun onAction(type: String) = onHonorLogin(type)
    open fun onLoginCanceled(type: String) {}
    open fun onLoginSuccess(type: String) {}
    open fun onLoginFailed(type: String, code: String, reason: String, msg: String) {
        onLoginFail(type, code, reason, msg)
        onLoginFailure(type, code, reason, msg)
    }
    open fun onLoginFail(type: String, code: String, reason: String, msg: String) {}
    open fun onLoginFailure(type: String, code: String, reason: String, msg: String) {}
    open fun onLoginEnd() {}
    open fun onAuthPageShown() {}
    open fun onAuthPageFailed(code: String, msg: String) {}
    open fun onOneKeyLoginFailed() {}
    open fun onVerifyPageShow() {}
    open fun onVerifySuccess() {}
    open fun onVerifyError(code: String, reason: String, msg: String) {}

    /** Opens the Huawei (0) or Honor (1) account page over the page the login runs on. */
    private fun openAccountPage(fromPage: Int) {
        val activity = PhoneLoginHelper.getTopActivity() ?: return
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("from_page", fromPage))
    }
}
