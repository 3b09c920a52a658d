package com.base.subscribe.bean

import androidx.annotation.Keep

/**
 * 支付渠道配置
 *
 * @param supportPayChanelList 支持的支付渠道
 */
@Keep
data class PayChanelConfig(
    val supportPayChanelList: List<Int>
)
