// Stand-in for the Honor pay platform: Honor's IAP and account SDKs are not served, so the device has no Honor service (PayUtils).
package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

// No Honor service here (PayUtils says so).
fun PaySdk.initHonor(appId: String, cpId: String, callback: (code: Int, msg: String) -> Unit) {}
fun PaySdk.setHonorSandBoxTest(isSandBoxTest: Boolean) {}
fun PaySdk.loginHonor(activity: Activity, listener: LoginListener?) {
    listener?.onError(-99, "", "Honor account service is not available")
}
suspend fun PaySdk.queryHonorOwnedPurchases(skuType: Int): List<String>? = null
fun Sku.honorShowPrice(): Long = showPrice
fun Sku.honorSubPrice(): Long = subscribePrice
fun Sku.honorTrialPrice(): Long = 0L
