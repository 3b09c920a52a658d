/*
 * Drives a discount or retention subscription page: it loads SKUs from the pay SDK, picks one
 * discounted product, formats its prices as strings and starts payment. fetchProduct runs
 * queryProduct on the main scope to fill skus. findProduct then picks product from skus, and the
 * price getters read that product. clickPay checks the network and reports the click before
 * handlePay, which may park the purchase until continuePayAfterLogin resumes it. Subclasses supply
 * the page id and the channel config.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.Keep

import app.sub.ErrorCallbackHandler
import app.sub.LoginThenPayHandler
import app.sub.RenewalCheckAndPay

import app.subscribe.ui.ExceptionHandlerContext
import app.subscribe.ui.Logger2
import app.subscribe.ui.NetworkStatusMonitor2

import app.track.DeviceUtils

import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.mainScope
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

import com.xhroi.report.sdk.ReportCore

import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
abstract class SubBaseHelper(val activity: Activity) {

    /**
     * Callbacks to the host page; only paySuccess and onLogin must be implemented, the rest
     * default to doing nothing.
     */
    @Keep
    interface SubDiscountCallback {
        fun paySuccess(productEntity: ProductEntity?)

        fun payFailed(productEntity: ProductEntity?, code: Int, msg: String) {}

        fun onLogin()

        fun onViewBond(productEntity: ProductEntity?) {}
        fun clickPay(productEntity: ProductEntity?) {}

        fun onCreateRenewalNoticeDialog(renewalNoticeDialog: SubRenewalNoticeDialog) {}

        /**
         * Products that are not subscriptions use their SKU's own payChannel; a null product or a
         * subscription product gets 1.
         */
        fun getPayChannel(productEntity: ProductEntity?): Int {
            return if (productEntity != null && !productEntity.isSubProduct) {
                productEntity.sku.payChannel
            } else {
                1
            }
        }
    }

    var subCallback: SubDiscountCallback? = null

    var rootView: ViewGroup? = null
    var product: ProductEntity? = null
    val skus = mutableListOf<Sku>()
    var renewalNoticeDialog: SubRenewalNoticeDialog? = null

    var mSource: String = ""

    abstract fun onBindPage(): String

    abstract fun payChanelConfig(): PayChanelConfig

    /**
     * The purchase parked while waiting for login; set only in handlePay's not-logged-in branch
     * and not reset after continuePayAfterLogin uses it.
     */
    private var loginProductEntity: ProductEntity? = null
    private var loginChannel = 0

    /**
     * 内部执行支付
     */
    private fun doPay(product: ProductEntity, channel: Int) {
        // When the product has no SKU for this channel, nothing is paid and no callback fires.
        val paySku = product.getPaySku(channel)
        if (paySku != null) {
            PaySdk.pay(
                activity, paySku,
                onSuccess = LoginThenPayHandler(channel,activity,product,this),
                onFailed = PayFailureLambda(channel,activity,product,this)
            )
        }
    }

    /**
     * 外部执行支付
     */
    fun handlePay(product: ProductEntity?, channel: Int) {
        // A null product is ignored silently.
        product ?: return
        val isForceLoginPay = SubInitManager.isForceLoginPay()
        if (isForceLoginPay) {
            // A missing initListener counts as not logged in.
            val isLogin = SubInitManager.initListener?.isLogin() ?: false
            if (isLogin) {
                doPay(product, channel)
            } else {
                loginProductEntity = product
                loginChannel = channel
                subCallback?.onLogin()
            }
        } else {
            doPay(product, channel)
        }
    }

    fun clickPay(product: ProductEntity?, channel: Int) {
        // When offline, the toast is shown and the method returns before the click is reported or
        // any callback runs.
        if (!NetworkStatusMonitor2.lazyInstance.value.isNetworkAvailable()) {
            Toast.makeText(activity, R.string.string_network_error, Toast.LENGTH_SHORT).show()
            return
        }
        Logger2.v("XhReport", "event = pay_click")
        // The click event is reported only from the main process.
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_click", null, false)
        }
        // The host hears about the click before handlePay, even when payment then waits for login.
        subCallback?.clickPay(product)
        handlePay(product, channel)
    }

    fun continuePayAfterLogin() {
        loginProductEntity?.let { product ->
            doPay(product, loginChannel)
        }
    }

    fun findProduct(): ProductEntity? {
        // An empty skus list sets product to null without asking SkuDataHolder.
        product = if (skus.isEmpty()) null else SkuDataHolder.findDiscountSku(onBindPage(), skus, payChanelConfig())
        Logger2.d("SubBaseHelper", "选择的product:$product")
        return product
    }

    val period: String
        get() = product?.getRenewalPeriod() ?: ""
    /**
     * Prices are in cents, truncated to two places; for example 1999 becomes "19.99".
     */
    val originPrice: String
        get() {
            return product?.sku?.price?.toBigDecimal()
                ?.divide(100.toBigDecimal(), 2, RoundingMode.DOWN)
                ?.toPlainString() ?: ""
        }

    /**
     * Savings are price minus showPrice; for example 1999 - 999 = 1000 gives "10.00". A null
     * product gives "".
     */
    val discountPrice: String
        get() {
            return product?.let {
                val priceDiff = it.sku.price - it.sku.showPrice
                ("$priceDiff").toBigDecimal().divide(100.toBigDecimal(), 2, RoundingMode.DOWN)
                    .toPlainString()
            } ?: ""
        }

    /**
     * For example, 990 has 90 left over, so it gives "9.90"; 1000 has none, so it gives "10".
     */
    val showPrice: String
        get() {
            // 有分时保留两位小数，否则取整
            val fractionDigits = (product?.sku?.showPrice?.rem(100) ?: 0L) > 0
            return product?.sku?.showPrice?.toBigDecimal()
                ?.divide(
                    100.toBigDecimal(),
                    if (fractionDigits) 2 else 0,
                    RoundingMode.DOWN
                )?.toPlainString() ?: ""
        }

    val subBtnText: String
        get() = product?.external?.btnText ?: ""

    /**
     * Ratio of showPrice to price, rounded half up to two places, then multiplied by 100. For
     * example, 999 and 1999 give 9.99 / 19.99 ≈ 0.4997, which rounds to 0.50 and becomes "50.00".
     * A null product gives "".
     */
    val discountPercent: String
        get() {
            val originPrice = product?.sku?.price?.toBigDecimal()
                ?.divide(100.toBigDecimal(), 2, RoundingMode.DOWN)
            val showPrice = product?.sku?.showPrice?.toBigDecimal()
                ?.divide(100.toBigDecimal(), 2, RoundingMode.DOWN)
            val percent = showPrice?.divide(originPrice, 2, RoundingMode.HALF_UP)
                ?.multiply(100.toBigDecimal())?.toPlainString()
            return percent ?: ""
        }

    /**
     * Uses subscribePrice with the same truncating cents conversion as originPrice.
     */
    val renewalPrice: String
        get() {
            return product?.sku?.subscribePrice?.toBigDecimal()
                ?.divide(100.toBigDecimal(), 2, RoundingMode.DOWN)
                ?.toPlainString() ?: ""
        }

    /**
     * Any exception, or a null list, returns false and leaves skus untouched. Otherwise skus is
     * replaced by the list, even an empty one, and the result is true.
     */
    suspend fun queryProduct(): Boolean = (runCatching {
        Logger2.i("SubBaseHelper", "挽留商品网络请求")
        val isAutoQueryThirdSku = PaySdkManager.isNeedQueryThirdSku(payChanelConfig().supportPayChanelList)
        Logger2.i("SubBaseHelper", "isAutoQueryThirdSku = $isAutoQueryThirdSku")
        var netList = PaySdk.querySkus(onBindPage(), isAutoQueryThirdSku)
        // When any returned SKU lacks its third-party SKU, the query runs once more with auto
        // query forced on, and that result is used without checking it again.
        if (isAutoQueryThirdSku && netList?.isNotEmpty() == true) {
            for (sku in netList) {
                if (SkuDataHolder.isThirdSkuNull(sku)) {
                    // 存在三方商品第三商品为 null
                    Logger2.w("SubBaseHelper", "存在 3 方商品 [${sku.name}] thirdSku 为 null，再次拉取一次商品")
                    Logger2.w("SubBaseHelper", "触发再次拉取商品")
                    netList = PaySdk.querySkus(onBindPage(), true)
                    Logger2.w("SubBaseHelper", "再次拉取商品，结束")
                    break
                }
            }
        }
        Logger2.i("SubBaseHelper", "netList = $netList")
        netList
    }.getOrNull())?.let {
        skus.clear()
        skus.addAll(it)
        true
    } ?: false

    fun fetchProduct(
        fetchProductSuccessFun: (() -> Unit)? = null,
        fetchProductFailFun: (() -> Unit)? = null,

        ) {
        // The coroutine runs on the main thread, so both callbacks are invoked there; the
        // exception handler is built from fetchProductFailFun.
        val handler = ExceptionHandlerContext(ErrorCallbackHandler(fetchProductFailFun))
        mainScope.launch(handler + Dispatchers.Main) {
            if (queryProduct()) {
                fetchProductSuccessFun?.invoke()
            } else {
                fetchProductFailFun?.invoke()
            }
        }
    }

    fun showRenewalNoticeDialog(product: ProductEntity?, channel: Int) {
        if (product == null) return
        // The dialog is built once per helper and reused, so onCreateRenewalNoticeDialog fires
        // only the first time and the dialog keeps its first product. onConfirm, by contrast, is
        // replaced on each call with the current product and channel.
        renewalNoticeDialog = renewalNoticeDialog ?: SubRenewalNoticeDialog(activity, product).also {
            subCallback?.onCreateRenewalNoticeDialog(it)
        }
        renewalNoticeDialog?.onConfirm =
            RenewalCheckAndPay(this,product,channel)
        renewalNoticeDialog?.show()
    }

}
