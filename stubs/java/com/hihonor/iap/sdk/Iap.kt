// Stand-in for Honor's IAP SDK (not served; a billing service, not rebuilt). The service lives in
// the Honor ID app: without that app every call fails. The store lists the products in
// storeProducts (none until a test lists some). Its purchase screen is that app too, absent here,
// so no purchase is ever paid or owned: only a test's own answer for the screen goes further.
package com.hihonor.iap.sdk

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.ConsumeResult
import com.hihonor.iap.sdk.bean.IsEnvReadyResult
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult
import com.hihonor.iap.sdk.bean.ProductInfo
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.ProductInfoResult
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.tasks.Task

object Iap {
    @JvmField
    val storeProducts = mutableListOf<ProductInfo>()

    fun getIapClient(context: Context) = IapClient(context.applicationContext)

    fun getIapClient(context: Context, appId: String, cpId: String) = IapClient(context.applicationContext)
}

class IapClient(private val context: Context) {

    private val serviceMissing: Boolean
        get() = try {
            context.packageManager.getPackageInfo(SERVICE_PACKAGE, 0)
            false
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }

    private fun <T> answer(result: () -> T): Task<T> =
        if (serviceMissing) Task.failure(ApiException(SERVICE_MISSING)) else Task.success(result())

    fun checkEnvReady(): Task<IsEnvReadyResult> = answer { IsEnvReadyResult() }

    fun getProductInfo(req: ProductInfoReq): Task<ProductInfoResult> = answer {
        ProductInfoResult(Iap.storeProducts.filter { it.productType == req.productType && it.productId in req.productIds })
    }

    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> = answer { OwnedPurchasesResult(emptyList()) }

    /** Only an owned purchase can be consumed, and nothing is owned here. */
    fun consumeProduct(req: ConsumeReq): Task<ConsumeResult> =
        Task.failure(ApiException(if (serviceMissing) SERVICE_MISSING else NOT_OWNED))

    /** Ordering needs a Honor account signed in on the device. */
    fun createProductOrderIntent(req: ProductOrderIntentReq): Task<ProductOrderIntentResult> {
        if (serviceMissing) return Task.failure(ApiException(SERVICE_MISSING))
        if (AccountManager.get(context).getAccountsByType(SERVICE_PACKAGE).isEmpty()) {
            return Task.failure(ApiException(NOT_SIGNED_IN))
        }
        val intent = Intent(ACTION_PURCHASE).setPackage(SERVICE_PACKAGE)
            .putExtra("productId", req.productId)
            .putExtra("productType", req.productType)
            .putExtra("developerPayload", req.developerPayload)
            .putExtra("sandbox", req.needSandboxTest)
        return Task.success(ProductOrderIntentResult(intent))
    }

    companion object {
        const val SERVICE_PACKAGE = "com.hihonor.id"
        const val ACTION_PURCHASE = "com.hihonor.iap.action.PURCHASE"
        const val EXTRA_PURCHASE = "purchaseProductInfo"
        const val SERVICE_MISSING = 1
        const val NOT_OWNED = 2
        const val NOT_SIGNED_IN = 80005
    }
}
