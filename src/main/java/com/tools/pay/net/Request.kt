/*
 * Builds one OkHttp client with the common-parameter interceptor, plus the logging interceptor
 * when logging is on, and resolves each path against a base URL. The suspending calls go through
 * call(), which waits until ContinuationCallback resumes it with the parsed result or null. get()
 * and post() build the requests, and post() encodes its params with toJsonBody. clearSession
 * instead runs synchronously on the caller's thread.
 */
package com.tools.pay.net

import com.google.gson.reflect.TypeToken
import com.tools.pay.BaseResponseType
import com.tools.pay.ContinuationCallback
import com.tools.pay.GsonHolder
import com.tools.pay.ListResponseType
import com.tools.pay.LoggingInterceptor
import com.tools.pay.ParamsInterceptor
import com.tools.pay.PaySdk
import com.tools.pay.entity.AlipayAuthInfo
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.entity.SkuPayOrder
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.toJsonBody
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.internal.EMPTY_REQUEST
import java.lang.reflect.Type

/**
 * The pay server: its base URL, its client and the calls made outside AccountManager.
 */
object Request {

    /**
     * Built on first use; every request carries the common parameters, and the log when enabled.
     */
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ParamsInterceptor())
        .apply { if (PaySdk.payConfig.logEnable) addInterceptor(LoggingInterceptor()) }
        .build()

    /**
     * A JVM system property app.server overrides the configured base URL, and with neither set the
     * fixed default is used. Paths are appended as they are, so a base ending in a slash would
     * give a double slash.
     */
    fun baseUrl(): String =
        System.getProperty("app.server", PaySdk.payConfig.baseUrl ?: "https://pay.example")

    fun build(path: String): String = baseUrl() + path

    /**
     * Logs the device's user out on the server; true when the server confirms. Blocking.
     */
    fun clearSession(): Boolean {
        // execute() blocks the calling thread, so this must not run on Android's main thread, and
        // use closes the response.
        val request = okhttp3.Request.Builder().url(build("/api/v1/user/logout")).post(EMPTY_REQUEST).build()
        // Any exception, an error status or an unparseable body makes the result false.
        return runCatching {
            client.newCall(request).execute().use { response ->
                val body = if (response.isSuccessful) response.body?.string().orEmpty() else ""
                GsonHolder.gson.fromJson<BaseResponse<Any>>(body, BaseResponseType().type)?.isSuccess == true
            }
        }.getOrDefault(false)
    }

    suspend fun getAlipayAuthInfo(): AlipayAuthInfo? =
        call(get("/api/v1/user/alipay/authInfo"), object : TypeToken<BaseResponse<AlipayAuthInfo>>() {}.type)

    suspend fun createSkuPayOrder(skuId: String, customData: Map<String, Any>?, userName: String?): SkuPayOrder? {
        val params = mutableMapOf<String, Any>("skuId" to skuId)
        // customData goes as one JSON string inside the params, not as a nested object.
        customData?.let { params["customData"] = GsonHolder.gson.toJson(it) }
        userName?.let { params["userName"] = it }
        return call(post("/api/v1/payment/order", params), object : TypeToken<BaseResponse<SkuPayOrder>>() {}.type)
    }

    /**
     * Whether the pay server confirms a store purchase as paid; the order's customData ties it to
     * its user.
     */
    suspend fun verifyHonor(purchaseToken: String, customData: Map<String, Any>?): Boolean =
        verify("/api/v1/payment/honor/verify", purchaseToken, customData)

    suspend fun verifyHuawei(purchaseToken: String, customData: Map<String, Any>?): Boolean =
        verify("/api/v1/payment/huawei/verify", purchaseToken, customData)

    private suspend fun verify(path: String, purchaseToken: String, customData: Map<String, Any>?): Boolean {
        val params = mutableMapOf<String, Any>("purchaseToken" to purchaseToken)
        customData?.let { params["customData"] = GsonHolder.gson.toJson(it) }
        // A null or false result counts as not verified, and that includes any network or parse
        // failure.
        return call<Boolean>(post(path, params), object : TypeToken<BaseResponse<Boolean>>() {}.type) == true
    }

    /**
     * The subscription on one channel, or the active one on any channel when none is given.
     */
    suspend fun getSubscribeInfo(payChannel: Int?): SubscribeInfo? =
        call(
            get("/api/v1/subscribe/info" + if (payChannel != null) "?payChannel=$payChannel" else ""),
            object : TypeToken<BaseResponse<SubscribeInfo>>() {}.type
        )

    /**
     * AlternatePlatform and DefaultPlatform poll this once a second until the order is paid, and
     * any failure gives null.
     */
    suspend fun getPayOrderStatus(payOrderId: String): PayOrderStatus? =
        call(
            get("/api/v1/payment/order/status?payOrderId=$payOrderId"),
            object : TypeToken<BaseResponse<PayOrderStatus>>() {}.type
        )

    suspend fun getSubscribeRecord(): List<SubscribeRecord>? =
        call(get("/api/v1/subscribe/record"), ListResponseType().type)

    /**
     * With a null type, ContinuationCallback resumes with the whole envelope, so callers can read
     * its message.
     */
    suspend fun cancelSubscribe(params: Map<String, Any>): BaseResponse<Any>? =
        call(post("/api/v1/subscribe/cancel", params), null)

    suspend fun clearVip(): BaseResponse<Any>? = call(post("/api/v1/user/vip/clear", emptyMap()), null)

    private fun get(path: String) = okhttp3.Request.Builder().url(build(path)).get().build()

    private fun post(path: String, params: Map<String, Any>) =
        okhttp3.Request.Builder().url(build(path)).post(params.toJsonBody()).build()

    /**
     * Suspends until OkHttp's callback resumes it, which gives null on a network error, a non-2xx
     * status or a body that does not parse.
     */
    private suspend fun <T> call(request: okhttp3.Request, type: Type?): T? =
        suspendCancellableCoroutine { continuation ->
            client.newCall(request).enqueue(ContinuationCallback(continuation, type))
        }
}
