/*
 * Relays WeChat responses into the SDK's payment and login results. Each intent, whether it
 * arrives at creation or as a new intent, goes to DefaultPlatform.wxApi and then to the UI
 * bridge's handler, both with this activity as event handler. onResp closes the activity and
 * dispatches by response type. Business webview, mini program and business view responses start a
 * sign-result query when an order is pending, direct pay maps its error code onto the pay
 * callback, and auth responses feed the login listener. The state it reads and clears lives in
 * DefaultPlatform.
 */
package com.tools.pay.platform

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.AuthCodeListener
import com.tools.pay.DefaultPlatform
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.utils.Logger

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = intent
        // The WeChat SDK parses the intent and calls back onReq or onResp here; the bridge
        // handler, when configured, gets the same intent.
        DefaultPlatform.wxApi?.handleIntent(intent, this)
        PaySdk.payConfig.uiBridge?.wxHandler?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it; a null intent is stored but not
        // dispatched.
        setIntent(intent)
        if (intent != null) {
            DefaultPlatform.wxApi?.handleIntent(intent, this)
            PaySdk.payConfig.uiBridge?.wxHandler?.handleIntent(intent, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        Log.e("PaySdk", "WXEntryActivity onReq ${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Log.e("PaySdk", "WXEntryActivity onResp ${resp?.type}")
        // finish only schedules closing, so the dispatch below still runs.
        finish()

        // A null response skips local handling but still reaches the bridge handler at the end.
        if (resp != null) {
            when (resp.type) {
                // 打开业务网页
                ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW -> {
                    Logger.d("WXOpenBusinessWebview resp resultInfo=${(resp as? WXOpenBusinessWebview.Resp)?.resultInfo}, start loopForSignResult")
                    DefaultPlatform.onPayResponse()

                    // With a pending order id the result is polled in a main-dispatcher coroutine,
                    // so onResp returns before it is known.
                    if (DefaultPlatform.pendingPayOrderId != null) {
                        // 有支付状态，直接查询
                        MainScope().launch { DefaultPlatform.loopForSignResult() }
                    } else {
                        Logger.d("pendingPayOrderId is null, ignore")
                        // Reports generic failure -1, then clears the callback and pending payment
                        // so a later response finds neither.
                        DefaultPlatform.payCallback?.onFail(-1)
                        DefaultPlatform.payCallback = null
                        DefaultPlatform.pendingPayment = null
                    }
                }

                // 小程序、业务视图
                ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM, ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW -> {
                    // These responses are only logged; the rest matches the business webview
                    // branch.
                    if (resp is WXLaunchMiniProgram.Resp) {
                        Logger.d("WXLaunchMiniProgram resp extMsg=${resp.extMsg}")
                    }
                    if (resp is WXOpenBusinessView.Resp) {
                        Logger.d("WXOpenBusinessView resp extMsg=${resp.extMsg}, businessType=${resp.businessType}")
                    }

                    Logger.d("handleResponse type=${resp.type}, start loopForSignResult")
                    DefaultPlatform.onPayResponse()
                    if (DefaultPlatform.pendingPayOrderId != null) {
                        // 有支付状态，直接查询
                        MainScope().launch { DefaultPlatform.loopForSignResult() }
                    } else {
                        Logger.d("pendingPayOrderId is null, ignore")
                        DefaultPlatform.payCallback?.onFail(-1)
                        DefaultPlatform.payCallback = null
                        DefaultPlatform.pendingPayment = null
                    }
                }

                // 微信支付
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // 0 成功，-2 用户取消，其他为失败
                    when (resp.errCode) {
                        // For example, an errCode of -3 reports event pay_wx_fail_-3 and
                        // onFail(-1), while ERR_USER_CANCEL gives onFail(-2).
                        BaseResp.ErrCode.ERR_OK -> {
                            Reporter.onEvent("pay_wx_suc")
                            DefaultPlatform.payCallback?.onSuccess()
                        }
                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            Reporter.onEvent("pay_wx_cancel")
                            DefaultPlatform.payCallback?.onFail(-2)
                        }
                        else -> {
                            Reporter.onEvent("pay_wx_fail_${resp.errCode}")
                            DefaultPlatform.payCallback?.onFail(-1)
                        }
                    }
                    // The callback is cleared after any outcome, but pendingPayment is left
                    // unchanged in this branch.
                    DefaultPlatform.payCallback = null
                }
                // 微信登录
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    // Only a SendAuth.Resp carries the auth code; any other class with this type
                    // is ignored.
                    if (resp is SendAuth.Resp) {
                        when (val code = resp.errCode) {
                            BaseResp.ErrCode.ERR_OK -> {
                                val authCode = resp.code
                                val listener = DefaultPlatform.loginListener
                                // A LoginListener has the code exchanged by loginWithCode in a
                                // coroutine and is not cleared here; an AuthCodeListener gets the
                                // raw code and is cleared; a null or other listener gets nothing.
                                when (listener) {
                                    is LoginListener -> {
                                        MainScope().launch { DefaultPlatform.loginWithCode(authCode) }
                                    }
                                    is AuthCodeListener -> {
                                        listener.onSuccess(authCode)
                                        DefaultPlatform.loginListener = null
                                    }
                                }
                            }
                            else -> {
                                // The listener receives the WeChat code unchanged, an empty second
                                // argument and a localized message, then is cleared.
                                val errMsg = if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                                    PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                                } else {
                                    PaySdk.context.getString(R.string.pay_sdk_login_fail)
                                }
                                DefaultPlatform.loginListener?.onError(code, "", errMsg)
                                DefaultPlatform.loginListener = null
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // Runs for every response, including null and unrecognized types.
        PaySdk.payConfig.uiBridge?.wxHandler?.onResp(resp)
    }

}
