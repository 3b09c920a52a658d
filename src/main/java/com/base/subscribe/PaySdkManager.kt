/*
 * Wraps PaySdk for a subscription flow: it loads a page's SKUs and caches them in SkuDataHolder,
 * gates Huawei and Honor login, purchase queries and subscription pages on PayUtils support
 * checks, turns SKU amounts into display strings through AmountUtil.changeF2Y and hands them to
 * callbacks, and looks for an active subscription across several pay channels. Channel numbers 5
 * and 7 stand for Huawei and Honor in every check here.
 */
package com.base.subscribe

import android.app.Activity
import androidx.annotation.Keep
import app.sub.SkuPriceCallback
import app.sub.SkuPriceTagCallback
import app.subscribe.ui.ExceptionHandlerContext
import com.base.subscribe.utils.AmountUtil
import app.subscribe.ui.Logger2
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.sp.UserInfoSp
import com.base.subscribe.utils.mainScope
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.platform.checkHMSCore
import com.tools.pay.platform.loginHonor
import com.tools.pay.platform.loginHuawei
import com.tools.pay.platform.openHuaweiSubscriptionPage
import com.tools.pay.platform.queryHonorOwnedPurchases
import com.tools.pay.platform.queryHuaweiOwnedPurchases
import com.tools.pay.utils.PayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Keep
object PaySdkManager {

    /**
     * True only when the list holds 5 and Huawei pay is supported, or holds 7 and Honor pay is
     * supported; e.g. listOf(1, 5) on a device without Huawei support gives false.
     */
    fun isNeedQueryThirdSku(supportPayChanelList: List<Int>): Boolean {
        return (supportPayChanelList.contains(5) && PayUtils.isSupportHuaweiPay())
                || (supportPayChanelList.contains(7) && PayUtils.isSupportHonorPay())
    }

    fun isSupportHuaweiPay(): Boolean = PayUtils.isSupportHuaweiPay()

    fun isSupportHonorPay(): Boolean = PayUtils.isSupportHonorPay()

    val PAGE_MULTIPLE = "page1"
    val PAGE_EXIT_DIALOG = "page2"
    val PAGE_UN_PAY_DIALOG = "page3"
    val PAGE_SINGLE = "page4"
    val PAGE_DISCOUNT = "page5"

    private val TAG = "PaySdkManager"
    const val CODE_ALREADY_IS_VIP = "H3017" // 已经是VIP用户权益ID

    fun isHuaWeiSku(payChancel: Int) = (5 == payChancel)

    fun isHonorSku(payChancel: Int) = (7 == payChancel)

    /**
     * A null sku gives false, since null == 4 is false.
     */
    fun isForeverVipSku(sku: Sku?): Boolean {
        return sku?.customBusinessType == 4
    }

    // 获取页面所有的sku数据
    suspend fun perLoadProduct(page: String, payChanelList: List<Int> = listOf(1)): List<Sku> {
        // The default listOf(1) holds neither 5 nor 7, so third-party SKUs are queried only when
        // the caller passes those channels and the device supports them.
        val isAutoQueryThirdSku = isNeedQueryThirdSku(payChanelList)
        Logger2.d(TAG, "预加载的 Page = $page , isAutoQueryThirdSku = $isAutoQueryThirdSku")
        // The list is stored in SkuDataHolder under the page key before it is returned;
        // clearLocalDataByPage and clearAllLocalData remove these entries.
        return PaySdk.querySkus(page,isAutoQueryThirdSku).also { list ->
            SkuDataHolder.saveLocalDataList(page, list)
        }
    }

    // 检测是否需要原价占位符
    fun isNeedOriginalPricePlaceholder(sku: Sku?): Boolean {
        return sku != null && sku.price > 0
    }
    /**
     * 删除本地数据
     */
    fun clearAllLocalData() {
        SkuDataHolder.clearAll()
    }
    /**
     * 删除对应Page的数据
     */
    fun clearLocalDataByPage(page:String) {
        SkuDataHolder.clear(page)
    }

    fun clearLocalUserInfo() {
        UserInfoSp.instance.clearAll()
    }

    /**
     * 测试：清除VIP
     */
    fun clearTestVip(onClear: () -> Unit) {
        // Steps run in order on the main dispatcher: VIP cleared in PaySdk, local user info wiped,
        // user re-queried, then onClear; if an earlier step throws, the exception goes to
        // ExceptionHandlerContext and onClear is not reached.
        mainScope.launch(ExceptionHandlerContext(null) + Dispatchers.Main){
            PaySdk.clearVip()
            clearLocalUserInfo()
            UserManager.queryUser()
            onClear()
        }
    }

    /**
     * 华为：查询已购买的商品
     */
    suspend fun queryHuaweiOwnedPurchases(skuType: Int): List<String>? {
        // When Huawei pay is unsupported the result is a one-element list holding an empty string,
        // not null and not an empty list.
        return if (PayUtils.isSupportHuaweiPay()) {
            PaySdk.queryHuaweiOwnedPurchases(skuType)
        } else {
            listOf("")
        }
    }

    /**
     * 荣耀：查询已购买的商品
     */
    suspend fun queryHonorOwnedPurchases(skuType: Int): List<String>? {
        // Same shape as the Huawei query: an unsupported device yields listOf("") rather than
        // null.
        return if (PayUtils.isSupportHonorPay()) {
            PaySdk.queryHonorOwnedPurchases(skuType)
        } else {
            listOf("")
        }
    }

    /**
     * 华为：检测更新
     */
    fun checkHuaWeiAppUpdate(activity: Activity) {
        if (PayUtils.isSupportHuaweiPay()) {
            PaySdk.checkHMSCore(activity)
        }
    }

    /**
     * 不检查环境直接登录
     */
    fun forceLoginHuaWeiWithoutCheckEnv(activity: Activity, listener: LoginListener?) {
        // Unlike loginHuaWei, this skips the isSupportHuaweiPay check.
        PaySdk.loginHuawei(activity, listener)
    }

    fun forceLoginHonorWithoutCheckEnv(activity: Activity, listener: LoginListener?) {
        PaySdk.loginHonor(activity, listener)
    }

    /**
     * 华为：登录
     */
    fun loginHuaWei(activity: Activity, listener: LoginListener?) {
        // On an unsupported device nothing happens and the listener is not called here.
        if (PayUtils.isSupportHuaweiPay()) {
            PaySdk.loginHuawei(activity, listener)
        }
    }

    fun loginHonor(activity: Activity, listener: LoginListener?) {
        if (PayUtils.isSupportHonorPay()) {
            PaySdk.loginHonor(activity, listener)
        }
    }

    /**
     * 华为：跳转到华为订阅管理
     */
    fun openHuaWeiSubscriptionPage(activity: Activity, productId: String?) {
        if (PayUtils.isSupportHuaweiPay()) {
            PaySdk.openHuaweiSubscriptionPage(activity, productId)
        }
    }

    /**
     * 登录成功后回调该方法
     */
    fun onLoginSuccess() {
        PaySdk.onLoginSuccess()
    }

    // 获取真实支付的金额
    fun getShowPrice(sku: Sku?,callback: ((String)->Unit)?=null) {
        // If either sku or callback is null the method just returns, so the caller receives no
        // value at all.
        if(sku==null || callback==null) return
        callback(AmountUtil.changeF2Y(sku.showPrice.toString()))
    }


    // 获取续费的金额
    fun getAutoSubPrice(sku: Sku?,callback: ((String)->Unit)?=null) {
        if(sku==null || callback==null) return
        callback(AmountUtil.changeF2Y(sku.subscribePrice.toString()))
    }

    // 获取原价，这里需要加人民币符号的
    fun getOriginalPrice(sku: Sku?,callback: ((String)->Unit)?=null) {
        if(sku==null || callback==null) return
        // Only this variant adds the ¥ prefix; getShowPrice and getAutoSubPrice pass the bare
        // converted amount.
        callback("¥"+AmountUtil.changeF2Y(sku.price.toString()))
    }

    fun getSkuTag(sku: Sku?,callback: ((String) -> Unit)?=null) {
        // The caller's callback is wrapped in SkuPriceCallback and routed through
        // getOriginalPrice, so a null sku stops there before the wrapper is ever invoked.
        getOriginalPrice(sku, SkuPriceCallback(sku,callback))
    }

    // 获取定时器tag
    fun getTimerTag(sku: Sku?, pageType: String,callback: ((String)->Unit)?=null) {
        getOriginalPrice(sku, SkuPriceTagCallback(sku,pageType,callback))
    }

    suspend fun querySubscribeInfo(payChannelList: List<Int> = listOf(1, 0, 5, 7)): SubscribeInfo? {
        return coroutineScope {
            // One async query per channel starts at once, and runCatching turns a failure into
            // null, so one failing channel does not cancel the others.
            val deferredList = payChannelList.map { channel ->
                async{
                    runCatching {
                        PaySdk.querySubscribeInfo(channel)
                    }.getOrNull()
                }
            }
            (runCatching { deferredList.awaitAll() }.getOrNull() ?: emptyList())
                .filterNotNull().firstOrNull { it.renewalStatus==1 }
        }
    }
}
