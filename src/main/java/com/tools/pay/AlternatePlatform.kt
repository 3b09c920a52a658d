package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Channel 12: the order is paid on the page the pay server gives for it, outside the app. When
 * the paying activity resumes (ResumeActivityListener), the order's result is read from the pay
 * server. Only one pending callback is held at a time.
 */
object AlternatePlatform : IPlatform {

    override val payChannel: Int = 12

    private var payCallback: PayCallback? = null

    private var payOrderId: String? = null

    private var lifecycleCallbacks: ActivityResumeListener2? = null

    override fun login(request: LoginRequest, listener: LoginListener?) = AlipayH5Platform.login(request, listener)

    override fun pay(request: PayRequest, callback: PayCallback) {
        AccountManager.getActivityScope(request.activity).launch {
            val order = Request.createSkuPayOrder(request.sku.id, request.customData, request.userName)
            val activity = request.activity
            if (order == null) {
                callback.onFail(-3)
            } else if (activity == null || order.h5PayUrl.isNullOrEmpty()) {
                callback.onFail(-99)
            } else {
                payCallback = callback
                payOrderId = order.payOrderId
                PaySdk.hideLoading(activity)
                // Drop a listener left by an earlier attempt so at most one is registered.
                unregisterLifecycleCallback(activity)
                lifecycleCallbacks = ActivityResumeListener2(ResumeActivityListener(activity)).also {
                    (activity.applicationContext as Application).registerActivityLifecycleCallbacks(it)
                }
                try {
                    PaySdk.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(order.h5PayUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Exception) {
                    unregisterLifecycleCallback(activity)
                    payCallback?.onFail(-1)
                    payCallback = null
                }
            }
        }
    }

    /** The user is back on the paying activity: its resume listener goes, so the result is read once. */
    fun unregisterLifecycleCallback(activity: Activity) {
        lifecycleCallbacks?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleCallbacks = null
    }

    /** Checks the order up to 4 times, 1 s apart, and answers the pay callback once. */
    suspend fun pollPayResult() {
        var paid = false
        for (i in 0 until 4) {
            delay(1000)
            if (Request.getPayOrderStatus(payOrderId ?: break)?.isPaySuccess == true) {
                paid = true
                break
            }
        }
        if (paid) payCallback?.onSuccess() else payCallback?.onFail(-1)
        payCallback = null
        payOrderId = null
    }
}
