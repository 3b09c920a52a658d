/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine. The callback resumes its
 * continuation with a BaseResponse<Any> parsed from a successful body, or with null when the call
 * fails, the status is not successful or parsing throws. Every path resumes only while the
 * continuation is still active.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.net.BaseResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class BaseResponseCallback( private val continuation: CancellableContinuation<BaseResponse<Any>?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        var res: BaseResponse<Any>? = null

        if (response.isSuccessful) {
            try {
                val responseBodyStr = response.body?.string()
                res = GsonHolder.getGson().fromJson(responseBodyStr ?: "",
                    object : TypeToken<BaseResponse<Any>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (continuation.isActive) {
                continuation.resume(res)
            }

        } else {
            // The body of a non-successful response is never read, so it is closed here to release
            // its connection.
            response.close()

            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

    }

}
