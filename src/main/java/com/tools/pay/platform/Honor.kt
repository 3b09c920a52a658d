/*
 * Routes login, purchase, product lookup, owned-purchase queries and environment checks for this
 * payment channel to the HonorIap singleton, rejecting calls that fail basic checks before they
 * reach it. init stores the client id, secret and error callback on HonorIap, then starts
 * AMJointSdk. pay converts the SKU type to a purchase type and turns the Result that HonorIap
 * delivers into callback.onSuccess or onFail with a code and message, reporting an event for each
 * outcome. When auto-query is enabled, configureSkus groups this channel's SKUs by type, queries
 * each group, and attaches the matching product info to each Sku's thirdSku.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import com.hihonor.appmarketjointsdk.bean.init.AppParams
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.Reporter
import com.tools.pay.entity.Sku
import com.tools.pay.honor.R
import kotlin.Result

object Honor : IPlatform {
    /**
     * Channel id that configureSkus uses to pick this object's SKUs out of a mixed list.
     */
    override val payChannel: Int
        get() = 7

    override fun login(
        request: LoginRequest, listener: LoginListener?
    ) {
        val activity = request.activity
        // A missing, finishing or destroyed activity is rejected before signIn: the listener gets
        // -99, an empty second argument and the auth-fail string.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onError(
                -99,
                "",
                PaySdk.context.getString(R.string.pay_sdk_honor_auth_fail)
            )
            return
        }
        HonorIap.instance.signIn(activity, listener)
    }

    fun onActivityResult(
        activity: Activity, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Passes the result on unchanged; nothing here filters by requestCode.
        HonorIap.instance.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun pay(
        request: PayRequest, callback: PayCallback
    ) {
        val activity = request.activity
        // A null thirdSkuId becomes "", so the emptiness check below covers both null and empty
        // ids.
        val productId = request.sku.thirdSkuId.orEmpty()
        // All three rejections (no activity, no product id, iap not supported) share code -99 and
        // the param-fail message.
        if (activity == null || productId.isEmpty() || !HonorIap.instance.iapSupported) {
            callback.onFail(
                -99,
                PaySdk.context.getString(R.string.pay_sdk_honor_param_fail)
            )
            return
        }

        // Maps SKU type to HonorIap purchase type: 3 -> 0, 1 -> 1, and any other value, including
        // 2, -> 2; queryOwnedPurchases repeats this mapping.
        val purchaseType = when (request.sku.skuType) {
            3 -> 0
            1 -> 1
            else -> 2
        }

        HonorIap.instance.purchase(
            activity = activity,
            productId = productId,
            productType = purchaseType,
            params = request.customData
        ) { result ->
            if (result.isSuccess) {
                Reporter.onEvent("pay_hn_suc")
                callback.onSuccess()
                return@purchase
            } else {
                val error = result.exceptionOrNull()
                if (error is HonorApiException) {
                    // A HonorApiException without data falls back to -1, which lands in the else
                    // branch below.
                    val errCode = error.data?.errorCode ?: -1
                    // Known codes get a named event and a localized message; for example, 80001
                    // reports pay_hn_cancel and the user-cancel string.
                    val msg = when (errCode) {
                        10406, 10501 -> {
                            Reporter.onEvent("pay_hn_fail_owned_perm")
                            PaySdk.context.getString(R.string.pay_sdk_honor_owned)
                        }

                        10418 -> {
                            Reporter.onEvent("pay_hn_fail_owned_sub")
                            PaySdk.context.getString(R.string.pay_sdk_honor_owned_sub)
                        }

                        80001 -> {
                            Reporter.onEvent("pay_hn_cancel")
                            PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                        }

                        80005 -> {
                            Reporter.onEvent("pay_hn_fail_not_login")
                            PaySdk.context.getString(R.string.pay_sdk_honor_not_login)
                        }

                        else -> {
                            // Unknown codes are reported with the code embedded; for example,
                            // 12345 gives pay_hn_fail_12345, and onFail receives a null message.
                            Reporter.onEvent("pay_hn_fail_$errCode")
                            null
                        }
                    }
                    callback.onFail(errCode, msg)
                } else {
                    // Any exception other than HonorApiException is reported as -1 with no
                    // message.
                    callback.onFail(-1)
                }
            }
        }
    }

    override suspend fun configureSkus(
        autoQueryThirdSku: Boolean, skus: List<Sku>
    ) {
        // The base behaviour runs whatever the flag is; only the Honor product lookup is optional.
        super.configureSkus(autoQueryThirdSku, skus)
        if (!autoQueryThirdSku) {
            return
        }

        val ourSkus = skus.filter { it.payChannel == payChannel }
        if (ourSkus.isEmpty()) {
            return
        }

        // Each type is queried separately with its purchase-type code (2 -> 2, 3 -> 0, 1 -> 1),
        // and a null thirdSkuId is sent as "". SKUs of any other type are never queried.
        val subs = ourSkus.filter { it.skuType == 2 }
        mergeHonorProducts(ourSkus, 2, subs.map { it.thirdSkuId ?: "" })

        val inApps = ourSkus.filter { it.skuType == 3 }
        mergeHonorProducts(ourSkus, 0, inApps.map { it.thirdSkuId ?: "" })

        val oneTimes = ourSkus.filter { it.skuType == 1 }
        mergeHonorProducts(ourSkus, 1, oneTimes.map { it.thirdSkuId ?: "" })
    }

    private suspend fun mergeHonorProducts(
        list: List<Sku>, type: Int, ids: List<String>
    ) {
        // Skips the HonorIap call entirely when a type group is empty.
        if (ids.isEmpty()) {
            return
        }
        val result = HonorIap.instance.queryProducts(type, ids)
        result.forEach { productInfo ->
            val targetSku =
                list.firstOrNull { it.thirdSkuId == productInfo.productId }
            targetSku?.thirdSku = productInfo
        }
    }

    suspend fun queryOwnedPurchases(skuType: Int): List<String>? {
        val purchaseType = when (skuType) {
            3 -> 0
            1 -> 1
            else -> 2
        }

        return HonorIap.instance.queryOwnedPurchases(purchaseType)
    }

    fun checkEnv(callback: (Result<Boolean>) -> Unit) {
        HonorIap.instance.checkEnvReady2(callback)
    }

    /**
     * Credentials and the error callback are set on HonorIap before AMJointSdk.init is called; the
     * privacy state is always passed as true, and logging follows payConfig.logEnable.
     */
    fun init(appId: String, cpId: String, callback: (Int, String) -> Unit) {
        HonorIap.clientId = appId
        HonorIap.clientSecret = cpId
        val build =
            AppParams.Builder().appId(appId).setCpId(cpId).setUserPrivacyState(true)
                .enableLog(PaySdk.payConfig.logEnable).build()
        HonorIap.errorCallback = callback
        AMJointSdk.init(build, HNA())
    }
}
