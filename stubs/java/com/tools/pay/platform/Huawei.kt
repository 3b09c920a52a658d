// Stand-in for the Huawei pay platform: Huawei's IAP and account SDKs are not served, so the device has no Huawei service (PayUtils).
@file:JvmName("HuaweiKt")

package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

// No Huawei service here (PayUtils says so): the callers never reach these but through a forced login.
fun PaySdk.checkHMSCore(activity: Activity) {}
fun PaySdk.loginHuawei(activity: Activity, listener: LoginListener?) {
    listener?.onError(-99, "", "Huawei account service is not available")
}
fun PaySdk.openHuaweiSubscriptionPage(activity: Activity, productId: String?) {}
suspend fun PaySdk.queryHuaweiOwnedPurchases(skuType: Int): List<String>? = null
fun huaweiShowPrice(sku: Sku): Long = sku.showPrice
fun huaweiSubPrice(sku: Sku): Long = sku.subscribePrice
fun huaweiTrialPrice(sku: Sku): Long = 0L
fun isHuaweiOnTrial(sku: Sku): Boolean = false
