/*
 * Keeps one-key phone login state in a singleton and runs two flows on it. accelerateOneKeyLogin
 * reads a stored token JSON and, when its code matches, asks authHelper on an IO coroutine to
 * accelerate the login page, recording a pre-fetch state so later calls return early. oneKeyLogin
 * wires a request, a success handler and an error handler into a LoginComponents and runs the
 * request in a main-scope coroutine, passing its result to the success handler. Acceleration does
 * nothing until tokenJson holds a non-empty token.
 */
package phonelogin

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast

import app.login.ui.CallbackExceptionHandlerElement
import phone.login.OneKeyLoginErrorHandler
import phone.login.OneKeyLoginSuccessHandler
import phone.login.RequestOneKeyLoginLambda
import phonelogin.core.OneKeyLoginApi
import app.login.ui.LogUtil
import app.login.ui.LoginComponents
import app.login.ui.LoginPageConfigLoader
import app.login.ui.OneKeyUiBean

import app.subscribe.ui.PayReportUtils

import auth.ItemClickListener

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.model.TokenRet


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OneKeyLoginUtil {

    internal var authHelper: PhoneNumberAuthHelper? = null
    internal var phoneNumber: String? = null
    internal var listener: Any? = null
    internal var sdkInitialized = false
    /**
     * Serialized TokenRet read by accelerateOneKeyLogin; while it is empty, acceleration returns
     * before any parsing.
     */
    internal var tokenJson = ""
    internal var loggedIn = true
    /**
     * Starts at 0; either STATE_PRE_GOT or STATE_PRE_GETTING makes accelerateOneKeyLogin return at
     * its state check.
     */
    internal var preGotState = 0
    internal var accelerateState: ItemClickListener = ItemClickListener(-1)
    internal var loginScope: LoginPageConfigLoader? = null
    /**
     * The texts and drawables are resolved when the object is first initialized, so
     * PhoneLoginHelper.application must be available by then.
     */
    val uiConfig = OneKeyUiBean(
        userProtocolName = PayReportUtils.getPhoneLoginString(R.string.str_pl_str_protocol),
        privacyProtocolName = PayReportUtils.getPhoneLoginString(R.string.str_pl_privacy_policy),
        loginBtnText = PayReportUtils.getPhoneLoginString(R.string.str_pl_phone_one_key_login),
        smsLoginContentText = PayReportUtils.getPhoneLoginString(R.string.str_pl_code_login_title),
        smsIcon = PhoneLoginHelper.application.resources.getDrawable(R.drawable.ic_pl_sms_login),
        secondDialogTitleText = PayReportUtils.getPhoneLoginString(R.string.str_pl_verify_dialog_title),
        secondDialogBtnDoneText = PayReportUtils.getPhoneLoginString(R.string.str_pl_one_key_login_agree),
        secondDialogBtnCancelBackground = PhoneLoginHelper.application.resources.getDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
        secondDialogBtnCancelText = PayReportUtils.getPhoneLoginString(R.string.str_pl_one_key_login_cancel),
    )

    const val STATE_PRE_GOT = 1
    const val STATE_PRE_GETTING = 2

    fun accelerateOneKeyLogin(force: Boolean) {
        try {
            // force skips only this logged-in check; the state and token checks below still apply.
            if (loggedIn && !force) {
                LogUtil.logDebug("PhoneLoginHelper", "accelerateOneKeyLogin isLogined")
                return
            }
            if (preGotState == STATE_PRE_GOT || preGotState == STATE_PRE_GETTING) {
                LogUtil.logDebug(
                    "PhoneLoginHelper", "accelerateOneKeyLogin mHasPreGotNum = $preGotState"
                )
                return
            }
            if (TextUtils.isEmpty(tokenJson)) {
                LogUtil.logDebug("PhoneLoginHelper", "accelerateOneKeyLogin mTokenJson = null")
                return
            }
            val tokenRet = TokenRet.fromJson(tokenJson)
            val code = tokenRet.code
            // Only this one token code starts acceleration; any other code leaves preGotState
            // unchanged, so a later call can try again.
            if ("600024" == code) {
                // The state is set before launching, so a second call made while the request is
                // running returns at the state check.
                preGotState = STATE_PRE_GOT
                MainScope().launch(Dispatchers.IO) {
                    authHelper?.accelerateLoginPage(5000, object : PreLoginResultListener {
                        override fun onTokenSuccess(vendor: String?) {
                            LogUtil.logDebug("PhoneLoginHelper", "accelerateOneKeyLogin onTokenSuccess")
                        }

                        // Failure is only logged and preGotState is not reset, so acceleration is
                        // not attempted again.
                        override fun onTokenFailed(vendor: String?, ret: String?) {
                            LogUtil.logDebug("PhoneLoginHelper", "accelerateOneKeyLogin onTokenFailed")
                        }
                    })
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown here, for example while parsing tokenJson, are printed and not
            // rethrown to the caller.
            e.printStackTrace()
        }
    }

    fun oneKeyLogin(
        activity: Activity, api: OneKeyLoginApi, oneKeyLoginRequestBean: OneKeyLoginRequestBean
    ) {
        // Each call creates its own scope, and the coroutine runs on the main dispatcher.
        val scope = MainScope()
        val components = LoginComponents()
        components.loginRequest = RequestOneKeyLoginLambda(api, oneKeyLoginRequestBean)
        components.successHandler = OneKeyLoginSuccessHandler(activity)
        components.errorHandler = OneKeyLoginErrorHandler(activity)
        // failures of the request are routed to the error handler by the handler element
        scope.launch(CallbackExceptionHandlerElement(components)) {
            // If invoke throws, the success handler is skipped and the exception goes to the
            // handler element.
            val result = components.loginRequest?.invoke()
            components.successHandler?.invoke(result)
        }
    }

}
