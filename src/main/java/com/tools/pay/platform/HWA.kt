/*
 * Connects pay channel 5 to Huawei's account kit and IAP, and keeps one waiting sign-in listener
 * and one waiting purchase between starting a store page and getting its result. Login tries a
 * silent sign-in first and only opens the sign-in page when that fails. A purchase builds a
 * payload map, saves it per product, asks IAP for a purchase intent and opens the purchase page.
 * Both pages report back to onActivityResult, which empties the matching slot before it acts on
 * the result. A purchase or owned purchase counts only when its state is 0 and
 * Request.verifyHuawei accepts it; consumables (price type 0) are then consumed. The suspend
 * queries turn IAP tasks into Results through await, so a failed call gives an empty answer rather
 * than an exception.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.support.account.AccountAuthManager
import com.tools.pay.AccountManager
import com.tools.pay.GsonHolder
import com.tools.pay.LoginListener
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.common.ResultLauncherCreator
import com.tools.pay.entity.Sku
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tasks.Task
import kotlin.coroutines.resume

/**
 * Serves pay channel 5 through Huawei's account kit and IAP: login, purchase, product and
 * owned-purchase queries, as Honor serves channel 7.
 */
object HWA : IPlatform {
    /**
     * configureSkus fills only the skus whose payChannel equals this value.
     */
    override val payChannel: Int
        get() = 5

    /** The server's login type of a Huawei account code. */
    private const val LOGIN_TYPE_HUAWEI = 5
    /**
     * onActivityResult tells the sign-in result from the purchase result by these request codes.
     */
    private const val REQUEST_CODE_PURCHASE = 51001
    private const val REQUEST_CODE_SIGN_IN = 51002
    private const val REQUEST_CODE_HMS_CORE = 51003
    /**
     * onActivityResult wraps this code in IapApiException when a purchase page is cancelled, and
     * pay() turns that code into the cancel event and message; login passes it straight to
     * onError.
     */
    private const val USER_CANCEL = -2

    /**
     * Holds what the purchase result needs later: priceType decides whether to consume, customData
     * goes to server verification, and callback gets the outcome.
     */
    private class PendingPurchase(
        val priceType: Int,
        val customData: Map<String, Any>?,
        val callback: (Result<Boolean>) -> Unit,
    )

    /** The result of the sign-in and purchase pages comes back later, in onActivityResult. */
    private var loginListener: LoginListener? = null
    /**
     * Only one purchase can wait at a time; a new purchase intent replaces whatever is stored
     * here.
     */
    private var pendingPurchase: PendingPurchase? = null

    fun checkHMSCore(activity: Activity) {
        val availability = HuaweiApiAvailability.getInstance()
        val code = availability.isHuaweiMobileServicesAvailable(activity)
        // When the check succeeds nothing is shown; any other code goes to resolveError with
        // REQUEST_CODE_HMS_CORE.
        if (code != HuaweiApiAvailability.SUCCESS) {
            availability.resolveError(activity, code, REQUEST_CODE_HMS_CORE)
        }
    }

    /**
     * Signs in silently with the device's account; without one, the account kit's sign-in page
     * asks the user.
     */
    override fun login(request: LoginRequest, listener: LoginListener?) {
        val activity = request.activity
        // Such an activity cannot host the sign-in page, so this fails with -99 before onStart is
        // called.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_login_fail))
            return
        }
        listener?.onStart()
        val service = AccountAuthManager.getService(activity)
        service.silentSignIn()
            .addOnSuccessListener { account ->
                AccountManager.getActivityScope(activity).launch { PayAuth.login(LOGIN_TYPE_HUAWEI, account.authorizationCode, null, listener) }
            }
            .addOnFailureListener { e ->
                Logger.d("huawei silentSignIn fail ($e)")
                // The listener is stored before the page starts because the page's result arrives
                // later in onActivityResult, which reads it from here.
                loginListener = listener
                if (!startForResult(activity, service.signInIntent, REQUEST_CODE_SIGN_IN)) {
                    loginListener = null
                    // The error code is the silent sign-in's status code, or -1 when the failure
                    // is not an ApiException.
                    listener?.onError((e as? ApiException)?.statusCode ?: -1, "", PaySdk.context.getString(R.string.pay_sdk_login_fail))
                }
            }
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        val activity = request.activity
        val productId = request.sku.thirdSkuId.orEmpty()
        // A blank thirdSkuId counts as missing and fails with -99 without contacting the store.
        if (activity == null || productId.isEmpty()) {
            callback.onFail(-99, PaySdk.context.getString(R.string.pay_sdk_pay_fail))
            return
        }
        purchase(activity, productId, priceType(request.sku.skuType), request.customData) { result ->
            val code = (result.exceptionOrNull() as? ApiException)?.statusCode ?: -1
            when {
                result.isSuccess -> {
                    Reporter.onEvent("pay_hw_suc")
                    callback.onSuccess()
                }
                code == USER_CANCEL -> {
                    Reporter.onEvent("pay_hw_cancel")
                    callback.onFail(USER_CANCEL, PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel))
                }
                else -> {
                    // The event name carries the code. For example, a failure with status 0 from
                    // onActivityResult gives "pay_hw_fail_0".
                    Reporter.onEvent("pay_hw_fail_$code")
                    callback.onFail(code)
                }
            }
        }
    }

    /** Sku type 3 is consumable (0), 1 non-consumable (1), anything else a subscription (2). */
    private fun priceType(skuType: Int) = when (skuType) {
        3 -> 0
        1 -> 1
        else -> 2
    }

    /**
     * The order carries the device token and pay user in its payload, as Honor's does; the
     * payload is kept per product for verifying the purchase again later.
     */
    private fun purchase(
        activity: Activity,
        productId: String,
        priceType: Int,
        params: Map<String, Any>?,
        block: (Result<Boolean>) -> Unit,
    ) {
        // The caller's params are added after these three keys, so a param with the same key
        // overrides them.
        val customData = mutableMapOf<String, Any>(
            "pkg" to activity.packageName,
            "tk" to PaySdk.deviceToken,
            "userId" to PaySdk.paymentUserId
        )
        params?.let { customData.putAll(it) }
        // The map is saved under the product id, so a later purchase of the same product replaces
        // it; queryOwnedPurchases reads it back for verification.
        PaySdk.setCustomData(productId, customData)
        val req = PurchaseIntentReq().also {
            it.productId = productId
            it.priceType = priceType
            it.developerPayload = GsonHolder.gson.toJson(customData)
        }
        Iap.getIapClient(activity).createPurchaseIntent(req)
            .addOnSuccessListener(HuaweiPurchaseCallback(activity, productId, priceType, customData, block))
            .addOnFailureListener(HuaweiFailureListener(block))
    }

    /** Opens the store's purchase page; its answer comes to onActivityResult. */
    @JvmStatic
    fun onPurchaseIntentSuccess(
        activity: Activity,
        callback: (Result<Boolean>) -> Unit,
        productId: String,
        payType: Int,
        params: Map<String, Any>?,
        result: PurchaseIntentResult,
    ) {
        Logger.d("HWA purchase intent for $productId")
        // The purchase is recorded before the page starts so that onActivityResult can find it.
        pendingPurchase = PendingPurchase(payType, params, callback)
        if (!startForResult(activity, result.intent, REQUEST_CODE_PURCHASE)) {
            pendingPurchase = null
            // If the page cannot start, the slot is emptied and the callback fails with code -1.
            callback(Result.failure(IapApiException(-1)))
        }
    }

    @JvmStatic
    fun notifyFailure(callback: (Result<Boolean>) -> Unit, e: Exception) {
        Logger.d("HWA purchase fail, $e")
        // The exception is passed on unchanged; pay() reads its status code when it is an
        // ApiException.
        callback(Result.failure(e))
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SIGN_IN -> {
                val listener = loginListener
                // The slot is emptied first, so a second result for the same request code finds no
                // listener.
                loginListener = null
                if (resultCode == Activity.RESULT_CANCELED) {
                    listener?.onError(USER_CANCEL, "", PaySdk.context.getString(R.string.pay_sdk_login_cancel))
                    return
                }
                AccountAuthManager.parseAuthResultFromIntent(data)
                    .addOnSuccessListener { account ->
                        AccountManager.getActivityScope(activity).launch { PayAuth.login(LOGIN_TYPE_HUAWEI, account.authorizationCode, null, listener) }
                    }
                    .addOnFailureListener { e ->
                        listener?.onError((e as? ApiException)?.statusCode ?: -1, "", PaySdk.context.getString(R.string.pay_sdk_login_fail))
                    }
            }
            REQUEST_CODE_PURCHASE -> {
                // A purchase result with nothing waiting is dropped without a callback.
                val pending = pendingPurchase ?: return
                pendingPurchase = null
                if (resultCode == Activity.RESULT_CANCELED) {
                    pending.callback(Result.failure(IapApiException(USER_CANCEL)))
                    return
                }
                val info = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data)
                // parse gives null for missing or malformed JSON, and the check below rejects a
                // null purchase.
                val purchase = parse(info.inAppPurchaseData)
                // Only a paid purchase the pay server confirms counts; consumables are then used up
                // so that they can be bought again.
                if (info.returnCode != 0 || purchase == null || purchase.purchaseState != 0) {
                    // When returnCode is 0 but the data is missing or the state is not 0, the
                    // failure still carries 0.
                    pending.callback(Result.failure(IapApiException(info.returnCode)))
                    return
                }
                AccountManager.getActivityScope(activity).launch {
                    if (Request.verifyHuawei(purchase.purchaseToken, pending.customData)) {
                        // The callback hears of success before a consumable is consumed, and a
                        // failed consume is only logged.
                        pending.callback(Result.success(true))
                        if (pending.priceType == 0) consume(purchase.purchaseToken)
                    } else {
                        Reporter.onEvent("pay_hw_fail_not_verify", mapOf("purchaseToken" to purchase.purchaseToken))
                        pending.callback(Result.failure(IapApiException(-1)))
                    }
                }
            }
        }
    }

    fun openSubscriptionPage(activity: Activity, productId: String?) {
        val req = StartIapActivityReq().also { it.subscribeProductId = productId }
        Iap.getIapClient(activity).startIapActivity(req)
            .addOnSuccessListener { it.startActivity(activity) }
            .addOnFailureListener { e -> Logger.d("HWA startIapActivity fail, $e") }
    }

    /** Puts the store's product on each of this channel's skus, matched by thirdSkuId. */
    override suspend fun configureSkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {
        // When this is false, the skus are left as they are.
        if (!autoQueryThirdSku) return
        // One ProductInfoReq carries a single priceType, so the skus are grouped by it. For
        // example, sku types 3, 1 and 4 make three requests with types 0, 1 and 2.
        skus.filter { it.payChannel == payChannel }.groupBy { priceType(it.skuType) }.forEach { (type, group) ->
            val req = ProductInfoReq().also {
                it.priceType = type
                it.productIds = group.map { sku -> sku.thirdSkuId.orEmpty() }
            }
            // A failed query gives an empty list, so that group's skus keep their current
            // thirdSku.
            val products = await(Iap.getIapClient(PaySdk.context).obtainProductInfo(req)).getOrNull()?.productInfoList.orEmpty()
            // If two skus share a product id, only the first one gets the product.
            products.forEach { product -> group.firstOrNull { it.thirdSkuId == product.productId }?.thirdSku = product }
        }
    }

    /** The product ids of the owned purchases of a sku type that the pay server confirms. */
    suspend fun queryOwnedPurchases(skuType: Int): List<String> {
        val type = priceType(skuType)
        val req = OwnedPurchasesReq().also { it.priceType = type }
        // A failed query returns an empty list, never null.
        val result = await(Iap.getIapClient(PaySdk.context).obtainOwnedPurchases(req)).getOrNull() ?: return emptyList()
        // Purchases whose data cannot be parsed are dropped. The rest are verified one at a time
        // with the payload saved for their product at purchase time.
        return result.inAppPurchaseDataList.mapNotNull { parse(it) }.filter { purchase ->
            val verified = purchase.purchaseState == 0 &&
                Request.verifyHuawei(purchase.purchaseToken, PaySdk.getCustomData(purchase.productId))
            if (verified && type == 0) consume(purchase.purchaseToken)
            verified
        }.map { it.productId }
    }

    private suspend fun consume(purchaseToken: String) {
        val req = ConsumeOwnedPurchaseReq().also { it.purchaseToken = purchaseToken }
        // A failed consume is only logged, and the purchase still counts as verified.
        await(Iap.getIapClient(PaySdk.context).consumeOwnedPurchase(req)).onFailure { Logger.d("HWA consume fail, $it") }
    }

    private fun parse(json: String?): InAppPurchaseData? =
        runCatching { GsonHolder.gson.fromJson(json, InAppPurchaseData::class.java) }.getOrNull()

    /**
     * Never throws for a failed task: the failure comes back as Result.failure. Cancelling the
     * coroutine does not cancel the task.
     */
    private suspend fun <T> await(task: Task<T>): Result<T> = suspendCancellableCoroutine { cont ->
        task.addOnSuccessListener { cont.resume(Result.success(it)) }
            .addOnFailureListener { cont.resume(Result.failure(it)) }
    }

    /** Starts a page for its result; false when the device has nothing to show it. */
    private fun startForResult(activity: Activity, intent: Intent, requestCode: Int): Boolean = try {
        // When the launcher is created, its callback sends the result to onActivityResult with the
        // original request code.
        val created = ResultLauncherCreator.createActivityResultLauncher(activity, intent, null) { result ->
            onActivityResult(activity, requestCode, result.resultCode, result.data)
        }
        // On this fallback path the result arrives at the activity's own onActivityResult, not at
        // the lambda above.
        if (!created) activity.startActivityForResult(intent, requestCode)
        // True only means the page was started; it says nothing about the result.
        true
    } catch (e: ActivityNotFoundException) {
        // Only a missing activity is caught, and the caller turns the false into a failure.
        false
    }
}
