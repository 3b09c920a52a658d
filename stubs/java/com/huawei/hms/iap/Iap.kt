// Stand-in for Huawei's IAP SDK (not served; a billing service, not rebuilt). The service lives in
// HMS Core: without it every call fails. The store lists the products in storeProducts (none until
// a test lists some). Its purchase and subscription screens are HMS Core too, absent here, so no
// purchase is ever paid or owned: only a test's own answer for the screen goes further.
package com.huawei.hms.iap

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import tasks.Task

class IapApiException(statusCode: Int) : ApiException(statusCode)

object Iap {
    @JvmField
    val storeProducts = mutableListOf<ProductInfo>()

    fun getIapClient(context: Context) = IapClient(context.applicationContext)
}

class IapClient(private val context: Context) {

    private val serviceStatus: Int
        get() = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)

    private fun <T> answer(result: () -> T): Task<T> =
        if (serviceStatus != HuaweiApiAvailability.SUCCESS) Task.failure(IapApiException(serviceStatus)) else Task.success(result())

    fun isEnvReady(): Task<IsEnvReadyResult> = answer { IsEnvReadyResult() }

    fun obtainProductInfo(req: ProductInfoReq): Task<ProductInfoResult> = answer {
        ProductInfoResult(Iap.storeProducts.filter { it.priceType == req.priceType && it.productId in req.productIds })
    }

    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> = answer { OwnedPurchasesResult(emptyList()) }

    /** Only an owned purchase can be consumed, and nothing is owned here. */
    fun consumeOwnedPurchase(req: ConsumeOwnedPurchaseReq): Task<ConsumeOwnedPurchaseResult> =
        Task.failure(IapApiException(if (serviceStatus != HuaweiApiAvailability.SUCCESS) serviceStatus else NOT_OWNED))

    /** Ordering needs a Huawei ID account signed in on the device. */
    fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult> {
        if (serviceStatus != HuaweiApiAvailability.SUCCESS) return Task.failure(IapApiException(serviceStatus))
        if (AccountManager.get(context).getAccountsByType(HuaweiApiAvailability.HMS_PACKAGE).isEmpty()) {
            return Task.failure(IapApiException(NOT_SIGNED_IN))
        }
        val intent = Intent(ACTION_PURCHASE).setPackage(HuaweiApiAvailability.HMS_PACKAGE)
            .putExtra("productId", req.productId)
            .putExtra("priceType", req.priceType)
            .putExtra("developerPayload", req.developerPayload)
        return Task.success(PurchaseIntentResult(intent))
    }

    fun startIapActivity(req: StartIapActivityReq): Task<StartIapActivityResult> = answer {
        StartIapActivityResult(Intent(ACTION_SUBSCRIPTIONS).setPackage(HuaweiApiAvailability.HMS_PACKAGE)
            .putExtra("productId", req.subscribeProductId))
    }

    /** The purchase screen's answer; without one the screen was closed and nothing was bought. */
    fun parsePurchaseResultInfoFromIntent(data: Intent?): PurchaseResultInfo =
        PurchaseResultInfo(data?.getIntExtra(EXTRA_RETURN_CODE, NOT_PAID) ?: NOT_PAID, data?.getStringExtra(EXTRA_PURCHASE))

    companion object {
        const val ACTION_PURCHASE = "com.huawei.hms.iap.action.PURCHASE"
        const val ACTION_SUBSCRIPTIONS = "com.huawei.hms.iap.action.SUBSCRIPTIONS"
        const val EXTRA_RETURN_CODE = "returnCode"
        const val EXTRA_PURCHASE = "inAppPurchaseData"
        const val NOT_OWNED = 2
        const val NOT_SIGNED_IN = 3
        const val NOT_PAID = 4
    }
}
