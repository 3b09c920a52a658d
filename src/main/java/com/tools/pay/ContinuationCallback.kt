package com.tools.pay

import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume

/**
 * Hands an OkHttp result to a suspended caller. Without a type it resumes with the whole
 * BaseResponse envelope; with the type of a BaseResponse<T> it resumes with its result. A network
 * error, a non-2xx status or a body that does not parse gives null.
 */
internal class ContinuationCallback<T>(
    private val continuation: CancellableContinuation<T?>,
    private val type: Type? = null,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resume(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val body = response.successBodyOrEmpty()
        val value = runCatching {
            val envelope = GsonHolder.gson.fromJson<BaseResponse<Any>>(body, type ?: BaseResponseType().type)
            (if (type == null) envelope else envelope?.result) as T?
        }.getOrNull()
        if (continuation.isActive) continuation.resume(value)
    }
}

/**
 * The body of a 2xx response, or "" for another status or a body cut off while it is read. The
 * response is closed either way.
 */
internal fun Response.successBodyOrEmpty(): String =
    try { use { if (it.isSuccessful) it.body?.string().orEmpty() else "" } } catch (e: IOException) { "" }
