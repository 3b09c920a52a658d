package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 购买记录
 */
data class SubscribeRecord(
    @SerializedName("title")
    var title: String? = "",      //商品名称

    @SerializedName("vipStartTimeStr")
    var vipStartTimeStr: String? = "",      //vip开始时间

    @SerializedName("vipEndTimeStr")
    var vipEndTimeStr: String? = "",    //vip结束时间

    @SerializedName("appName")
    var appName: String? = "",    //应用名称

    @SerializedName("channelStr")
    var channelStr: String? = "",   //支付方式str

    @SerializedName("channel")
    var channel: Int = 0,   //支付方式

    @SerializedName("payTimeStr")
    var payTimeStr: String? = "",   //购买时间

    @SerializedName("transactionId")
    var transactionId: String? = "",    //交易号

    @SerializedName("payOrderId")
    var payOrderId: String? = "",    //订单号

    @SerializedName("vipExpireStatus")
    var vipExpireStatus: Int = 0,   //vip过期状态

    @SerializedName("refundOrderStatus")
    var refundOrderStatus: Int = 0,   //退款状态

    @SerializedName("skuDays")
    var skuDays: Int = 0,   //商品有效时长
)
