/*
 * Routes results from the gateway auth SDK to PhoneLoginHelper.mPlCallback and keeps shared state
 * in OneKeyLoginUtil. A 600001 result sets sdkInitialized, which onTokenFailed later reads to
 * choose the failure callback. A 600000 result sends the token to the login API. Failures and
 * parse errors open the note login page unless isHideOneKeyUI is set.
 */
package app.login.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import phonelogin.OneKeyLoginUtil
import phonelogin.core.OneKeyLoginApi

class OneKeyLoginResultListener(private val activity: Activity) : TokenResultListener {

    override fun onTokenFailed(result: String) {
        LogUtil.logError("PhoneLoginHelper", "onTokenFailed：$result")
        OneKeyLoginUtil.authHelper?.hideLoginLoading()
        try {
            val tokenRet = TokenRet.fromJson(result)
            // Code 700000 is reported only as a cancellation and skips the note-login fallback.
            if ("700000" == tokenRet?.code) {
                PhoneLoginHelper.mPlCallback?.onLoginCanceled("one_key_login")
            } else {
                // sdkInitialized becomes true only after a 600001 result. A failure before that
                // point goes to onAuthPageFailed instead of onLoginFailed.
                if (OneKeyLoginUtil.sdkInitialized) {
                    PhoneLoginHelper.mPlCallback?.onLoginFailed(
                        "one_key_login", tokenRet?.code ?: "-2",
                        tokenRet?.code ?: "-2", tokenRet?.msg ?: "")
                } else {
                    PhoneLoginHelper.mPlCallback?.onAuthPageFailed(
                        tokenRet?.code ?: "-2",
                        tokenRet?.msg ?: ""
                    )
                }
                PhoneLoginHelper.mPlCallback?.onOneKeyLoginFailed()
                if (!PhoneLoginHelper.isHideOneKeyUI) {
                    NoteLoginLauncher.startNoteLogin(activity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logError("PhoneLoginHelper", "onTokenFailed catch Exception：${e.message}")
            if (!PhoneLoginHelper.isHideOneKeyUI) {
                NoteLoginLauncher.startNoteLogin(activity)
            }
        }
        // Runs after every failure path, including parse errors: it resets the flag, closes the
        // login page and detaches the auth listener from the helper.
        OneKeyLoginUtil.sdkInitialized = false
        OneKeyLoginUtil.authHelper?.quitLoginPage()
        OneKeyLoginUtil.authHelper?.setAuthListener(null)
    }

    override fun onTokenSuccess(result: String) {
        try {
            val tokenRet = TokenRet.fromJson(result)
            LogUtil.logDebug("PhoneLoginHelper", "tokenRet " + tokenRet.msg + " " + tokenRet.code)
            // The two codes are checked separately, and any other code is ignored.
            if ("600001" == tokenRet.code) {
                PhoneLoginHelper.mPlCallback?.onAuthPageShown()
                LogUtil.logInfo("唤起授权页成功：$result")
                OneKeyLoginUtil.sdkInitialized = true
            }
            if ("600000" == tokenRet.code) {
                LogUtil.logInfo("获取token成功")
                // The token is stored in phoneNumber and sent as accessToken. If mRetrofit is
                // null, no request is made, but the listener is still detached.
                OneKeyLoginUtil.phoneNumber = tokenRet.token
                val oneKeyLoginRequestBean = OneKeyLoginRequestBean()
                oneKeyLoginRequestBean.accessToken = OneKeyLoginUtil.phoneNumber
                val oneKeyLoginApi = PhoneLoginHelper.mRetrofit?.create(OneKeyLoginApi::class.java)
                oneKeyLoginApi?.apply {
                    OneKeyLoginUtil.oneKeyLogin(activity, this, oneKeyLoginRequestBean)
                }
                LogUtil.logDebug("PhoneLoginHelper", "token = ***")
                OneKeyLoginUtil.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            LogUtil.logError("PhoneLoginHelper", "onTokenSuccess catch Exception " + e.message)
            e.printStackTrace()
            if (!PhoneLoginHelper.isHideOneKeyUI) {
                NoteLoginLauncher.startNoteLogin(activity)
            }
        }
    }
}
