// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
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
