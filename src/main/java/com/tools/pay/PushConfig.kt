package com.tools.pay

/**
 * @description 推送配置
 */
data class PushConfig(
    val appKey: String,
    val messageSecret: String,
    val pushMessageHandler: PushMessageHandler? = null // 实现此接口以处理推送消息
)
