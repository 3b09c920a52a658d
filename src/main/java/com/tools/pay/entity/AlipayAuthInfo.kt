/*
 * Holds the authInfo string that Gson reads from a JSON response.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

data class AlipayAuthInfo(
    @SerializedName("authInfo")
    var authInfo: String? = null
)
