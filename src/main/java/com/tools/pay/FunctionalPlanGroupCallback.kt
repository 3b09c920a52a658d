/*
 * Turns an OkHttp response into a FunctionalPlanGroup, or null, for a suspended coroutine.
 * onResponse first reduces the response to a body string, which is empty on a non-successful
 * status or a read error. It then unwraps the result field of a BaseResponse envelope. onFailure
 * and every unusable case resume with null, and resumption happens only while the continuation is
 * active.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.FunctionalPlanGroup
import com.tools.pay.net.BaseResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class FunctionalPlanGroupCallback(
    private val continuation: CancellableContinuation<FunctionalPlanGroup?>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()

        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // An empty string marks that there is no usable body, so the parse step below is skipped.
        val responseBodyStr = if (response.isSuccessful) {
            try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        } else {
            response.close()
            ""
        }

        var res: FunctionalPlanGroup? = null

        if (responseBodyStr.isNotEmpty()) {
            try {
                val resType = object : TypeToken<BaseResponse<FunctionalPlanGroup>>() {}.type
                val baseResponse = GsonHolder.getGson().fromJson<BaseResponse<FunctionalPlanGroup>>(responseBodyStr, resType)
                val baseResRes = baseResponse?.result
                // This check also rejects a null result or a null envelope, so res stays null in
                // those cases.
                if (baseResRes is FunctionalPlanGroup) {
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
