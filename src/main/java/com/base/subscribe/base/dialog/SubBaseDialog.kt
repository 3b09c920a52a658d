/*
 * Shows a paywall dialog for one page: it loads that page's skus, picks one product from them,
 * fills the price, renewal and button views, and starts payment through PaySdk. A caller runs
 * fetchProduct, which fills mSkus, and then showDialog, which picks the product with findProduct
 * and shows the dialog only when one is found; onViewCreated fetches the skus itself when mSkus is
 * still empty. A pay click goes through clickPay (renewal consent), then handlePay (login check,
 * possibly parked for continuePayAfterLogin), then doPay, which routes PaySdk's result into the
 * open success and failure hooks. Subclasses supply the page id, the channel config, the login
 * flow and the protocol dialog, and may override the hooks.
 */
package com.base.subscribe.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.CountDownTimeUtils
import com.base.subscribe.utils.MyCountDownTimer
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.xhroi.report.sdk.ReportCore
import app.subscribe.ui.PayReportUtils
import app.subscribe.ui.SignHelper
import app.subscribe.ui.DebouncedClickListener
import app.subscribe.ui.Logger2.error as tloge
import app.subscribe.ui.Logger2.info as tlogi
import app.subscribe.ui.Logger2.warn as tlogw
import app.login.ui.LanguageCatalog
import app.track.DeviceUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import java.math.BigDecimal
import java.math.RoundingMode
import com.base.subscribe.R

abstract class SubBaseDialog : DialogFragment() {
    var mSource = ""
    /**
     * The product picked by the latest findProduct call, which can reset it to null. Pay clicks,
     * getPayChannel, isDownTimeFinished and isRenewalProduct all read it.
     */
    var mProduct: ProductEntity? = null
    /**
     * Replaced as a whole only by a successful fetchProduct. While it is empty, findProduct
     * returns null, so showDialog calls onFail.
     */
    private val mSkus = mutableListOf<Sku>()
    /**
     * These views are bound in onViewCreated and stay null when the layout lacks the id. Every use
     * is null-safe, so a subclass layout can leave any of them out.
     */
    var mCloseIcon: View? = null
    var mProductPrice: TextView? = null
    var mProductOriginPrice: TextView? = null
    var mProductDiscountPrice: TextView? = null
    var mProductDiscountPercent: TextView? = null
    var mProductRenewalPrice: TextView? = null
    var mRenewalNotice: TextView? = null
    var mPayButton: View? = null
    var mPayButtonScript: View? = null
    /**
     * This can be a CheckBox, which uses isChecked, or any other View, which uses isSelected as
     * its checked state.
     */
    var mRenewalCheckBox: View? = null
    var mCountDown: View? = null

    /**
     * Runs after the fragment's own onDismiss handling.
     */
    var onDismissListener: (() -> Unit)? = null
    /**
     * Built on the first unchecked renewal click and reused for later clicks.
     */
    var mProtocolDialog: com.base.subscribe.base.SubBaseProtocolDialog? = null

    /**
     * Set just before show() and cleared in onCreateDialog. It blocks a second show() in the gap
     * before the dialog exists, when dialog?.isShowing cannot yet report it.
     */
    private var isShowPending = false

    /**
     * The page id passed to querySkus, findExitDialogSku, the timer tag lookup and the countdown
     * check.
     */
    abstract fun bindProductPage(): String

    // 保存待支付的商品和渠道
    private var loginProductEntity: ProductEntity? = null
    /**
     * Saved with the product, so a payment resumed after login uses the channel chosen at click
     * time.
     */
    private var loginChannel: Int = 0


    /**
     * handlePay calls this when the user is not logged in. The parked payment resumes only if
     * continuePayAfterLogin is called afterwards.
     */
    abstract fun onLogin()

    /**
     * Does nothing when no payment was parked. It does not check login again, and the parked
     * product is kept after use.
     */
    fun continuePayAfterLogin() {
        loginProductEntity?.let { doPay(it, loginChannel) }
    }

    abstract fun payChanelConfig(): PayChanelConfig

    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog

    /**
     * If SubInitManager.initListener is null, the user counts as not logged in, so the payment is
     * parked and onLogin runs.
     */
    fun handlePay(product: ProductEntity) {
        val channel = getPayChannel()
        val isLogin = SubInitManager.initListener?.isLogin() == true
        if (isLogin) {
            doPay(product, channel)
        } else {
            loginProductEntity = product
            loginChannel = channel
            onLogin()
        }
    }

    fun clickPay(product: ProductEntity) {
        onPayClickEvent(product)
        // A CheckBox gives isChecked, another View gives isSelected, and a missing view gives
        // true. So a layout without a check box never asks for consent.
        val isRenewChecked = (mRenewalCheckBox as? CheckBox)?.isChecked ?: mRenewalCheckBox?.isSelected ?: true
        if (product.isSubProduct()) {
            // 续费商品，必须勾选协议
            if (isRenewChecked) {
                handlePay(product)
            } else {
                if (mProtocolDialog == null) {
                    mProtocolDialog = createRenewalProtocolDialog().apply {
                        // After the user confirms, the check box state is set as if the user had
                        // ticked it, so the next click goes straight to handlePay.
                        onConfirm = {
                            (mRenewalCheckBox as? CheckBox)?.let { it.isChecked = true }
                                ?: run { mRenewalCheckBox?.isSelected = true }
                            handlePay(product)
                        }
                    }
                }
                // Shown through childFragmentManager, so the protocol dialog belongs to this
                // dialog fragment.
                mProtocolDialog?.show(childFragmentManager, "DialogProtocolDialog")
            }
        } else {
            handlePay(product)
        }
    }

    private fun doPay(product: ProductEntity, channel: Int) {
        // Returns without any callback or toast when the product has no sku for the channel or the
        // fragment is no longer attached.
        val sku = product.getPaySku(channel) ?: return
        val context = activity ?: return
        PaySdk.pay(
            activity = context,
            sku = sku,
            customData = payCustomParam(),
            onSuccess = {
                if (SubInitManager.initListener?.isCheckVipByXHService() == true) {
                    // With server-side VIP checking on, a successful payment is confirmed only
                    // after user info is fetched again.
                    UserManager.fetchUserInfo { userInfo: UserInfo? ->
                        // 非消耗类商品，需要确认用户已是 VIP
                        val isNetItemPaySalesInfoEmpty = if (product.isConsumeProduct()) {
                            false
                        } else {
                            userInfo == null || !userInfo.isVip
                        }
                        if (isNetItemPaySalesInfoEmpty) {
                            val errorMsg = context.getString(R.string.string_pay_qurey_user_info_error)
                            onPayFailedEvent(product, channel, -1, errorMsg)
                            onPayFailed(-1, errorMsg)
                        } else {
                            // 查询数据成功
                            Toast.makeText(
                                context,
                                R.string.str_vip_pay_suc,
                                Toast.LENGTH_SHORT
                            ).show()
                            onPaySuccessEvent(product, channel)
                            onPaySuccess(product)
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
                    onPaySuccessEvent(product, channel)
                    onPaySuccess(product)
                }
            },
            onFailed = { _, payError, errorMsg ->
                val msgId = if (payError == -2) {
                    R.string.sub_str_vip_pay_cancel
                } else {
                    R.string.str_vip_pay_error
                }
                Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show()
                onPayFailedEvent(product, channel, payError, errorMsg)
                onPayFailed(payError, errorMsg)
            },
        )
    }

    /**
     * Passed to PaySdk.pay as customData. The default null sends no extra data.
     */
    open fun payCustomParam(): Map<String, Any>? {
        return null
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the fragment's lifecycle ends and neither
     * callback runs then.
     */
    fun fetchProduct(callback: (() -> Unit)? = null, onFail: (() -> Unit)? = null) {
        lifecycleScope.launch {
            // Any exception from the query but cancellation ends as null and goes to onFail.
            val netSkuList = runCatching {
                tloge(TAG, "弹窗商品网络请求")
                val isNeedQuerySku =
                    PaySdkManager.isNeedQueryThirdSku(payChanelConfig().supportPayChanelList)
                tloge(TAG, "isAutoQueryThirdSku = $isNeedQuerySku")
                var list = PaySdk.querySkus(bindProductPage(), isNeedQuerySku)
                if (isNeedQuerySku && !list.isNullOrEmpty()) {
                    // 检查是否存在 thirdSku 为空的商品
                    val requiresSecondAttempt = list.any { sku ->
                        val isThirdSkuNull = SkuDataHolder.isThirdSkuNull(sku)
                        if (isThirdSkuNull) {
                            tlogw(TAG, "存在 3 方商品 [${sku.name}] thirdSku 为 null，再次拉取一次商品")
                            true // 找到为空的，返回 true 触发第二次调用
                        } else {
                            false // 这个商品不为空，继续查找下一个
                        }
                    }
                    // 如果第一次拉取结果中存在为空的 thirdSku
                    if (requiresSecondAttempt) {
                        tlogw(TAG, "触发再次拉取商品")
                        // 再次调用 querySkus，忽略第一次的结果，强制拉取
                        list = PaySdk.querySkus(bindProductPage(), true)
                        tlogw(TAG, "再次拉取商品，结束")
                    }
                }
                tloge(TAG, "netList = $list")
                list
            }.onFailure {
                // Cancellation is rethrown so that a cancelled scope does not fall through to
                // onFail.
                if (it is CancellationException) throw it
            }.getOrNull()
            // An empty list still counts as success and clears mSkus. Without a callback, success
            // only stores the skus.
            if (netSkuList != null) {
                mSkus.clear()
                mSkus.addAll(netSkuList)
                callback?.invoke()
            } else {
                onFail?.invoke()
            }
        }
    }

    /**
     * Works only from mSkus already loaded and never fetches. With no loaded skus or no match,
     * only onFail runs.
     */
    fun showDialog(manager: FragmentManager, onFail: (() -> Unit)? = null) {
        val sku = findProduct()
        if (sku != null) {
            // 防止重复show
            if (isShowPending || dialog?.isShowing == true) {
                return
            }
            isShowPending = true
            // The tag is the concrete subclass's simple name.
            show(manager, javaClass.simpleName)
        } else {
            onFail?.invoke()
        }
    }

       /**
        * Always overwrites mProduct, including with null, so the result of the last call is what
        * later clicks and checks see.
        */
       fun findProduct(): ProductEntity? {
        mProduct = if (mSkus.isEmpty()) {
            null
        } else {
            SkuDataHolder.findExitDialogSku(
                bindProductPage(),
                mSkus,
                payChanelConfig()
            )
        }
        return mProduct
    }

    /**
     * Falls back to 0 when no product has been picked.
     */
    open fun getPayChannel(): Int {
        return mProduct?.sku?.payChannel ?: 0
    }


    open fun onPayFailed(code: Int, msg: String) {

    }


    open fun onPaySuccess(product: ProductEntity) {

    }


    open fun onPayFailedEvent(product: ProductEntity, channel: Int, code: Int, msg: String) {

    }

    /**
     * Overrides that do not call super skip this pay-success report.
     */
    open fun onPaySuccessEvent(product: ProductEntity, channel: Int) {
        PayReportUtils.reportPaySuccess(channel)
    }

    open fun onPayClickEvent(product: ProductEntity) {
        tlogi("XhReport", "event = pay_click")
        // Events are reported only from the main process.
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_click", null, false)
        }
    }

    open fun onPageShowEvent() {
        tlogi("XhReport", "event = pay_show")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_show", null, false)
        }
    }

    companion object {
        private val TAG: String = javaClass.simpleName

        // 背景色暗度
        private var DIALOG_DIM_AMOUNT: Float = 0f
    }


    /**
     * Called at the end of every setProductInfo, even when no product was found.
     */
    open fun onProductInfoBound() {

    }


    private fun initWindow(dialog: Dialog) {
        dialog.window?.apply {
            // 背景色暗度
            setDimAmount(DIALOG_DIM_AMOUNT)
            setGravity(Gravity.CENTER)
            SignHelper.setupWindow(this)
        }
    }

    /**
     * Runs again whenever the dialog is recreated, so pay_show is reported once per created dialog
     * and not once per showDialog call.
     */
    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        isShowPending = false
        val dialog = androidx.activity.ComponentDialog(requireContext(), R.style.DialogFragment)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        initWindow(dialog)
        onPageShowEvent()
        return dialog
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCloseIcon = view.findViewById(R.id.sub_cancel)
        mRenewalNotice = view.findViewById(R.id.sub_renewal_notice)
        mProductPrice = view.findViewById(R.id.sub_price)
        mProductOriginPrice = view.findViewById(R.id.sub_origin_price)
        mProductRenewalPrice = view.findViewById(R.id.sub_renewal_price)
        mProductDiscountPrice = view.findViewById(R.id.sub_discount_price)
        mProductDiscountPercent = view.findViewById(R.id.sub_discount_percent)
        mPayButton = view.findViewById(R.id.sub_bt_pay)
        mRenewalCheckBox = view.findViewById(R.id.sub_renewal_check_box)
        mCountDown = view.findViewById(R.id.sub_countDown)
        mPayButtonScript = view.findViewById(R.id.sub_bt_pay_script)
        // If the dialog was shown without loading skus first, it loads them here and dismisses
        // itself when the query fails.
        if (mSkus.isEmpty()) {
            fetchProduct(
                callback = {
                    setProductInfo()
                },
                onFail = {
                    dismiss()
                }
            )
        } else {
            setProductInfo()
        }
        // The click reads mProduct at click time, so it does nothing until a product is bound.
        mPayButton?.setOnClickListener(DebouncedClickListener { mProduct?.let { clickPay(it) } })
        mCloseIcon?.setOnClickListener(DebouncedClickListener {
            dismiss()
        })
    }

    private fun setProductInfo() {
        findProduct()?.let {
            // Amounts are in hundredths: price 9900 gives 99.00. price is shown as the original
            // price and showPrice as the current price.
            val priceNum = BigDecimal(it.sku.price).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            val discountNum =
                BigDecimal(it.sku.price - it.sku.showPrice).divide(BigDecimal(100),2, RoundingMode.DOWN)
            // Whole amounts drop their decimals: showPrice 4900 gives 49, while 4950 gives 49.50.
            val decimalPlace = if (it.sku.showPrice % 100 > 0) {
                2
            } else {
                0
            }
            //保留小数点N位，抹零处理
            val originPriceNum =
                BigDecimal(it.sku.showPrice).divide(
                    BigDecimal(100),
                    decimalPlace,
                    RoundingMode.DOWN
                )
            val renewNum =
                BigDecimal(it.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            //保留0小数位，四舍五入
            val offNum =
                originPriceNum.divide(priceNum, 2, RoundingMode.HALF_UP)
                    .multiply(BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP)
            // A days value of -1 or 0 leaves the period empty, so the renewal price reads like
            // "29.00/".
            val period = if (it.sku.days == -1 || it.sku.days == 0) {
                ""
            } else {
                it.renewalPeriod
            }
            mProductPrice?.text = originPriceNum.toPlainString()
            mProductOriginPrice?.text = priceNum.toPlainString()
            mProductDiscountPrice?.text = discountNum.toPlainString()
            mProductDiscountPercent?.text = offNum.toPlainString()

            if (it.isSubProduct()) {
                mProductRenewalPrice?.visibility = View.VISIBLE
                mRenewalNotice?.visibility = View.VISIBLE
                mProductRenewalPrice?.text = renewNum.toPlainString() + "/" + period
                // The notice text comes from getRenewalNotice, which subclasses can override.
                mRenewalNotice?.text = getRenewalNotice(renewNum.toPlainString(), period)
                mRenewalCheckBox?.visibility = View.VISIBLE
            } else {
                // 非续费类商品
                mProductRenewalPrice?.visibility = View.GONE
                mRenewalNotice?.visibility = View.GONE
                mRenewalCheckBox?.visibility = View.GONE
            }

            val external = it.external
            it.external?.let { external ->
                if (external.btnTag?.isNotBlank() != true) {
                    mPayButtonScript?.visibility = View.GONE
                } else {
                    mPayButtonScript?.visibility = View.VISIBLE
                    (mPayButtonScript as? TextView)?.text = external.btnTag
                }
            } ?: run {
                mPayButtonScript?.visibility = View.GONE
            }

            // The default label is used unless external.btnText is non-blank.
            var mPayButtonText = getString(R.string.string_sub_at_once)
            // 外部定制内容
            external?.btnText?.let { text ->
                if (text.isNotBlank()) {
                    mPayButtonText = text
                }
            }
            when (val payButton = mPayButton) {
                is TextView -> {
                    payButton.text = mPayButtonText
                }

                is LottieAnimationView -> {
                    // Any exception while setting up the Lottie font or text is swallowed, and the
                    // animation keeps its own text.
                    runCatching {
                        // 字体统一使用系统粗体
                        payButton.setFontAssetDelegate(object : FontAssetDelegate() {
                            override fun fetchFont(fontFamily: String?): Typeface {
                                return Typeface.DEFAULT_BOLD
                            }
                        })

                        // Every text layer of the animation shows the button text.
                        val delegate = object : TextDelegate(payButton) {
                            // Ignores the layer name and source text.
                            override fun getText(layerName: String?, sourceText: String?): String = mPayButtonText
                        }
                        payButton.setTextDelegate(delegate)
                    }
                }
            }
            // The countdown is shown and started only while the product's countdown for this page
            // is still running.
            if (isDownTimeFinished()) {
                mCountDown?.visibility = View.GONE
            } else {
                mCountDown?.visibility = View.VISIBLE
                startCountDown(it)
            }
        }
        onProductInfoBound()
    }


    /**
     * Reads the string through the application resources from LanguageCatalog rather than the
     * fragment's context, filling in the price and the period.
     */
    open fun getRenewalNotice(renewalPrice: String, period: String): String {
        return LanguageCatalog.application.resources.getString(
            R.string.string_renewal_hint,
            renewalPrice,
            period
        )
    }

    private fun startCountDown(it: ProductEntity) {
        // The timer is built inside the tag callback, so it starts only once the tag is delivered.
        PaySdkManager.getTimerTag(it.sku, bindProductPage()) { tag ->
            val interval = it.external?.interval ?: 0
            val remainderTime = ProductDownTimeManager.getAllRemainderTime(
                tag,
                interval
            )
            // Ticks every 10 ms. Each tick only reaches the view when it is a TextView.
            val countDownTimer = MyCountDownTimer(remainderTime, ProductDownTimeManager.INTERVAL_TIME)
            countDownTimer.start(object : MyCountDownTimer.DefaultTimerCallBack() {
                // Hides the countdown view before calling the onCountDownEnd hook.
                override fun onFinish() {
                    mCountDown?.visibility = View.GONE
                    onCountDownEnd()
                }

                override fun onTick(times: Long) {
                    // hours:minutes:seconds:hundredths, as the product lists show their countdown
                    (mCountDown as? TextView)?.text = CountDownTimeUtils.getCountDownTimeStr(times)
                }
            })
        }
    }


    open fun onCountDownEnd() {

    }

    /**
     * Returns false when no product has been picked.
     */
    fun isDownTimeFinished(): Boolean {
        mProduct?.let {
            if (it.isDownTimeFinished(bindProductPage())) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false when no product has been picked.
     */
    fun isRenewalProduct(): Boolean {
        mProduct?.let {
            if (it.isSubProduct()) {
                return true
            }
        }
        return false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs on every dismissal, including the automatic one after a failed fetch
        // in onViewCreated.
        onDismissListener?.invoke()
    }
}
