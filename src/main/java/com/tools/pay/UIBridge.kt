package com.tools.pay

import android.app.Activity
import android.widget.ImageView
import com.tools.pay.entity.SubscribeRecord

/**
 * @description UI 桥接接口：解耦 SDK 与 App 的 UI 实现
 *
 */
data class UIBridge(
    val loadAvatar: ((android.widget.ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null,
    val navigator: ((String) -> Unit)? = null,
    val wxHandler: WXHandler? = null,
    val showRefundContact: ((Activity, SubscribeRecord) -> Unit)? = null
)
