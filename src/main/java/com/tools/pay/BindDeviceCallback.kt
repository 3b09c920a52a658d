/*
 * OkHttp callback for the push bind-device call that only logs, giving the IOException on failure
 * or the status code and body text on a response.
 */
package com.tools.pay

import com.tools.pay.utils.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Logs the outcome of binding the push device token.
 */
internal class BindDeviceCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.d("Push bind device fail $e")
    }

    override fun onResponse(call: Call, response: Response) {
        Logger.d("Push bind device ${response.code} ${response.body?.string()}")
    }
}
