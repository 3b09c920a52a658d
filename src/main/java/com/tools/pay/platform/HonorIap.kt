/*
 * Wraps the Honor account and in-app purchase SDKs in one singleton that signs in, checks the
 * billing environment, queries products and owned purchases, starts purchases, verifies them with
 * Request.verifyHonor and consumes them. Sign-in and purchase both open a system screen, and its
 * result comes back through onActivityResult. That happens either from a launcher made by
 * ResultLauncherCreator or from the host activity forwarding its startActivityForResult results.
 * While a screen is open, the caller's callback waits in the shared fields loginListener or
 * pendingPurchase, so starting a second request before the first returns replaces the waiting
 * callback. SDK task callbacks become Result values, and awaitTask lets coroutine code wait on
 * them.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.HonorIdSignInManager
import com.hihonor.cloudservice.support.account.request.SignInOptionBuilder
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.hihonor.cloudservice.support.account.service.HonorIDSignInService
import com.hihonor.cloudservice.support.api.entity.auth.Scope
import com.hihonor.iap.framework.data.ApiException as IapApiException
import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.IapClient
import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.IsEnvReadyResult
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult
import com.hihonor.iap.sdk.bean.ProductInfo
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.ProductInfoResult
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.tasks.OnFailureListener
import com.hihonor.iap.sdk.tasks.OnSuccessListener
import com.hihonor.iap.sdk.tasks.Task
import com.hihonor.iap.sdk.utils.IapUtil
import com.tools.pay.LoginListener
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.common.ResultLauncherCreator
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal object HonorIap {

    /**
     * Holds the product id and custom data of a purchase whose order screen is open, so
     * onActivityResult can verify with the same data and report to the purchase caller's block.
     */
    abstract class PendingPurchase(val productId: String, val customData: Map<String, Any>?) {
        abstract fun onResult(result: Result<Boolean>)
    }

    /**
     * These codes tell the two flows apart in onActivityResult; launcher callbacks pass them
     * explicitly, so both launch paths reach the same branch.
     */
    private const val REQUEST_CODE_PURCHASE = 61001
    private const val REQUEST_CODE_HONOR_SIGN_IN = 61002

    /**
     * Built on first use from whatever clientId and clientSecret hold at that moment; changing
     * those fields afterwards does not affect the cached client.
     */
    private val iapClientLazy by lazy {
        Iap.getIapClient(PaySdk.context, clientId, clientSecret)
    }


    var clientId: String = ""
    var clientSecret: String = ""

    @JvmField
    var errorCallback: ((Int, String) -> Unit)? = null

    /**
     * checkEnvReady2, queryProducts, queryOwnedPurchases and purchase read this first and, when
     * false, return a failure or an empty list without touching the SDK.
     */
    var iapSupported = false
    /**
     * Caches a successful environment check so later calls skip the SDK; a failed check sets it
     * back to false.
     */
    private var envReady = false

    init {
        try {
            iapSupported = true
        } catch (e: Throwable) {
            iapSupported = false
            Logger.d("HonorIap init check iap support fail, ClassNotFoundException: Didn't find class \"com.hihonor.iap.sdk.Iap\" ")
        }
    }

    /** Honor calls the object through this name. */
    val instance: HonorIap get() = this

    /**
     * Returns the cached client that carries the app credentials; queryOwnedPurchases instead
     * builds its client from the context alone.
     */
    fun getIapClient2(): IapClient {
        return iapClientLazy
    }

    /**
     * Tries a silent sign-in first and falls back to the interactive screen only for certain
     * errors; onStart fires before any SDK call, and the outcome reaches the listener through
     * PayAuth.login or onError.
     */
    fun signIn(activity: Activity, listener: LoginListener?) {
        listener?.onStart()
        val authParams = SignInOptionBuilder(SignInOptions.DEFAULT_AUTH_REQUEST_PARAM)
            .setScope(Scope("https://www.hihonor.com/auth/account/mobile.number"))
            .setClientId(clientId)
            .createParams()
        val service = HonorIdSignInManager.getService(activity, authParams)
        service.silentSignIn()
            .addOnSuccessListener { info ->
                onSilentSignInSuccess(activity, listener, info)
            }.addOnFailureListener { error ->
                onSilentSignInFailure(listener, service, activity, error)
            }
    }

    private fun onSilentSignInSuccess(activity: Activity, listener: LoginListener?, info: SignInAccountInfo) {
        Logger.d("honor silentSignIn success, authorizationCode = ${info.authorizationCode}")
        // PayAuth.login runs in a coroutine from getScope, so on a ComponentActivity it is tied to
        // that activity's lifecycle.
        HonorIap.getScope(activity).launch {
            PayAuth.login(PayAuth.LOGIN_TYPE_HONOR, info.authorizationCode, null, listener)
        }
    }

    /**
     * Listener for the interactive sign-in, kept here because its result arrives later in
     * onActivityResult, which clears it after reporting.
     */
    var loginListener: LoginListener? = null

    private fun onSilentSignInFailure(listener: LoginListener?, service: HonorIDSignInService, activity: Activity, error: Exception) {
        Logger.d("honor silentSignIn fail ($error)")
        // Only status 55 or 31 falls back to the interactive sign-in screen; any other failure is
        // logged and reported to the listener through onError.
        if (error is ApiException && (error.statusCode == 55 || error.statusCode == 31)) {
            Logger.d("start honor login activity")
            loginListener = listener
            val intent = service.getSignInIntent()

            // The launcher routes its result into onActivityResult with the sign-in request code;
            // when no launcher can be created, the host activity has to forward its own
            // onActivityResult to this object for the sign-in to finish.
            val created = ResultLauncherCreator.createActivityResultLauncher(
                activity, intent, null
            ) { result ->
                HonorIap.onActivityResult(activity, REQUEST_CODE_HONOR_SIGN_IN, result.resultCode, result.data)
            }
            if (!created) {
                activity.startActivityForResult(intent, REQUEST_CODE_HONOR_SIGN_IN)
            }
        } else {
            Logger.d("fail exception can not login")
            // A failure that is not an ApiException is reported with code -1, and a null message
            // becomes an empty string.
            listener?.onError((error as? ApiException)?.statusCode ?: -1, "", error.message ?: "")
        }
    }

    /**
     * Answers at once after one successful check; otherwise it asks the SDK, and envReady is
     * updated before the block runs.
     */
    fun checkEnvReady2(block: ((Result<Boolean>) -> Unit)) {
        if (envReady) {
            block(Result.success(true))
            return
        }
        if (iapSupported.not()) {
            block(Result.failure(ClassNotFoundException("ClassNotFoundException: Didn't find class \"com.hihonor.iap.sdk.Iap\" ")))
            return
        }
        getIapClient2().checkEnvReady()
            .addOnSuccessListener { result -> onEnvReadySuccess(block, result) }
            .addOnFailureListener { e -> onEnvReadyFailure(block, e) }
    }

    private fun onEnvReadySuccess(block: ((Result<Boolean>) -> Unit), result: IsEnvReadyResult) {
        envReady = true
        Logger.d("HonorIap isEnvReady finish, result=$result")
        block(Result.success(true))
    }

    private fun onEnvReadyFailure(block: (Result<Boolean>) -> Unit, e: IapApiException) {
        Logger.d("HonorIap isEnvReady fail, $e")
        envReady = false
        block(Result.failure(HonorApiException(e)))
    }

    /**
     * Suspends until the task reports, then resumes with Result.success or with a Result.failure
     * whose error is wrapped in HonorApiException, so SDK failures come back as values instead of
     * being thrown.
     */
    private suspend fun <TResult> awaitTask(task: Task<TResult>): Result<TResult> {
        return suspendCancellableCoroutine { cont ->
            task.addOnSuccessListener(TaskSuccessListener(cont))
                .addOnFailureListener(TaskFailureListener(cont))
        }
    }

    /**
     * Any failure is logged and turned into an empty list, so callers cannot tell an error apart
     * from a type that has no matching products.
     */
    suspend fun queryProducts(productType: Int, productIds: List<String>): List<ProductInfo> {
        if (!iapSupported) return emptyList()

        val productInfoReq = ProductInfoReq().also {
            it.productType = productType
            it.productIds = productIds
        }
        val taskResult = awaitTask(getIapClient2().getProductInfo(productInfoReq))
        val exception = taskResult.exceptionOrNull()
        // awaitTask wraps every SDK failure in HonorApiException, so this check matches all task
        // failures.
        if (exception is HonorApiException) {
            Logger.d("HonorIap productIds=$productIds querySubProducts fail, ${exception.data}")
        }
        val result = taskResult.getOrNull() as? ProductInfoResult
        return result?.productInfos ?: emptyList()
    }

    /**
     * Returns the ids of owned purchases that pass server verification and consumes paid ones of
     * type 0 along the way; purchases that fail to parse or verify are reported as events instead.
     */
    suspend fun queryOwnedPurchases(productType: Int): List<String> {
        if (!iapSupported) return emptyList()

        val ownedPurchasesReq = OwnedPurchasesReq().also {
            it.productType = productType
        }
        val task = Iap.getIapClient(PaySdk.context).obtainOwnedPurchases(ownedPurchasesReq)
        val taskResult = awaitTask(task)
        val verifiedProductIds = mutableListOf<String>()
        if (taskResult.isSuccess) {
            val result = taskResult.getOrNull() as OwnedPurchasesResult?
            Logger.d("HonorIap obtainOwnedPurchases result:\n$result")
            val purchaseList = result?.purchaseList ?: emptyList()
            // 校验或消耗过程中的异常被忽略
            runCatching {
                for (purchaseInfo in purchaseList) {
                    val purchaseProductInfo = GsonUtil.fromJson(purchaseInfo, PurchaseProductInfo::class.java)
                    // Verification uses the custom data that purchase stored for the same product
                    // id through PaySdk.setCustomData.
                    if (purchaseProductInfo != null &&
                        verifyPurchase(purchaseProductInfo.purchaseToken, PaySdk.getCustomData(purchaseProductInfo.productId))
                    ) {
                        verifiedProductIds.add(purchaseProductInfo.productId)
                        // 消耗型的商品，需要补偿掉， 如果不消耗，再次购买会失败，错误码为：10406， 表示商品尚有未消费的订单
                        if (productType == 0 && purchaseProductInfo.purchaseState == 0) {
                            consumePurchase(purchaseProductInfo.purchaseToken)
                        }
                    } else {
                        // A purchase string that did not parse is reported with an empty token.
                        val token = purchaseProductInfo?.purchaseToken ?: ""
                        Reporter.onEvent("pay_hn_owned_not_verify", mapOf("purchaseToken" to token))
                    }
                }
            }
        }
        // On success this is null and nothing is logged.
        val exception = taskResult.exceptionOrNull()
        if (exception is HonorApiException) {
            Logger.d("HonorIap queryOwnedSubscriptions fail, ${exception.data}")
        }
        return verifiedProductIds
    }

    /**
     * The Result from awaitTask is discarded and thrown exceptions are swallowed, so a failed
     * consume stays silent; a later queryOwnedPurchases(0) will find the paid purchase again and
     * retry it.
     */
    suspend fun consumePurchase(purchaseToken: String) {
        try {
            withContext(Dispatchers.IO) {
                // 内消耗型的商品，使用后可以重复购买
                val consumeReq = ConsumeReq().also {
                    it.purchaseToken = purchaseToken
                }
                awaitTask(getIapClient2().consumeProduct(consumeReq))
            }
        } catch (e: Exception) {
            // 消耗失败时忽略
        }
    }

    /**
     * Builds the developer payload, asks the SDK for an order intent and opens it; block gets the
     * final outcome from onActivityResult, or a failure if the intent cannot be created or
     * started.
     */
    fun purchase(
        activity: Activity,
        productId: String,
        productType: Int,
        params: Map<String, Any>?,
        block: ((Result<Boolean>) -> Unit)
    ) {
        if (iapSupported.not()) {
            block(Result.failure(ClassNotFoundException("ClassNotFoundException: Didn't find class \"com.hihonor.iap.sdk.Iap\" ")))
            return
        }

        // Example: with params {"sku": "x"} the payload JSON holds pkg, tk, userId and sku;
        // because putAll runs after these defaults, a params key named pkg, tk or userId overrides
        // them.
        val customData = mutableMapOf<String, Any>(
            "pkg" to activity.packageName,
            "tk" to PaySdk.deviceToken,
            "userId" to PaySdk.paymentUserId
        )
        val purchaseParam = ProductOrderIntentReq().also {
            it.productId = productId
            it.productType = productType
            if (params != null) {
                customData.putAll(params)
            }
            it.developerPayload = GsonUtil.toJson(customData)
            // Read when the request is built, so a change affects only orders created afterwards.
            it.needSandboxTest = needSandboxTest
            // Stored per product id so queryOwnedPurchases can verify a purchase recovered later
            // with the same payload.
            PaySdk.setCustomData(productId, customData)
        }
        getIapClient2().createProductOrderIntent(purchaseParam)
            .addOnSuccessListener { result ->
                onProductOrderIntentSuccess(
                    activity,
                    block,
                    productId,
                    productType,
                    customData,
                    result
                )
            }
            .addOnFailureListener { e ->
                onProductOrderIntentFailure(block, productType, activity, e)
            }
    }

    private fun onProductOrderIntentSuccess(
        activity: Activity,
        block: (Result<Boolean>) -> Unit,
        productId: String,
        productType: Int,
        customData: Map<String, Any>,
        result: ProductOrderIntentResult
    ) {
        // Assigning here drops the callback of any earlier purchase still waiting for its result.
        HonorIap.pendingPurchase = object : PendingPurchase(productId, customData) {
            override fun onResult(result: Result<Boolean>) {
                block(result)
            }
        }
        val intent = result.intent
        val created = ResultLauncherCreator.createActivityResultLauncher(
            activity, intent, null
        ) { result ->
            HonorIap.onActivityResult(activity, REQUEST_CODE_PURCHASE, result.resultCode, result.data)
        }
        // Only the fallback launch is guarded; if it throws, the held purchase is cleared so the
        // block is not called a second time by a later result.
        if (!created) {
            try {
                activity.startActivityForResult(intent, REQUEST_CODE_PURCHASE)
            } catch (e: Exception) {
                pendingPurchase = null
                block(Result.failure(e))
            }
        }
    }

    private fun onProductOrderIntentFailure(
        block: (Result<Boolean>) -> Unit,
        productType: Int,
        activity: Activity,
        e: IapApiException
    ) {
        Logger.d("HonorIap createProductOrderIntent fail , $e")
        // The block gets the failure first; the recovery work below runs afterwards and never
        // calls the block again.
        val hnException = HonorApiException(e)
        block(Result.failure(hnException))
        when (e.errorCode) {
            // 商品尚有未消费的订单
            10406 -> {
                // Re-running the owned query for type 0 verifies and consumes the open order, so a
                // retry of the purchase can go through.
                if (productType == 0) {
                    HonorIap.getScope(activity).launch {
                        queryOwnedPurchases(0)
                    }
                }
            }
            // For this code, owned purchases of type 2 are verified again, and PaySdk.queryUser
            // runs when at least one passes.
            10418 -> {
                HonorIap.getScope(activity)
                    .launch {
                        val ownedProducts = queryOwnedPurchases(2)
                        if (ownedProducts.isNotEmpty()) {
                            PaySdk.queryUser()
                        }
                    }
            }
        }
    }

    /**
     * Handles results for both flows, whether they come from a launcher callback or from the host
     * activity forwarding them; unknown request codes are ignored.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_HONOR_SIGN_IN -> {
                // Cancellation is checked before parsing and reported as code -2 with the
                // localized cancel message.
                if (Activity.RESULT_CANCELED == resultCode) {
                    Logger.d("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                    loginListener?.onError(
                        -2, "",
                        PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                    )
                    loginListener = null
                    return
                }
                val signInTask = HonorIdSignInManager.parseAuthResultFromIntent(resultCode, data)
                if (signInTask.isSuccessful) {
                    val signInResult = signInTask.result
                    Logger.d("honor onActivityResult authorizationCode = ${signInResult.authorizationCode}")
                    // The listener is read inside the coroutine and cleared only after
                    // PayAuth.login returns.
                    HonorIap.getScope(activity).launch {
                        PayAuth.login(
                            PayAuth.LOGIN_TYPE_HONOR, signInResult.authorizationCode,
                            null, loginListener
                        )
                        loginListener = null
                    }
                } else {
                    val exception = signInTask.exception
                    Logger.d("honor onActivityResult parseAuthResult fail ($exception)")

                    // As in the silent path, a non-ApiException gives code -1 and a null message
                    // becomes empty.
                    loginListener?.onError((exception as? ApiException)?.statusCode ?: -1, "", exception?.message ?: "")
                    loginListener = null
                }
            }
            REQUEST_CODE_PURCHASE -> {
                // A missing or unreadable result parses to null and is reported as failure code
                // 80001.
                val resultInfo = IapUtil.parsePurchaseResultInfoFromIntent(data)
                Logger.d("HonorIap purchaseResult resultInfo=$resultInfo")
                if (resultInfo == null) {
                    pendingPurchase?.onResult(
                        Result.failure<Boolean>(
                            HonorApiException(
                                IapApiException(80001)
                            )
                        )
                    )
                    pendingPurchase = null
                    return
                }
                val productInfo = GsonUtil.fromJson(resultInfo.purchaseProductInfo, PurchaseProductInfo::class.java)
                // Only purchase state 0 goes on to server verification; any other state, or
                // product info that did not parse, fails with that state as the error code, or -1.
                if (productInfo?.purchaseState == 0) {
                    Logger.d("HonorIap purchaseState=PAID")
                    HonorIap.getScope(activity).launch {
                        // Uses the custom data of the waiting purchase; success is reported before
                        // consuming, so the caller does not wait for the consume call.
                        val success = HonorIap.verifyPurchase(productInfo.purchaseToken, HonorIap.pendingPurchase?.customData)
                        if (success) {
                            HonorIap.pendingPurchase?.onResult(Result.success(true))
                            pendingPurchase = null
                            HonorIap.consumePurchase(productInfo.purchaseToken)
                        } else {
                            // A purchase that fails verification is reported as an event with its
                            // token and returned to the caller as error code -1.
                            val data = mapOf("purchaseToken" to productInfo.purchaseToken)
                            Reporter.onEvent("pay_hn_fail_not_verify", data)
                            HonorIap.pendingPurchase?.onResult(
                                Result.failure<Boolean>(
                                    HonorApiException(
                                        IapApiException(-1)
                                    )
                                )
                            )
                            pendingPurchase = null
                        }
                    }
                } else {
                    HonorIap.pendingPurchase?.onResult(
                        Result.failure<Boolean>(
                            HonorApiException(
                                IapApiException(productInfo?.purchaseState ?: -1)
                            )
                        )
                    )
                    pendingPurchase = null
                }
            }
        }
    }


    /**
     * An empty token fails without any request; otherwise the answer from Request.verifyHonor
     * decides.
     */
    private suspend fun verifyPurchase(purchaseToken: String, params: Map<String, Any>?): Boolean {
        // 向服务器验证是否已支付
        if (purchaseToken.isEmpty()) {
            return false
        }
        return Request.verifyHonor(purchaseToken, params)
    }

    private var pendingPurchase: PendingPurchase? = null
    /**
     * A ComponentActivity's lifecycleScope stops the work when the activity is destroyed; other
     * activities get a new MainScope that nothing here cancels.
     */
    private fun getScope(activity: Activity): CoroutineScope {
        return if (activity is ComponentActivity) {
            activity.lifecycleScope
        } else {
            MainScope()
        }
    }

    /**
     * Resumes only while the coroutine is still active, so a callback that arrives after
     * cancellation is ignored.
     */
    private class TaskSuccessListener<TResult>(private val cont: CancellableContinuation<Result<TResult>>) : OnSuccessListener<TResult> {
        override fun onSuccess(data: TResult) {
            val result = Result.success(data)
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    /**
     * Wraps the SDK error in HonorApiException, which lets callers handle every task failure as
     * one type.
     */
    private class TaskFailureListener<TResult>(private val cont: CancellableContinuation<Result<TResult>>) : OnFailureListener {
        override fun onFailure(error: IapApiException) {
            val result = Result.failure<TResult>(HonorApiException(error))
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    /**
     * Copied into every order request created after it is set.
     */
    var needSandboxTest = 0
}
