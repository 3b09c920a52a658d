/*
 * An OkHttp callback that resumes a coroutine with the BaseResponse parsed from a successful body.
 * It resumes with null on network failure, on a non-2xx status, or when parsing throws.
 */
package com.tools.pay

import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class BaseResponseCallback2(private val continuation: CancellableContinuation<BaseResponse<Any>?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        var res: BaseResponse<Any>? = null
        if (response.isSuccessful) {
            try {
                val bodyString = response.body?.string()
                // For an empty body Gson returns null, so res stays null; string() also consumes
                // the body.
                res = GsonHolder.gson.fromJson(bodyString ?: "", BaseResponseType().type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Closes the error response, since its body is never read.
            response.close()
        }
        // The isActive guard skips resuming a cancelled or already-resumed continuation.
        if (continuation.isActive) continuation.resume(res)

    }

}
