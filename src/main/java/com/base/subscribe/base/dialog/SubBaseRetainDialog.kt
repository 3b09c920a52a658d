/*
 * Shows a retention purchase offer as a dialog and carries the purchase through to a result. Once
 * the view exists it takes preset SKUs or asks PaySdk for them, retrying once. It then picks one
 * exit product from them and fills in the prices, discount, renewal text, pay-button text and
 * countdown. A pay click runs clickPay, then the renewal protocol dialog if the renewal box is
 * unticked, then handlePay, which either stops for login or calls doPay. From doPay, PaySdk.pay
 * and an optional VIP check lead to the success or failure hooks and payCallBack. showDialog only
 * shows the dialog when exitSkus already yields a product, so fetchExitProduct or preset SKUs must
 * have filled exitSkus first.
 */
package com.base.subscribe.base.dialog

import app.subscribe.ui.DebouncedClickListener
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.MyCountDownTimer
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.xhroi.report.sdk.ReportCore
import app.login.ui.LanguageCatalog
import app.track.DeviceUtils
import app.subscribe.ui.Logger2
import app.subscribe.ui.PayReportUtils
import utils.setupDialogWindow
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

/**
 * Subclasses supply the layout, the page key, the channel config, the login step and the protocol
 * dialog. Views are looked up by fixed IDs, so a layout without one of them leaves that field
 * null, and every use goes through a safe call.
 */
abstract class SubBaseRetainDialog: DialogFragment() {

    var mSource = ""

    /**
     * The product currently shown and paid for. It is overwritten by each findExitProduct call, so
     * a value passed to setExitProduct lasts only until showDialog or setProductInfo runs. While
     * it is null, pay clicks do nothing.
     */
    private var exitProduct: ProductEntity? = null

    /**
     * Holds the product and channel chosen while the user was not logged in, so
     * continuePayAfterLogin can resume the payment.
     */
    private var loginProductEntity: ProductEntity? = null
    private var loginChannel: Int = 0

    /**
     * Candidate SKUs for the exit product: preset SKUs are appended, and a successful fetch
     * replaces the whole list.
     */
    private val exitSkus: MutableList<Sku> = mutableListOf()

    /**
     * Created on the first unticked-renewal pay click and reused for later ones.
     */
    var mProtocolDialog: SubBaseProtocolDialog? = null

    /**
     * Set by showDialog just before show() and cleared in onCreateDialog, covering the gap before
     * the dialog exists, when dialog?.isShowing is still false.
     */
    private var isShowPending = false

    /**
     * By default onPaySuccess and onPayFailed forward the final outcome here.
     */
    interface OnPayCallBack {
        fun onSuccess(product: ProductEntity)
        fun onFailed(code: Int, msg: String)
    }

    var mCountDown: View? = null

    var payCallBack: OnPayCallBack? = null

    var onDismissListener: (() -> Unit)? = null

    var mCloseIcon: View? = null

    var mProductPrice: TextView? = null

    var mProductOriginPrice: TextView? = null

    var mProductDiscountPrice: TextView? = null

    var mProductDiscountPercent: TextView? = null

    var mProductRenewalPrice: TextView? = null

    var mPayButton: View? = null

    var mRenewalNotice: TextView? = null

    /**
     * May be a real CheckBox or any view that uses its selected state as the tick.
     */
    var mRenewalCheckBox: View? = null

    /**
     * Label over the pay button; it is shown only when the product has a non-blank btnTag.
     */
    var mPayButtonScript: View? = null

    /**
     * False when there is no exit product, so the countdown is shown in that case.
     */
    fun isDownTimeFinished(): Boolean {
        return exitProduct?.isDownTimeFinished(onBindProductPage()) == true
    }

    /**
     * The show event fires when the dialog is created, before any product data is bound.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.d(TAG, "onCreateDialog")
        isShowPending = false
        val dialog = ComponentDialog(
            requireContext(),
            R.style.DialogFragment
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initWindow(dialog)
        onPageShowEvent()
        return dialog
    }

    open fun onPageShowEvent() {
        val key = "pay_show"
        Logger2.log("EventReport", "event = $key")
        // Events are tracked only from the main process; the log line is written either way.
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent(key, null, false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    private fun initWindow(dialog: Dialog) {
        dialog.window?.apply {
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            setDimAmount(RETAIN_DIALOG_DIM_AMOUNT)
            setGravity(Gravity.CENTER)
            setupDialogWindow()
        }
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
        // If exitSkus was already filled by an earlier fetchExitProduct, the presets are appended
        // to it and no network request is made.
        exitSkus.addAll(getPresetProducts())
        if (exitSkus.isEmpty()) {
            // The network path runs only when nothing is available yet; a failed request or a null
            // result closes the dialog.
            fetchExitProduct(callback = {
                // 成功后的UI更新
                setProductInfo()
            }, onFail = {
                // 失败后处理
                this@SubBaseRetainDialog.dismiss()
            })
        } else {
            setProductInfo()
        }
        mPayButton?.setOnClickListener(DebouncedClickListener { _ ->
            exitProduct?.let {
                clickPay(it)
            }
        })
        mCloseIcon?.setOnClickListener(DebouncedClickListener {
            dismiss()
        })
    }

    /**
     * Resumes the payment with the product and channel saved by handlePay; it does nothing if no
     * login was required.
     */
    fun continuePayAfterLogin() {
        loginProductEntity?.let { doPay(it, loginChannel) }
    }

    abstract fun onBindProductPage(): String
    abstract fun payChanelConfig(): PayChanelConfig
    abstract fun onLogin()
    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog

    /**
     * The default of an empty list makes onViewCreated fetch SKUs from the network.
     */
    open fun getPresetProducts(): List<Sku> {
        return emptyList()
    }

    /**
     * Runs in the fragment's lifecycleScope, so the request is cancelled with the fragment. A
     * non-null result replaces exitSkus and calls callback. A null result after the retry, or any
     * exception other than cancellation, calls onFail.
     */
    fun fetchExitProduct(callback: (() -> Unit)? = null, onFail: (() -> Unit)? = null) {
        lifecycleScope.launch {
            runCatching {
                Logger2.d(TAG, "挽留商品网络请求")
                // Whether third-party SKUs need checking depends on the channels listed in
                // payChanelConfig.
                val needCheck = PaySdkManager.isNeedQueryThirdSku(payChanelConfig().supportPayChanelList)

                var skus = PaySdk.querySkus(
                    onBindProductPage(), needCheck
                )
                Logger2.d(TAG, "netList = $skus")

                Logger2.info(TAG, "需要进行检查3方 thirdSku ")
                // The first SKU that SkuDataHolder reports as having a null third-party SKU.
                val nullThirdSku =
                    skus?.firstOrNull { SkuDataHolder.isThirdSkuNull(it) }

                // 列表为空或存在 thirdSku 为 null 的三方商品时，再拉取一次
                if (skus == null || null != nullThirdSku) {
                    nullThirdSku?.let {
                        Logger2.info(TAG, "存在 3 方商品 [${it.name}] thirdSku 为 null，再次拉取一次商品")

                    }
                    Logger2.info(TAG, "触发再次拉取商品")
                    skus = PaySdk.querySkus(
                        onBindProductPage(), needCheck
                    )
                    Logger2.info(TAG, "再次拉取商品，结束")

                }

                skus
            }.onSuccess { result ->
                result?.let {
                    exitSkus.apply {
                        clear()
                        addAll(it)

                    }
                    callback?.invoke()
                } ?: onFail?.invoke()
            }.onFailure {
                // runCatching also catches cancellation, so it is rethrown here to end the
                // coroutine without reporting a failure.
                if (it is CancellationException) throw it
                onFail?.invoke()
            }
        }
    }

    /**
     * Rebuilt from exitSkus on every call through SkuDataHolder, using the page key and channel
     * config.
     */
    fun findExitProduct(): ProductEntity? {
        exitProduct = if (exitSkus.isEmpty()) {
            null
        } else {
            SkuDataHolder.findExitDialogSku(onBindProductPage(), exitSkus, payChanelConfig())
        }
        return exitProduct
    }

    fun setExitProduct(exitProduct: ProductEntity?){
        this.exitProduct = exitProduct
    }

    fun getExitProduct(): ProductEntity? {
        return exitProduct
    }

    /**
     * Fills the renewal price and period into the string_renewal_hint format.
     */
    open fun getRenewalNotice(renewalPrice: String, period: String): String {
        return LanguageCatalog.application.resources.getString(R.string.string_renewal_hint, renewalPrice, period)
    }

    /**
     * SKU amounts are integers divided by 100 for display. For example, price 1999 and showPrice
     * 999 give an original price of 19.99, a current price of 9.99 and a difference of 10.00.
     * onProductInfoBound runs even when no product is found.
     */
    private fun setProductInfo() {
        val product = findExitProduct()
        product?.let { data ->
            val price = BigDecimal(data.sku.price).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            val disPrice = BigDecimal(data.sku.price - data.sku.showPrice).divide(
                BigDecimal(100),
                2,
                RoundingMode.DOWN
            )
            // The current price drops its decimals when they are zero: 1000 shows as 10, while 999
            // shows as 9.99.
            val currentPrice = BigDecimal(data.sku.showPrice).divide(BigDecimal(100), if ((data.sku.showPrice % 100) > 0) 2 else 0, RoundingMode.DOWN)
            val renewPrice = BigDecimal(data.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            // This is the share of the original price still paid, not the amount taken off. 9.99 /
            // 19.99 rounds to 0.50 and shows as 50.
            // A price of 0 has nothing taken off: the whole (100) is paid.
            val discount = if (price.signum() == 0) BigDecimal(100) else (currentPrice).divide(price, 2, RoundingMode.HALF_UP).multiply(
                BigDecimal(100)
            ).setScale(0, RoundingMode.HALF_UP)

            // A days value of -1 or 0 gives an empty period, so the renewal price then reads like
            // "9.99/".
            val renewalPeriod = if (data.sku.days == -1 || data.sku.days == 0) "" else data.renewalPeriod
            mProductPrice?.text = "${currentPrice.toPlainString()}"
            mProductOriginPrice?.text = "${price.toPlainString()}"
            mProductDiscountPrice?.text = "${disPrice.toPlainString()}"
            mProductDiscountPercent?.text = "${discount.toPlainString()}"
            // Only subscription products show the renewal price, the notice and the checkbox; the
            // else branch hides all three.
            if (data.isSubProduct()) {
                mProductRenewalPrice?.isVisible = true
                mRenewalNotice?.isVisible = true
                mProductRenewalPrice?.text = "${renewPrice.toPlainString()}/${renewalPeriod}"
                mRenewalNotice?.text = getRenewalNotice(
                    renewalPrice = renewPrice.toPlainString(),
                    period = renewalPeriod!!,
                )
                mRenewalCheckBox?.isVisible = true
            } else {
                mProductRenewalPrice?.isVisible = false
                mRenewalNotice?.isVisible = false
                mRenewalCheckBox?.isVisible = false
            }

            // The label is hidden unless external exists and has a non-blank btnTag; its text is
            // set only when the view is a TextView.
            if (data.external != null) {
                if(!data.external?.btnTag.isNullOrBlank()){
                    mPayButtonScript?.isVisible = true
                    if(mPayButtonScript is TextView){
                        (mPayButtonScript as TextView?)?.text = data.external?.btnTag
                    }
                }else{
                    mPayButtonScript?.isVisible = false
                }
            } else {
                mPayButtonScript?.isVisible = false
            }

            // A non-blank btnText from external wins; otherwise the string_sub_at_once resource is
            // used.
            val btnText = data.external?.btnText
            var showText=""
            if(!btnText.isNullOrBlank()){
                showText=btnText
            }else{
                showText= getString(R.string.string_sub_at_once)
            }
            val buttonView = mPayButton
            // A plain TextView gets the text directly. A Lottie button has its text layers
            // rewritten with a bold default font. Any other view type keeps its own content.
            when(buttonView){
                is TextView -> buttonView.text = showText
                is LottieAnimationView -> {
                    // Errors while setting the delegates are swallowed, leaving the animation's
                    // built-in text.
                    runCatching {
                        buttonView.setFontAssetDelegate(object : FontAssetDelegate() {
                            override fun fetchFont(fontFamily: String?): Typeface {
                                return Typeface.DEFAULT_BOLD
                            }
                        })
                        // Every text layer of the animation shows the button text.
                        val bugTextDelegate = object : TextDelegate(buttonView) {
                            override fun getText(layerName: String?, sourceText: String?): String = showText.toString()
                        }
                        buttonView.setTextDelegate(bugTextDelegate)
                    }
                }
            }

            // The countdown is started on every bind where the product's time is not yet up.
            if (isDownTimeFinished()) {
                mCountDown?.isVisible = false
            } else {
                mCountDown?.isVisible = true
                startCountDown(data)
            }
        }
        onProductInfoBound()
    }

    open fun onProductInfoBound() {
        // 子类可以重写此方法来处理商品信息绑定后的自定义逻辑
    }

    /**
     * The timer tag arrives through a PaySdkManager callback. The remaining time comes from
     * ProductDownTimeManager using that tag and the product's interval, or 0 when there is no
     * external data. The 10 ms timer ignores ticks and calls onCountDownEnd when it finishes.
     */
    private fun startCountDown(productEntity: ProductEntity) {
        PaySdkManager.getTimerTag(
                productEntity.sku,
                onBindProductPage(),
            ) { timeTag ->
            val interval = productEntity.external?.interval?:0
            val millisInFuture = ProductDownTimeManager.getAllRemainderTime(timeTag, interval)
            val countDown = MyCountDownTimer(
                mTimes = millisInFuture,
                mIntervalTime = 10L
            )
            countDown.start(object : MyCountDownTimer.DefaultTimerCallBack() {
                override fun onTick(times: Long) {}
                override fun onFinish() = onCountDownEnd()
            })
        }
    }

    /**
     * The click event is reported before any checks.
     */
    fun clickPay(product: ProductEntity) {
        onPayClickEvent(product)
        // Reads the tick from a CheckBox, otherwise from the view's selected state, and counts it
        // as ticked when there is no checkbox view.
        val selected = (mRenewalCheckBox as? CheckBox)?.isChecked ?: mRenewalCheckBox?.isSelected ?: true
        if (product.isSubProduct()) {
            if (selected) {
                handlePay(product)
            } else {
                // Confirming the protocol dialog ticks the renewal box and then pays, so the user
                // is not asked again.
                if (mProtocolDialog == null) {
                    mProtocolDialog = createRenewalProtocolDialog().apply {
                        onConfirm = {
                            (this@SubBaseRetainDialog.mRenewalCheckBox as? CheckBox)?.let { it.isChecked = true }
                                ?: run { this@SubBaseRetainDialog.mRenewalCheckBox?.isSelected = true }
                            this@SubBaseRetainDialog.handlePay(product)
                        }
                    }
                }
                mProtocolDialog?.show(childFragmentManager, "RetainProtocolDialog")
            }
        } else {
            handlePay(product)
        }
    }

    fun isRenewalProduct(): Boolean {
        return exitProduct?.isSubProduct() == true
    }

    /**
     * A null initListener counts as not logged in.
     */
    fun handlePay(product: ProductEntity) {
        val channel = getPayChannel()
        val islogin = SubInitManager.initListener?.isLogin() == true
        if (islogin) {
            doPay(product, channel)
        } else {
            // 需要登录，保存待支付信息
            loginProductEntity = product
            loginChannel = channel
            onLogin()
        }
    }

    /**
     * Taken from exitProduct, not from the product being paid; it is 0 when there is none.
     */
    open fun getPayChannel(): Int {
        return exitProduct?.sku?.payChannel ?: 0
    }

    open fun onPayClickEvent(product: ProductEntity) {
        val key = "pay_click"
        Logger2.log("EventReport", "event = $key")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent(key, null, false)
        }
    }

    /**
     * Nothing happens if the product has no SKU for the channel or the fragment has no activity.
     */
    private fun doPay(item: ProductEntity, channel: Int) {
        item.getPaySku(channel)?.let { sku ->
            activity?.let { activity ->
                PaySdk.pay(
                    activity,
                    sku,
                    onSuccess = { _ ->
                        val checkVipByXhService = SubInitManager.initListener?.isCheckVipByXHService()?:false
                        if(checkVipByXhService){
                            // With the VIP check on, success is reported only for consumable
                            // products or when the fetched user is VIP. Otherwise the outcome is
                            // reported as a failure with code -1.
                            UserManager.fetchUserInfo{userInfoBean ->
                                if(item.isConsumeProduct || userInfoBean?.isVip == true){
                                    Toast.makeText(
                                        activity, R.string.str_vip_pay_suc,
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                    onPaySuccessEvent(item, channel)
                                    onPaySuccess(item)
                                }else{
                                    val errorMsg = activity.getString(R.string.string_pay_qurey_user_info_error)
                                    val errorCode=-1
                                    Toast.makeText(
                                        activity, errorMsg,
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                    onPayFailedEvent(item, channel, errorCode, errorMsg)
                                    onPayFailed(errorCode, errorMsg)
                                }
                            }
                        }else{
                            Toast.makeText(
                                activity, R.string.str_vip_pay_suc,
                                Toast.LENGTH_SHORT,
                            ).show()
                            onPaySuccessEvent(item, channel)
                            onPaySuccess(item)
                        }
                    },
                    onFailed = { _, code, message ->
                        val msg =
                            if (code == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                            .show()
                        onPayFailedEvent(item, channel, code, message)
                        onPayFailed(code, message)
                    },
                )
            }
        }
    }

    /**
     * By default only the channel is reported; onPayFailedEvent does nothing unless a subclass
     * overrides it.
     */
    open fun onPaySuccessEvent(product: ProductEntity, channel: Int) {
        PayReportUtils.reportPaySuccess(channel)
    }

    open fun onPayFailedEvent(product: ProductEntity, channel: Int, code: Int, msg: String) {
    }

    open fun onPaySuccess(product: ProductEntity) {
        payCallBack?.onSuccess(product)
    }

    open fun onPayFailed(code: Int, msg: String) {
        payCallBack?.onFailed(code, msg)
    }

    open fun onCountDownEnd() {}

    /**
     * Shows the dialog only if exitSkus yields a product; otherwise it calls onFail without
     * showing anything. The fragment tag is the subclass's simple name.
     */
    fun showDialog(manager: FragmentManager, onFail: (() -> Unit)? = null) {
        val product = findExitProduct()
        if(product != null){
            // Guards against adding the same fragment twice when showDialog is called again while
            // it is pending or visible.
            if (isShowPending || dialog?.isShowing == true) {
                return
            }
            isShowPending = true
            show(manager, this.javaClass.simpleName)
        }else{
            onFail?.invoke()
        }
    }

    companion object {
        /**
         * Inside the companion object, javaClass refers to the companion's class, so TAG is
         * "Companion".
         */
        private val TAG: String = javaClass.simpleName
        private var RETAIN_DIALOG_DIM_AMOUNT = 0.0f
    }
}
