package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the push server; ret 200 means success.
 */
class PushResponse<T> {
    @SerializedName("ret")
    var ret: Int = 0

    @SerializedName("serverTime")
    var serverTime: Long = 0L

    @SerializedName("result")
    var result: T? = null
}

/**
 * One page of a push listing.
 */
class PushPage<T> {
    @SerializedName("data")
    var data: T? = null
}
