/*
 * Keeps a user's coin balance in a state flow and syncs it with a coin server over HTTP. Each of
 * the three suspend calls builds an OkHttp request against the current host and suspends until its
 * callback parses the reply into a Coin or yields null. A Coin's totalCoin is then written into
 * the shared state, while null leaves the state as it was. Callers read the balance through
 * getTotalCoin or observe the flow, and they can override the balance locally or repoint the host.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Coin
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object PayCoin {
    /**
     * The host is taken from the app.server system property if it is set, and otherwise from the
     * configured environment. It is read when the object first initializes, so a later change of
     * environment does not move it; only setHost does.
     */
    private var apiHost = System.getProperty("app.server") ?: if (PaySdk.payConfig.environment == SandBox)
        "http://203.0.113.16:8883"
    else
        "https://coin.example"

    /**
     * Starts at 0 until a successful call or updateTotalCoin replaces it.
     */
    private val totalCoinState = MutableStateFlow(0L)

    /**
     * Returns true only when the server replied with a parsable Coin. A network failure, an empty
     * body or a parse error yields false and leaves the balance unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun addCoin(coinAmount: Long, extra: String): Boolean {
        val url = "$apiHost/api/v1/coin/add"
        // amount and code are sent as form fields through toFormBody.
        val params = mapOf(
            "amount" to coinAmount,
            "code" to extra
        )
        // The continuation is resumed from OkHttp's callback thread. No cancellation handler is
        // registered, so the request keeps running after the caller is cancelled, and the
        // callback's isActive check then skips the resume.
        val coin = suspendCancellableCoroutine<Coin?> { cont ->
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toFormBody())
                .build()
            Request.client.newCall(request)
                .enqueue(AddCoinCallback(cont))
        }
        coin?.let { totalCoinState.value = it.totalCoin }
        return coin != null
    }

    private class AddCoinCallback(private val cont: CancellableContinuation<Coin?>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (cont.isActive) {
                cont.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.successBodyOrEmpty()
            var result: Coin? = null
            // An empty string skips parsing, so the continuation resumes with null.
            if (responseStr.isNotEmpty()) {
                try {
                    val baseResponse = GsonHolder.getGson().fromJson<BaseResponse<Coin>>(
                        responseStr,
                        object : TypeToken<BaseResponse<Coin>>() {}.type
                    )
                    // Only a non-null Coin in result counts; a JSON reply whose result is missing
                    // or null leaves result null.
                    if (baseResponse?.result is Coin && baseResponse != null) {
                        result = baseResponse.result
                    }
                } catch (e: Exception) {
                    // Malformed JSON is only logged, so it reaches the caller as null, just like a
                    // network failure.
                    e.printStackTrace()
                }
            }
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    /**
     * Follows the same flow as addCoin, but against the sub endpoint. The total reported by the
     * server replaces the local one, so true means the server answered with a Coin and a new
     * total.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun consumeCoin(coinAmount: Long, extra: String): Boolean{
        val url = "$apiHost/api/v1/coin/sub"
        val params = mapOf(
            "amount" to coinAmount,
            "code" to extra
        )
        val coin = suspendCancellableCoroutine<Coin?> { cont ->
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toFormBody())
                .build()
            Request.client.newCall(request)
                .enqueue(ConsumeCoinCallback(cont))
        }
        coin?.let { totalCoinState.value = it.totalCoin }
        return coin != null
    }

    /**
     * Parses the reply exactly as AddCoinCallback does.
     */
    private class ConsumeCoinCallback(private val cont: CancellableContinuation<Coin?>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (cont.isActive) {
                cont.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.successBodyOrEmpty()
            var result: Coin? = null
            if (responseStr.isNotEmpty()) {
                try {
                    val baseResponse = GsonHolder.getGson().fromJson<BaseResponse<Coin>>(
                        responseStr,
                        object : TypeToken<BaseResponse<Coin>>() {}.type
                    )
                    if (baseResponse?.result is Coin && baseResponse != null) {
                        result = baseResponse.result
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    fun getTotalCoin(): Long {
        return totalCoinState.value
    }

    /**
     * Exposes the mutable flow itself, so collectors see every change and callers can also write
     * to it directly without contacting the server.
     */
    fun getTotalCoinFlow(): MutableStateFlow<Long> {
        return totalCoinState
    }

    /**
     * Sends a GET with no parameters and returns nothing, so a failed query is silent and the
     * previous balance stays.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryUserCoin() {
        val url = "$apiHost/api/v1/coin/getUserCoin"
        val coin = suspendCancellableCoroutine<Coin?> { cont ->
            val request = okhttp3.Request.Builder()
                .url(url)
                .get()
                .build()
            Request.client.newCall(request)
                .enqueue(QueryUserCoinCallback(cont))
        }
        coin?.let { totalCoinState.value = it.totalCoin }
    }

    private class QueryUserCoinCallback(private val cont: CancellableContinuation<Coin?>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (cont.isActive) {
                cont.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.successBodyOrEmpty()
            var result: Coin? = null
            if (responseStr.isNotEmpty()) {
                try {
                    val baseResponse = GsonHolder.getGson().fromJson<BaseResponse<Coin>>(
                        responseStr,
                        object : TypeToken<BaseResponse<Coin>>() {}.type
                    )
                    if (baseResponse?.result is Coin && baseResponse != null) {
                        result = baseResponse.result
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    /**
     * Requests already in flight keep the host they were built with.
     */
    fun setHost(host: String) {
        apiHost = host
    }

    /**
     * Sets the balance locally without contacting the server; a later successful call overwrites
     * it with the server's total.
     */
    fun updateTotalCoin(totalCoin: Long) {
        totalCoinState.value = totalCoin
    }
}
