/*
 * Asks the strategy server whether the client's IP is in a blacklisted area and caches the answer
 * in isIpBlack. checkIp runs the query on AccountManager.scope and reports through a callback,
 * while checkIpSync queries inline. Both reuse a non-null cached answer unless force is set.
 */
package com.tools.pay.utils

import com.tools.pay.AccountManager
import com.google.gson.reflect.TypeToken
import com.tools.pay.ContinuationCallback
import com.tools.pay.PrefStore
import com.tools.pay.entity.StrategyResult
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object PayTool {

    fun checkIp(
        force: Boolean = false,
        timeout: Long = 1500L,
        callback: ((Boolean?) -> Unit)? = null
    ) {
        // A cached true or false returns at once. A null cache means never queried, timed out or
        // failed, so it triggers a new query.
        if (!force && isIpBlack != null) {
            callback?.invoke(isIpBlack)
            return@checkIp
        }

        AccountManager.scope.launch {
            // If the query runs past the timeout, null is stored, so the next call queries again.
            isIpBlack = withTimeoutOrNull(timeout) {
                queryIpBlack()
            }
            callback?.invoke(isIpBlack)
        }
    }

    suspend fun checkIpSync(
        force: Boolean = false,
        timeout: Long = 1500L,
    ): Boolean? {
        if (force || isIpBlack == null) {
            isIpBlack = withTimeoutOrNull(timeout) {
                queryIpBlack()
            }
        }
        return isIpBlack
    }

    suspend fun queryIpBlack(): Boolean? {
        // Turns the OkHttp enqueue into a suspend call, resumed by ContinuationCallback with the
        // parsed StrategyResult.
        val strategyResult: StrategyResult? = suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder()
                .url(System.getProperty("app.server", "https://strategy.example") + "/api/v1/client/strategy/ip/belong/black/area")
                .get()
                .build()
            Request.client.newCall(request).enqueue(ContinuationCallback(continuation, object : TypeToken<BaseResponse<StrategyResult>>() {}.type))
        }
        // A null result yields null rather than false.
        return strategyResult?.isBlack
    }

    var isIpBlack: Boolean? = null
        private set

    val isNewUser: Boolean get() = PrefStore.isNewUser
}
