/*
 * Runs a payment through the Alipay app from a web payment link, and rejects login. The payment
 * asks the server for a pay URL, opens it in Alipay through a deep-link intent, and waits for the
 * user to come back to the launching activity. It then polls the user's VIP status to decide
 * whether the payment succeeded. payCallback keeps the pending callback across the trip out and
 * back, and lifecycleCallbacks keeps the resume listener so it can be unregistered.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.EasyPayData
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.utils.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object AlipayH5Platform : IPlatform {

    override val payChannel: Int = 10

    /**
     * The callback of the payment in progress. It is set before Alipay opens and cleared after a
     * launch failure or a finished result check.
     */
    private var payCallback: PayCallback? = null

    /**
     * Used only for activities that are not ComponentActivity. It is kept so the listener can be
     * removed before a new attempt or once it has fired.
     */
    private var lifecycleCallbacks: ActivityResumeListener2? = null

    /**
     * Login always fails with code -99, an empty second argument and the not-supported message.
     */
    override fun login(request: LoginRequest, listener: LoginListener?) {
        listener?.onError(
            -99,
            "",
            PaySdk.context.getString(R.string.pay_sdk_not_support_login)
        )
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        AccountManager.getActivityScope(request.activity).launch {
            // A missing subChannel defaults to 1, which is the only sub-channel handled below.
            val subChannel = request.sku.subChannel ?: 1

            val skuId = request.sku.id
            val customData = request.customData
            val requestUrl = Request.build("/api/v1/payment/easy/pay/h5")
            // customData is sent as a JSON string nested inside the JSON body, not as a nested
            // object.
            val requestParams = mutableMapOf<String, Any>("skuId" to skuId, "channel" to subChannel)
            customData?.let { c -> requestParams["customData"] = GsonHolder.gson.toJson(c) }
            // Suspends until ContinuationCallback resumes with the EasyPayData parsed from
            // BaseResponse<EasyPayData>, or with null.
            val easyPayData = suspendCancellableCoroutine<EasyPayData?> { continuation ->
                Request.client.newCall(
                    okhttp3.Request.Builder()
                        .url(requestUrl)
                        .post(requestParams.toJsonBody())
                        .build()
                ).enqueue(ContinuationCallback(continuation, object : TypeToken<BaseResponse<EasyPayData>>() {}.type))
            }
            if (easyPayData == null) {
                //网络请求失败
                callback.onFail(-3)
            } else {
                // Only sub-channel 1 leads to Alipay; any other sub-channel fails with -99 after
                // the server call.
                if (subChannel == 1) {
                    processAlipayH5(easyPayData, request, callback)
                } else {
                    Logger.d("EasyPay not support. subChannel=$subChannel")
                    callback.onFail(-99)
                }
            }
        }
    }

    private fun processAlipayH5(
        easyPayData: EasyPayData, request: PayRequest, callback: PayCallback,
    ) {
        val activity = request.activity
        // Needs the request's activity and a non-empty URL; otherwise the payment fails with -99
        // and payCallback stays untouched.
        if (activity != null && !easyPayData.h5PayUrl.isNullOrEmpty()) {
            // Stored before the page opens so that both the launch-failure path and checkPayResult
            // can report to it.
            payCallback = callback
            PaySdk.hideLoading(activity)
            openAlipayPage(activity, easyPayData.h5PayUrl ?: "")
        } else {
            callback.onFail(-99)
        }
    }

    private fun openAlipayPage(activity: Activity, h5PayUrl: String) {
        // Drops a listener left from an earlier attempt, so a stale resume cannot trigger a check
        // for this payment.
        lifecycleCallbacks?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(
                it
            )
        }
        lifecycleCallbacks = null
        // Waits for a real pause followed by a resume. The coroutine belongs to lifecycleScope, so
        // it is cancelled when the activity is destroyed and its observer is removed.
        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch {
                // Wait until the user leaves for Alipay and comes back to this activity
                activity.lifecycle.awaitEvent(Lifecycle.Event.ON_PAUSE)
                activity.lifecycle.awaitEvent(Lifecycle.Event.ON_RESUME)
                checkPayResult()
            }
        } else {
            // The application-wide listener ignores other activities. It unregisters itself before
            // checking so that the check runs once per registration.
            val callback: (Activity) -> Unit = { resumeActivity ->
                if (activity == resumeActivity) {
                    clearLifecycleCallbacks(activity)
                    AccountManager.scope.launch { checkPayResult() }
                }
            }
            lifecycleCallbacks = ActivityResumeListener2(callback)
            (activity.applicationContext as Application).registerActivityLifecycleCallbacks(
                lifecycleCallbacks
            )
        }
        var url = "$h5PayUrl&ts=${System.currentTimeMillis()}"
        if (PaySdk.payConfig.logEnable) url += "&debug=1"
        // The whole URL is percent-encoded so that its own "?" and "&" stay inside the url
        // parameter instead of splitting the deep link's parameters.
        val target = "alipays://platformapi/startapp?appId=20000067&url=${Uri.encode(url)}"
        Logger.d("open alipay page\n$target")
        try {
            val uri: Uri = Uri.parse(target)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is required because the intent is started from PaySdk.context rather than
            // from the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PaySdk.context.startActivity(intent)
        } catch (e: Exception) {
            payCallback?.onFail(-1)
            payCallback = null
        }
    }

    private fun clearLifecycleCallbacks(activity: Activity) {
        lifecycleCallbacks?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(
                it
            )
        }
        lifecycleCallbacks = null
    }

    /**
     * Suspends until this lifecycle emits the target event. addObserver only replays catch-up
     * events up to the current state, so ON_PAUSE is never replayed on a resumed activity and must
     * really happen.
     */
    private suspend fun Lifecycle.awaitEvent(target: Lifecycle.Event) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == target) {
                        removeObserver(this)
                        // The isActive guard stops a resume after cancellation; the observer has
                        // already removed itself, so it fires once.
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                }
            }
            addObserver(observer)
            continuation.invokeOnCancellation { removeObserver(observer) }
        }

    /**
     * Checks up to 4 times, waiting 1 s before each check. If VIP shows on the third query, the
     * loop stops at i=2 after about 3 s plus query time; if it never shows, the payment fails with
     * -1.
     */
    private suspend fun checkPayResult() {
        Logger.d("next resume happen, start check pay result")
        var payResult = false
        val retryCount = 4
        for (i in 0 until retryCount) {
            delay(1000)
            Logger.d("loop check pay result, retry count $i")
            // A null user counts as not VIP, so the loop keeps going.
            val user = PaySdk.queryUser()
            if (user?.isVip == true) {
                payResult = true
                Logger.d("loop check pay result, pay success")
                break;
            }
        }
        Logger.d("loop finish, payResult is $payResult")
        //本次支付结束，无论成功还是失败都清空
        if (payResult) {
            Reporter.onEvent("pay_ep_suc")
            payCallback?.onSuccess()
        } else {
            Reporter.onEvent("pay_ep_fail_loop")
            payCallback?.onFail(-1)
        }
        payCallback = null
    }

}
