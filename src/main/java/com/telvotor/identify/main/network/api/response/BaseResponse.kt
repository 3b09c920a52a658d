/*
 * Status fields that Gson fills in for every server reply that extends this class; the private
 * setters leave them to deserialization.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseResponse {
    @SerializedName("ret")
    var code = 0
        private set

    @SerializedName("serverTime")
    var serverTime: Long = 0
        private set


    /**
     * 是否成功请求
     * @return
     */
    fun isSuccess(): Boolean {
        // Only a ret of exactly 200 counts, and a missing ret leaves 0, which fails.
        return 200 == code
    }
}
