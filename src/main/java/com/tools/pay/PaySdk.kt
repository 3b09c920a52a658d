package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Context
import com.tools.pay.utils.PayUtils
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.utils.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Entry of the pay SDK: user, skus, payment on the channel a sku names, subscriptions.
 */
object PaySdk {

    lateinit var context: Context
    var payConfig: PayConfig = PayConfig()

    private var loadingDialog: LoadingDialog? = null

    val deviceToken: String
        get() = AccountManager.getToken()

    /** The pay account's id on the platform it logged in with; "" before such a login. */
    val paymentUserId: String
        get() = AccountManager.userFlow.value?.paymentThirdPlatformUserId ?: ""

    fun init(application: Application, config: PayConfig, listener: InitListener? = null) {
        context = application
        payConfig = config
        Logger.enable = config.logEnable
        PlatformRegistry.platforms.values.forEach { it.init(application) }
        AccountManager.init(listener)
        config.pushConfig?.let {
            PayPush.init(application, it.appKey, it.messageSecret, it.pushMessageHandler)
        }
    }

    suspend fun querySkus(page: String?, autoQueryThirdSku: Boolean = false): List<Sku> =
        AccountManager.fetchSkus(page, autoQueryThirdSku) ?: emptyList()

    /**
     * Pays for the sku on its channel. onFailed gets -99 for a channel without a platform, -10
     * when the channel's app is absent, -2 when the user cancels, else the platform's code.
     */
    fun pay(
        activity: Activity,
        sku: Sku,
        customData: Map<String, Any>? = null,
        userName: String? = null,
        onSuccess: (Sku) -> Unit,
        onFailed: (Sku, Int, String) -> Unit,
    ) {
        val platform = PlatformRegistry.platforms[sku.payChannel]
        if (platform == null) {
            onFailed(sku, -99, context.getString(R.string.pay_sdk_not_support))
            return
        }
        showLoading(activity)
        platform.pay(PayRequest(activity, sku, customData, userName), object : PayCallback {
            override fun onSuccess() {
                // The user is fetched first, so isVip already holds the paid state.
                AccountManager.scope.launch {
                    AccountManager.fetchUser()
                    hideLoading(activity)
                    onSuccess(sku)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                AccountManager.scope.launch {
                    hideLoading(activity)
                    onFailed(sku, code, msg ?: context.getString(R.string.pay_sdk_pay_fail))
                }
            }
        })
    }

    fun loginAlipay(activity: Activity, listener: LoginListener?) {
        AlipayPlatform.login(LoginRequest(activity), listener)
    }

    fun isLogin(): Boolean = PrefStore.isLogin

    fun isVip(): Boolean = PrefStore.isVip

    suspend fun queryUser(): User? = AccountManager.fetchUser()

    fun getUserFlow(): Flow<User?> = AccountManager.userFlow

    /**
     * A login made elsewhere: the user is fetched again.
     */
    fun onLoginSuccess() {
        AccountManager.scope.launch { AccountManager.fetchUser() }
    }

    suspend fun logout(): Boolean = AccountManager.ensureUser()

    /**
     * Test hook: the server drops the user's VIP, then the user is fetched again.
     */
    suspend fun clearVip() {
        Request.clearVip()
        AccountManager.fetchUser()
    }

    suspend fun isOnSubscribe(): Boolean =
        Request.getSubscribeInfo(null)?.renewalStatus == SubscribeInfo.SUBSCRIBE_STATUS_YES

    suspend fun querySubscribeInfo(payChannel: Int? = null): SubscribeInfo? = Request.getSubscribeInfo(payChannel)

    suspend fun querySubscribeRecord(): List<SubscribeRecord>? = Request.getSubscribeRecord()

    suspend fun cancelSubscribe(payChannel: Int): BaseResponse<Any>? =
        Request.cancelSubscribe(mapOf("payChannel" to payChannel))

    suspend fun cancelSubscribeBySubId(subId: Long): BaseResponse<Any>? =
        Request.cancelSubscribe(mapOf("subId" to subId))

    fun showLoading(activity: Activity) {
        val show = payConfig.uiBridge?.showLoading
        if (show != null) {
            show(activity)
        } else if (activity.isActivityAlive()) {
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(activity).also { it.show() }
        }
    }

    fun hideLoading(activity: Activity) {
        val hide = payConfig.uiBridge?.hideLoading
        if (hide != null) {
            hide(activity)
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Whether the app of a channel is installed: 0 WeChat, 1 Alipay; false for any other channel.
     */
    fun isAppInstalled(payChannel: Int): Boolean {
        val pkg = when (payChannel) {
            0 -> "com.tencent.mm"
            1 -> "com.eg.android.AlipayGphone"
            else -> return false
        }
        return PayUtils.isInstalled(pkg)
    }

    /** Keeps the customData of a product's order, for verifying that order again later. */
    fun setCustomData(productId: String?, customData: Map<String, Any>?) {
        PrefStore.saveCustomData(productId, customData)
    }

    fun getCustomData(productId: String?): Map<String, Any>? = PrefStore.getCustomData(productId)
}
