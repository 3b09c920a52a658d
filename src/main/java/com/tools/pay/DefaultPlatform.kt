package com.tools.pay

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.utils.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * WeChat (channel 0). The WeChat app answers through RealWXEntryActivity, which reports to the
 * pending callback held here.
 */
object DefaultPlatform : IPlatform {

    override val payChannel: Int = 0

    /** Registered with the app id of the last order; null until a WeChat order was made. */
    var wxApi: IWXAPI? = null
    var payCallback: PayCallback? = null
    var pendingPayment: PayRequest? = null
    var pendingPayOrderId: String? = null
    var loginListener: PayCallback2? = null

    override fun login(request: LoginRequest, listener: LoginListener?) {
        val api = wxApi
        if (!PaySdk.isAppInstalled(payChannel) || api == null) {
            listener?.onError(-10, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
            return
        }
        listener?.onStart()
        loginListener = listener
        api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        AccountManager.getActivityScope(request.activity).launch {
            // -10: the WeChat app is not installed
            if (!PaySdk.isAppInstalled(payChannel)) {
                callback.onFail(-10)
                return@launch
            }
            val order = Request.createSkuPayOrder(request.sku.id, request.customData, request.userName)
            val params = order?.wxPayParams
            if (order == null || params.isNullOrEmpty()) {
                callback.onFail(-3)
                return@launch
            }
            val appId = params["appid"]
            val api = WXAPIFactory.createWXAPI(PaySdk.context, appId).also { it.registerApp(appId); wxApi = it }
            payCallback = callback
            pendingPayment = request
            pendingPayOrderId = order.payOrderId
            val sent = api.sendReq(PayReq().apply {
                this.appId = appId
                partnerId = params["partnerid"]
                prepayId = params["prepayid"]
                packageValue = params["package"]
                nonceStr = params["noncestr"]
                timeStamp = params["timestamp"]
                sign = params["sign"]
            })
            // The SDK sends nothing to a WeChat app whose signature it does not know: no usable app (-10)
            if (!sent) {
                payCallback = null
                pendingPayment = null
                callback.onFail(-10)
            }
        }
    }

    /**
     * WeChat answered the pending payment: its page is closed.
     */
    fun onPayResponse() {
        pendingPayment?.activity?.let { PaySdk.hideLoading(it) }
    }

    /**
     * Checks the pending order up to 4 times, 1 s apart, and reports the outcome once.
     */
    suspend fun loopForSignResult() {
        var success = false
        for (i in 0 until 4) {
            delay(1000)
            Logger.d("loop check wechat order, retry count $i")
            val status: PayOrderStatus? = Request.getPayOrderStatus(pendingPayOrderId ?: break)
            if (status != null && (status.isPaySuccess || status.isSignSuccess)) {
                success = true
                break
            }
        }
        if (success) payCallback?.onSuccess() else payCallback?.onFail(-4)
        payCallback = null
        pendingPayment = null
        pendingPayOrderId = null
    }

    /**
     * Exchanges a WeChat auth code for a login on the server.
     */
    suspend fun loginWithCode(code: String) {
        PayAuth.login(payChannel, code, null, loginListener as? LoginListener)
        loginListener = null
    }
}
