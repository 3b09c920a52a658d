/*
 * Exposes Honor operations as PaySdk extension functions and adds price helpers on Sku. The price
 * helpers prefer the ProductInfo that configureSkus attaches to thirdSku. Without it, they use the
 * value cached on the Sku, parsing it from the external JSON when the cached value is 0.
 */
package com.tools.pay.platform

import android.app.Activity
import com.hihonor.iap.sdk.bean.ProductInfo
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import kotlin.Result
import org.json.JSONObject

fun PaySdk.initHonor(
    appId: String, cpId: String, callback: (code: Int, msg: String) -> Unit
) {
    Honor.init(appId, cpId, callback)
}

fun PaySdk.setHonorSandBoxTest(isSandBoxTest: Boolean) {
    // Stored as 1 or 0, not as a Boolean.
    HonorIap.needSandboxTest = if (isSandBoxTest) 1 else 0
}

fun PaySdk.loginHonor(activity: Activity, listener: LoginListener?) {
    Honor.login(LoginRequest(activity), listener)
}

fun Sku.honorShowPrice(): Long {
    val productInfo = this.thirdSku as? ProductInfo
    // Integer division drops the remainder; for example, a microsPrice of 1990000 gives 199, and
    // so does 1999999.
    val ret = if (productInfo != null) {
        (productInfo.microsPrice) / 10000L
    } else {
        // The parsed value is written back, so later calls skip parsing. A missing key yields 0,
        // and malformed JSON is swallowed, leaving 0, so either case is parsed again on the next
        // call.
        if (this.showPrice == 0L) {
            try {
                val json = JSONObject(this.external ?: "{}")
                this.showPrice = json.optLong("showPrice")
            } catch (e: Exception) {
            }
        }
        this.showPrice
    }
    return ret
}

fun Sku.honorSubPrice(): Long {
    val productInfo = this.thirdSku as? ProductInfo
    // Same flow as honorShowPrice, but uses originalMicroPrice and the subscribePrice key and
    // field.
    val ret = if (productInfo != null) {
        (productInfo.originalMicroPrice) / 10000L
    } else {
        if (this.subscribePrice == 0L) {
            try {
                val json = JSONObject(this.external ?: "{}")
                this.subscribePrice = json.optLong("subscribePrice")
            } catch (e: Exception) {
            }
        }
        this.subscribePrice
    }
    return ret
}

fun Sku.honorTrialPrice(): Long {
    // The trial price is always the show price, including its fallbacks.
    return honorShowPrice()
}

fun PaySdk.checkHonorEnv(callback: (Result<Boolean>) -> Unit) {
    Honor.checkEnv(callback)
}

suspend fun PaySdk.queryHonorOwnedPurchases(skuType: Int): List<String>? {
    return Honor.queryOwnedPurchases(skuType)
}
