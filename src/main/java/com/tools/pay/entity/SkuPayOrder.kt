package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * An order the server created for a sku, with the parameters its payment channel needs.
 */
data class SkuPayOrder(
    @SerializedName("payOrderId")
    var payOrderId: String? = null,
    @SerializedName("aliPayParams")
    var aliPayParams: String? = null,
    @SerializedName("wxPayParams")
    var wxPayParams: Map<String, String>? = null,
    // the page outside the app that takes the payment (channel 12)
    @SerializedName("h5PayUrl")
    var h5PayUrl: String? = null,
    // 1: sign a recurring agreement only, no payment now
    @SerializedName("onlySign")
    var onlySign: Int = 0
) {
    fun isOnlySign(): Boolean = onlySign == 1
}
