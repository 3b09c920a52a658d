/*
 * VIP status check result: a nullable open ID, VIP and in-cycle flags defaulting to false, and a
 * finish time defaulting to 0.
 */
package com.global.pay.response

import androidx.annotation.Keep
import serialization.SerializedKey

@Keep
data class CheckVipStatusResult(
    @SerializedKey("openId") val openId: String?,
    @SerializedKey("isVip") val isVip: Boolean = false,
    @SerializedKey("inCycle") val inCycle: Boolean = false,
    @SerializedKey("vipFinishAt") val vipFinishAt: Long = 0L,
)
