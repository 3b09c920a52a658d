package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * The H5 page that takes an Alipay payment.
 */
data class EasyPayData(
    @SerializedName("h5PayUrl")
    var h5PayUrl: String? = null
)
