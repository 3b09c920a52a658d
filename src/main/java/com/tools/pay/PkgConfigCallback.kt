/*
 * Turns an OkHttp response into a PkgConfig for a suspended coroutine, following the same steps as
 * the plan-group callback. The body is read only on a successful status, parsed as a
 * BaseResponse<PkgConfig>, and its result is handed to the continuation. Network failure, a
 * non-successful status, read or parse errors and a missing result all resume with null, and only
 * while the continuation is active.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.PkgConfig
import com.tools.pay.net.BaseResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class PkgConfigCallback(
    private val continuation: CancellableContinuation<PkgConfig?>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()

        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBodyStr = if (response.isSuccessful) {
            try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        } else {
            // Non-successful responses are closed without being read, so the connection is
            // released.
            response.close()
            ""
        }

        var res: PkgConfig? = null

        if (responseBodyStr.isNotEmpty()) {
            try {
                val type = object : TypeToken<BaseResponse<PkgConfig>>() {}.type

                val baseResponse = GsonHolder.getGson().fromJson<BaseResponse<PkgConfig>>(responseBodyStr, type)

                val baseResRes = baseResponse?.result
                // A null envelope or a null result fails this check, so res stays null.
                if (baseResRes is PkgConfig) {
                    res = baseResponse.result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (continuation.isActive) {
            continuation.resume(res)
        }
    }

}
