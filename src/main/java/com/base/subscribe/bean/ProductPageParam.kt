package com.base.subscribe.bean

/**
 * 产品页面参数
 */
data class ProductPageParam(
    /**
     * 多页模式
     */
    val multiPage: String = "",

    /**
     * 退出弹窗
     */
    val exitDialog: String = "",

    /**
     * 折扣
     */
    val disCount: String = ""
)
