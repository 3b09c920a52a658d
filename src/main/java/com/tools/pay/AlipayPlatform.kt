/*
 * Connects the payment SDK to Alipay for login, raw auth codes and order payment. login and
 * requestAuthCode fetch auth info from the server, then run either OpenAuthTask or AuthTask, whose
 * results reach PayAuth.login, AuthResultHandler or the listener. pay has the server create an
 * order, then pays it in one step through PayTask or opens the Alipay sign page and polls the
 * server once the user returns. pendingPayCallback carries the caller's callback from pay to
 * whichever step reports the result, and is cleared after each report. lifecycleCallbacks holds
 * the resume listener used for activities that are not ComponentActivity.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.tools.pay.entity.AliAuthResult
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AlipayPlatform: IPlatform {

    /**
     * This channel value is passed to PaySdk.isAppInstalled and Request.getSubscribeInfo.
     */
    override val payChannel: Int
        get() = 1


    override fun init(context: Context) {
        super.init(context)
    }

    override suspend fun configureSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {
        super.configureSkus(autoQueryThirdSku, skus)
    }

    /**
     * An activity that is missing, finishing or destroyed fails at once with -99, before onStart;
     * every later failure arrives after onStart.
     */
    override fun login(loginRequest: LoginRequest, listener: LoginListener?) {
        val activity = loginRequest.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
            return
        }
        listener?.onStart()
        AccountManager.getActivityScope(activity).launch {
            // A null server response and a missing authInfo both become an empty string, which is
            // reported as the same -99 failure.
            var authInfo = Request.getAlipayAuthInfo()?.authInfo ?: ""
            if (authInfo.isEmpty()) {
                listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
                return@launch
            }
            // halfScreenAuth is added only when data is a Boolean true; data of any other type is
            // ignored.
            if ((loginRequest.data as? Boolean) == true) {
                authInfo = "$authInfo&halfScreenAuth=true"
            }
            // Pure OAuth SDK auth info goes through OpenAuthTask, anything else through AuthTask
            if (authInfo.contains("auth_type=PURE_OAUTH_SDK")) {
                openOauthTask(activity, authInfo, listener)
            } else {
                // authV2 blocks the calling thread, so it runs on IO; runAuthTaskV2 switches back
                // to Main to deliver the result.
                withContext(Dispatchers.IO) {
                    runAuthTaskV2(activity, authInfo, listener)
                }
            }
        }
    }

    /**
     * Failures are reported by code: -3 for no order or empty sign params, -99 for no activity,
     * and -10 when a sign-only order finds no Alipay app.
     */
    override fun pay(payRequest: PayRequest, callback: PayCallback) {
        AccountManager.getActivityScope(payRequest.activity).launch {
            val payOrder = Request.createSkuPayOrder(payRequest.sku.id, payRequest.customData, payRequest.userName)
            val signParams = payOrder?.aliPayParams
            if (payOrder == null || signParams.isNullOrEmpty()) {
                callback.onFail(-3)
            } else {
                val activity = payRequest.activity ?: run {
                    callback.onFail(-99)
                    return@launch
                }
                if (payOrder.isOnlySign()) {
                    // Sign-only orders need the Alipay app installed.
                    if (!PaySdk.isAppInstalled(payChannel)) {
                        callback.onFail(-10)
                        return@launch
                    } else {
                        // The callback is stored before the sign page opens, so the later poll or
                        // a launch failure can report through it; a second pay call in the
                        // meantime replaces it.
                        pendingPayCallback = callback
                        openAliCyclePaySignPage(activity, payOrder.payOrderId, signParams)
                    }
                } else {
                    pendingPayCallback = callback
                    AccountManager.getActivityScope(activity).launch {
                        startAliPay(activity, signParams)
                    }
                }
            }
        }
    }

    /**
     * Takes the same path as login, but an AuthCodeListener on the OpenAuthTask path receives the
     * raw auth code instead of a finished login.
     */
    fun requestAuthCode(loginRequest: LoginRequest, listener: AuthCodeListener?) {
        val activity = loginRequest.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
            return
        }
        listener?.onStart()
        AccountManager.getActivityScope(activity).launch {
            var authInfo = Request.getAlipayAuthInfo()?.authInfo ?: ""
            if (authInfo.isEmpty()) {
                listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
                return@launch
            }
            if ((loginRequest.data as? Boolean) == true) {
                authInfo = "$authInfo&halfScreenAuth=true"
            }
            // Pure OAuth SDK auth info goes through OpenAuthTask, anything else through AuthTask
            if (authInfo.contains("auth_type=PURE_OAUTH_SDK")) {
                openOauthTask(activity, authInfo, listener)
            } else {
                withContext(Dispatchers.IO) {
                    runAuthTaskV2(activity, authInfo, listener)
                }
            }
        }
    }

    suspend fun runAuthTaskV2(activity: Activity, authInfo: String, listener: PayCallback2?) {
        val task = AuthTask(activity)
        val result = task.authV2(authInfo, true)
        // The raw authV2 result map is wrapped in AliAuthResult, and AuthResultHandler then turns
        // it into listener calls.
        val authResult = AliAuthResult(result, true)
        Logger.d("alipay AuthTask authV2 result $authResult")
        withContext(Dispatchers.Main) {
            AuthResultHandler(authResult, listener).handle()
        }
    }

    fun openOauthTask(activity: Activity, authInfo: String, listener: PayCallback2?) {
        // Becomes the scheme value handed to OpenAuthTask, for example "com.example.app" gives
        // "com.example.app_pay_auth".
        val skipVersion = activity.packageName + "_pay_auth"
        val openAuthTask = OpenAuthTask(activity)
        val bizType: OpenAuthTask.BizType = OpenAuthTask.BizType.AccountAuth
        // The server's auth info becomes the query string of the auth page URL, passed under the
        // "url" key.
        val params = mapOf("url" to "https://authweb.alipay.com/auth?$authInfo")
        openAuthTask.execute(skipVersion, bizType, params, { resultCode, resultMsg, bundle ->
            onOauthResult(listener, activity, resultCode, resultMsg, bundle)
        }, false)
    }

    /**
     * Only OpenAuthTask.OK with a bundle counts as success, and a missing auth_code is still
     * passed on as an empty string.
     */
    private fun onOauthResult(listener: PayCallback2?, activity: Activity, code: Int, msg: String?, bundle: Bundle?) {
        Logger.d("alipay OpenAuthTask result code=$code msg=$msg bundle=$bundle")
        var authCode = ""
        if (code == OpenAuthTask.OK && bundle != null) {
            authCode = bundle.getString("auth_code") ?: ""
            // Listeners that are neither LoginListener nor AuthCodeListener get no success call.
            when (listener) {
                is LoginListener -> {
                    AccountManager.getActivityScope(activity).launch(Dispatchers.Main) {
                        PayAuth.login(1, authCode, null, listener)
                    }
                }

                is AuthCodeListener -> {
                    listener.onSuccess(authCode)
                }
            }
        } else {
            // The SDK's own result code is passed to onError as the error code.
            listener?.onError(code, "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail))
        }
    }

    /**
     * Kept so that openAliCyclePaySignPage and the listener itself can unregister it, leaving at
     * most one registered at a time.
     */
    private var lifecycleCallbacks: ActivityResumeListener2? = null

    fun unregisterLifecycleCallback(activity: Activity) {
        lifecycleCallbacks?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleCallbacks = null
    }

    private fun openAliCyclePaySignPage(activity: Activity, payOrderId: String?, signParams: String) {
        // Drops any listener left by an earlier sign attempt before starting a new one.
        unregisterLifecycleCallback(activity)
        // Check the sign result once the user comes back from the Alipay sign page
        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch {
                var resumeCount = 0
                // The block runs on each entry into RESUMED, and the first run comes at once while
                // the activity is still resumed. So count 1 is now, count 2 is the return from
                // Alipay and starts the only poll, and later resumes do nothing.
                activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    if (++resumeCount == 2) {
                        activity.lifecycleScope.launch { pollSignResult(payOrderId) }
                    }
                }
            }
        } else {
            // Without lifecycleScope, an app-wide callback watches resumes and ignores other
            // activities. It unregisters itself on the first match, so the first resume after
            // registration triggers a single poll.
            lifecycleCallbacks = ActivityResumeListener2 { resumed ->
                if (resumed == activity) {
                    unregisterLifecycleCallback(activity)
                    AccountManager.scope.launch { pollSignResult(payOrderId) }
                }
            }.also {
                (activity.applicationContext as Application).registerActivityLifecycleCallbacks(it)
            }
        }
        // Params that are already an alipays startapp URI are opened as they are; anything else is
        // URL-encoded into sign_params of a startapp URI.
        val target = if (signParams.startsWith("alipays://platformapi/startapp")) {
            signParams
        } else {
            "alipays://platformapi/startapp?appId=60000157&appClearTop=false" +
                    "&startMultApp=YES&sign_params=${Uri.encode(signParams)}"
        }
        Logger.d("open alipay sign page\n$target")
        try {
            val uri = Uri.parse(target)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is required because the intent is started from PaySdk.context rather than
            // from the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PaySdk.context.startActivity(intent)
        } catch (e: Exception) {
            // If the sign page cannot be opened, the pay fails with -1 and the stored callback is
            // dropped.
            pendingPayCallback?.onFail(-1)
            pendingPayCallback = null
        }
    }

    private var pendingPayCallback: PayCallback? = null

    /**
     * Pays the order with the Alipay SDK (its app, or its web page without it): 9000 is paid,
     * 6001 is cancelled by the user (-2), 6002 a network failure (-3); any other answer leaves the
     * order unpaid (-4, as an unconfirmed signing).
     */
    private suspend fun startAliPay(activity: Activity, orderInfo: String) {
        // A null result map falls through to the else branch, reporting -4 with a null memo.
        val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(orderInfo, true) }
        when (result?.get("resultStatus")) {
            "9000" -> pendingPayCallback?.onSuccess()
            "6001" -> pendingPayCallback?.onFail(-2)
            "6002" -> pendingPayCallback?.onFail(-3, result?.get("memo"))
            else -> pendingPayCallback?.onFail(-4, result?.get("memo"))
        }
        // Cleared so that a later poll or launch failure cannot report this order a second time.
        pendingPayCallback = null
    }

    /**
     * Checks up to four times, each after a one-second wait, so a success is found after roughly 1
     * to 4 seconds. It stops at the first confirmed signing, and the outcome is reported once
     * through pendingPayCallback.
     */
    suspend fun pollSignResult(payOrderId: String?) {
        Logger.d("next resume happen, start check sign result")
        var signResult = false
        for (i in 0 until 4) {
            delay(1000)
            Logger.d("loop check sign result, retry count $i")
            // Without an order id, the subscription's renewal status tells whether signing succeeded
            val signed: Boolean = if (payOrderId.isNullOrEmpty()) {
                // A null subscription response gives false, so that try counts as not signed.
                Request.getSubscribeInfo(payChannel)?.renewalStatus == SubscribeInfo.SUBSCRIBE_STATUS_YES
            } else {
                // A null order status counts as not signed, and the loop tries again.
                when (val result: PayOrderStatus? = Request.getPayOrderStatus(payOrderId)) {
                    is PayOrderStatus -> result.isSignSuccess
                    else -> false
                }
            }
            if (signed) {
                signResult = true
                break
            }
        }

        Logger.d("loop finish, signResult = $signResult")
        if (signResult) {
            Reporter.onEvent("pay_ali_sign_suc")
            pendingPayCallback?.onSuccess()
        } else {
            Reporter.onEvent("pay_ali_sign_fail")
            pendingPayCallback?.onFail(-4)
        }
        pendingPayCallback = null
    }
}
