@file:JvmName("HuaweiKt")

package com.tools.pay.platform

import android.app.Activity
import com.huawei.hms.iap.entity.ProductInfo
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

/** Sends the user to install HMS Core when the device lacks it. */
fun PaySdk.checkHMSCore(activity: Activity) {
    HWA.checkHMSCore(activity)
}

fun PaySdk.loginHuawei(activity: Activity, listener: LoginListener?) {
    HWA.login(LoginRequest(activity), listener)
}

/** A null productId opens the list of the user's subscriptions, else that product's page. */
fun PaySdk.openHuaweiSubscriptionPage(activity: Activity, productId: String?) {
    HWA.openSubscriptionPage(activity, productId)
}

suspend fun PaySdk.queryHuaweiOwnedPurchases(skuType: Int): List<String>? {
    return HWA.queryOwnedPurchases(skuType)
}

/**
 * The store's product, once configureSkus got it, gives the prices: micros divided by 10000 with
 * truncation. Without it the pay server's prices stand.
 */
fun huaweiShowPrice(sku: Sku): Long =
    (sku.thirdSku as? ProductInfo)?.let { it.microsPrice / 10000L } ?: sku.showPrice

fun huaweiSubPrice(sku: Sku): Long =
    (sku.thirdSku as? ProductInfo)?.let { it.originalMicroPrice / 10000L } ?: sku.subscribePrice

fun huaweiTrialPrice(sku: Sku): Long =
    if (isHuaweiOnTrial(sku)) (sku.thirdSku as ProductInfo).subSpecialPriceMicros / 10000L else huaweiShowPrice(sku)

/** The store offers the product at an introductory price for its first period. */
fun isHuaweiOnTrial(sku: Sku): Boolean =
    ((sku.thirdSku as? ProductInfo)?.subSpecialPriceMicros ?: 0L) > 0L
