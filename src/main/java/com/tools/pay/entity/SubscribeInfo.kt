/*
 * SubscribeInfo carries a user's subscription state as the server sends it, mapped by Gson field
 * names. Every field may be absent except renewalStatus, which falls back to 0.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

data class SubscribeInfo(
    @SerializedName("nextTime")
    var nextTime: Long? = null,
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("payChannel")
    var payChannel: Int? = null,
    @SerializedName("renewalStatus")
    var renewalStatus: Int = 0,
    @SerializedName("subId")
    var subId: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("skuName")
    var skuName: String? = null,
    @SerializedName("currencyCode")
    var currencyCode: String? = null,
    // The signed agreement and the page that manages it, when the server gives them
    @SerializedName("agreementNo")
    var agreementNo: String? = null,
    @SerializedName("manageUrl")
    var manageUrl: String? = null
) {
    /**
     * Lists every field except agreementNo and manageUrl.
     */
    override fun toString(): String {
        return "SubscribeInfo(nextTime=$nextTime, amount=$amount, payChannel=$payChannel, renewalStatus=$renewalStatus, subId=$subId, status=$status, skuName=$skuName, currencyCode=$currencyCode)"
    }

    /**
     * These codes are plain Int constants. No field in this class is checked against them here.
     */
    companion object {
        const val SUBSCRIBE_STATUS_NO = 0//未订阅
        const val SUBSCRIBE_STATUS_YES = 1//订阅中
    }
}
