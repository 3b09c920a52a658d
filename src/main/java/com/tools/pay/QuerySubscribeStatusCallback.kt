/*
 * An OkHttp callback that resumes a coroutine with the result of a BaseResponse, but only when
 * that result is a List. Failures, empty bodies, parse errors and results that are not lists all
 * resume with null.
 */
package com.tools.pay

import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class QuerySubscribeStatusCallback(private val continuation: CancellableContinuation<Any?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // An empty string from successBodyOrEmpty skips parsing, which leaves list as null.
        val bodyString = response.successBodyOrEmpty()
        var list: Any? = null
        if (bodyString.isNotEmpty()) {
            try {
                val res = GsonHolder.gson.fromJson<BaseResponse<Any>>(bodyString, ListResponseType().type)
                // A result that is an object, a number or null gives null, not an empty list.
                list = if (res?.result is List<*>) res.result else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The continuation is resumed only while it is still active.
        if (continuation.isActive) continuation.resume(list)
    }
}
