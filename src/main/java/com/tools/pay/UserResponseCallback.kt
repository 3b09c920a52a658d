/*
 * An OkHttp callback that resumes a coroutine with the User taken from a BaseResponse. A network
 * failure, an empty body, a parse error or a missing result all give null.
 */
package com.tools.pay

import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * 查询会员
 */
internal class UserResponseCallback(private val continuation: CancellableContinuation<User?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // An empty string skips parsing, so user stays null.
        val bodyString = response.successBodyOrEmpty()
        var user: User? = null
        if (bodyString.isNotEmpty()) {
            try {
                val res = GsonHolder.gson.fromJson<BaseResponse<User>>(bodyString, UserResponseType().type)
                // The type check also turns a missing or null result into null, without throwing.
                user = if (res?.result is User) res.result else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The continuation is resumed only if it is still active, so it is not resumed after
        // cancellation.
        if (continuation.isActive) continuation.resume(user)
    }
}
