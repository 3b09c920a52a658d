package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

//用户金币数
data class Coin(
    @SerializedName("totalCoin")
    var totalCoin:Long,
    @SerializedName("todayCoin")
    var todayCoin:Long
)
