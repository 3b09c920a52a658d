/*
 * Carries a payment's SKU plus optional activity, custom data and user name.
 */
package com.tools.pay.platform

import android.app.Activity

import com.tools.pay.entity.Sku

data class PayRequest(
    val activity: Activity? = null,
    val sku: Sku,
    val customData: Map<String, Any>? = null,
    // 用户名
    val userName: String? = null
)
