// Stand-in for the requests and results of Huawei's IAP SDK (not served): the fields the pay
// platform sets and reads. priceType: 0 consumable, 1 non-consumable, 2 subscription.
package com.huawei.hms.iap.entity

import android.content.Intent

/** A product as the Huawei store lists it; prices in micros, subSpecialPriceMicros > 0 for an introductory price. */
class ProductInfo(
    var productId: String = "",
    var priceType: Int = 0,
    var microsPrice: Long = 0,
    var originalMicroPrice: Long = 0,
    var subSpecialPriceMicros: Long = 0,
)

class ProductInfoReq {
    var priceType = 0
    var productIds: List<String> = emptyList()
}

class ProductInfoResult(val productInfoList: List<ProductInfo>)

class OwnedPurchasesReq {
    var priceType = 0
}

/** Each entry is an InAppPurchaseData as JSON. */
class OwnedPurchasesResult(val inAppPurchaseDataList: List<String>)

/** purchaseState 0 is paid. */
class InAppPurchaseData(
    var productId: String = "",
    var purchaseToken: String = "",
    var purchaseState: Int = -1,
)

class ConsumeOwnedPurchaseReq {
    var purchaseToken = ""
}

class ConsumeOwnedPurchaseResult

class PurchaseIntentReq {
    var productId = ""
    var priceType = 0
    var developerPayload: String? = null
}

/** The intent of the store's purchase screen. */
class PurchaseIntentResult(val intent: Intent)

/** What the purchase screen answers: returnCode 0 with the purchase, else why it gave none. */
class PurchaseResultInfo(val returnCode: Int, val inAppPurchaseData: String?)

/** subscribeProductId null asks for the subscriptions list, else that product's page. */
class StartIapActivityReq {
    var subscribeProductId: String? = null
}

class StartIapActivityResult(private val intent: Intent) {
    fun startActivity(context: android.content.Context) {
        context.startActivity(intent)
    }
}

class IsEnvReadyResult
