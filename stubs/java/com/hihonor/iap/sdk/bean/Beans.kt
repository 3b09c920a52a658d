// Stand-in for the requests and results of Honor's IAP SDK (not served): the fields the pay
// platform sets and reads.
package com.hihonor.iap.sdk.bean

import android.content.Intent

/** A product as the Honor store lists it; prices in micros. */
class ProductInfo(
    var productId: String = "",
    var productType: Int = 0,
    var microsPrice: Long = 0,
    var originalMicroPrice: Long = 0,
)

class ProductInfoReq {
    var productType = 0
    var productIds: List<String> = emptyList()
}

class ProductInfoResult(val productInfos: List<ProductInfo>?)

class OwnedPurchasesReq {
    var productType = 0
}

/** Each entry is a PurchaseProductInfo as JSON. */
class OwnedPurchasesResult(val purchaseList: List<String>?)

class ConsumeReq {
    var purchaseToken = ""
}

class ConsumeResult(val purchaseToken: String)

class ProductOrderIntentReq {
    var productId = ""
    var productType = 0
    var developerPayload: String? = null
    var needSandboxTest = 0
}

/** The intent of the store's purchase screen. */
class ProductOrderIntentResult(val intent: Intent)

/** What the purchase screen answers: purchaseProductInfo is a PurchaseProductInfo as JSON. */
class PurchaseResultInfo(val purchaseProductInfo: String?)

/** purchaseState 0 is paid. */
class PurchaseProductInfo(
    var productId: String = "",
    var purchaseToken: String = "",
    var purchaseState: Int = -1,
)

class IsEnvReadyResult
