/*
 * Shows a single-product subscription page and takes the user through paying for it. onCreate
 * reads the source argument and the two protocol URLs from the theme. onCreateView inflates the
 * layout and wraps eight of its views in a ProductBinding. onViewCreated wires those views, starts
 * a three-second close timer, then loads the single page's SKUs through PaySdk on lifecycleScope.
 * The loaded ProductEntity is kept in mCurrentProduct, which setView, goPay, getCurPrice, the
 * notice dialog and the bottom article text all read, so they depend on a finished load. A pay tap
 * passes through onPayClick's network, login and agreement checks before goPay hands the SKU to
 * PaySdk.pay.
 */
package com.base.subscribe.module.product

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.dialog.SubNetErrorDialog
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.utils.MyCountDownTimer
import com.base.subscribe.utils.RxLauncher
import com.base.subscribe.widget.StatusBar
import com.base.subscribe.widget.SubLottieView
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.xhroi.report.sdk.ReportCore
import app.sub.SaveStartTimeAction
import app.sub.TagRefAssigner
import app.sub.PriceRefAssigner
import app.sub.PriceCapture
import app.sub.ProductPriceCapture
import app.sub.SingleProductPayClick
import app.sub.SinglePayErrorHandler
import app.sub.LoadDialogFactory
import app.sub.ProductLoadErrorHandler
import app.sub.ProductLoadedHandler
import app.sub.SingleProductCloseActivity
import app.sub.SingleProductExitActivity
import app.sub.SingleProductInitData
import app.sub.SingleProductSelectAndPay
import app.subscribe.ui.ProductBinding
import app.subscribe.ui.RenewProtocolSpan
import app.subscribe.ui.Logger2
import app.subscribe.ui.ProductClickListener
import app.subscribe.ui.SingleProductCountDownCallback
import app.subscribe.ui.NetworkStatusMonitor2
import app.subscribe.ui.ChannelUtil
import app.track.DeviceUtils
import kotlin.jvm.internal.Ref

class SingleProductFragment : Fragment() {

    /**
     * Page name string; nothing in this class reads it.
     */
    private var mPage = "single_product_page"
    /**
     * Read by onBackPress: a back press finishes the activity only while this is true.
     */
    @JvmField
    var mIsCanClose = false
    /**
     * Filled by goPay from getCurPrice just before PaySdk.pay is called.
     */
    private var mPrice = ""
    private var mCloseTimer: MyCountDownTimer? = null
    lateinit var mSource: String
    @JvmField
    var mBinding: ProductBinding? = null
    var mCurrentProduct: ProductEntity? = null
    private var vipServiceProtocol: String = ""
    private var vipRenewalProtocol: String = ""

    private var mMemberNoticeDialog: MemberNoticeDialog? = null

    /**
     * Created on first use, so showLoading and hideLoading share one dialog instance.
     */
    private val mLoadingDialog: LoadDialog by lazy(LoadDialogFactory(this))

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) =
            SingleProductFragment().apply {
                // With a null bundle no arguments are set, so the arguments block in onCreate is
                // skipped and mSource stays "".
                bundle?.let { arguments = it }
            }

        /**
         * The pay button: with forced login, a logged-out user is sent to login first and the
         * agreement check happens only after login; otherwise the agreement check comes straight
         * before paying.
         */
        @JvmStatic
        fun onPayClick(fragment: SingleProductFragment, v: View) {
            with(fragment) {
                // The network check comes first, so an offline tap only shows a toast: no
                // pay_click report, no login and no payment.
                if (!NetworkStatusMonitor2.lazyInstance.value.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT).show()
                    return
                }
                Logger2.v("XhReport", "event = pay_click")
                // pay_click is reported only when running in the main process of the ReportCore
                // app.
                if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
                    ReportCore.reportEvent("pay_click", null, false)
                }
                // With forced login, a logged-out user only gets the login screen; the pay flow
                // has to be started again after logging in.
                if (SubInitManager.isForceLoginPay()) {
                    if (UserManager.isLogin()) {
                        if (mBinding?.ivAgree?.isSelected == false) {
                            showMemberNoticeDialog()
                            return
                        }
                        goPay()
                    } else {
                        doLogin()
                    }
                } else {
                    if (mBinding?.ivAgree?.isSelected == false) {
                        showMemberNoticeDialog()
                        return
                    }
                    goPay()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSource = ""
        // Assigned "" first so the lateinit property is initialised even when there are no
        // arguments.
        arguments?.let {
            // mSource defaults to "" and is replaced by the "source" argument when a bundle exists.
            mSource = it.getString("source") ?: ""
            Logger2.d("SingleProductFragment", "mSource = $mSource")
        }
        // Reads the service and renewal protocol URLs from the configured theme; if there is no
        // context, both URLs stay "".
        val typedArray =
            context?.theme?.obtainStyledAttributes(
                SubInitManager.subConfig.themeRes,
                R.styleable.SubscribeTheme
            )
        typedArray?.let { ta ->
            vipServiceProtocol = ta.getString(R.styleable.SubscribeTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = ta.getString(R.styleable.SubscribeTheme_vipRenewalProtocol) ?: ""
            // The TypedArray is recycled only after both strings have been read from it.
            ta.recycle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view must be a FrameLayout, because the ProductBinding construction below casts
        // it.
        val view =
            layoutInflater.inflate(
                R.layout.fragment_single_product,
                null,
                false
            )

        // 布局中缺少必需的控件时直接抛出异常
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // A lookup whose result is discarded only checks that the layout contains the view; if any
        // listed ID is missing, the fragment fails to inflate with a NullPointerException that
        // names the resource.
        findRequired<ConstraintLayout>(R.id.clBottom)
        val ivAgree = findRequired<ImageView>(R.id.iv_agree)
        findRequired<AppCompatImageView>(R.id.iv_vip_single_bg)
        findRequired<AppCompatImageView>(R.id.iv_vip_single_comment_avatar)
        findRequired<AppCompatImageView>(R.id.iv_vip_single_comment_star_1)
        findRequired<AppCompatImageView>(R.id.iv_vip_single_comment_star_2)
        findRequired<AppCompatImageView>(R.id.iv_vip_single_comment_star_3)
        findRequired<AppCompatImageView>(R.id.iv_vip_single_comment_star_4)
        findRequired<AppCompatImageView>(R.id.iv_vip_single_comment_star_5)
        findRequired<StatusBar>(R.id.statusbar)
        findRequired<AppCompatTextView>(R.id.tvTitle)
        findRequired<TextView>(R.id.tv_vip_des_1)
        findRequired<TextView>(R.id.tv_vip_des_2)
        findRequired<TextView>(R.id.tv_vip_des_3)
        findRequired<TextView>(R.id.tv_vip_des_4)
        findRequired<TextView>(R.id.tv_vip_des_5)
        findRequired<AppCompatTextView>(R.id.tv_vip_single_comment_content)
        findRequired<AppCompatTextView>(R.id.tv_vip_single_comment_nickname)
        val tvContent = findRequired<AppCompatTextView>(R.id.tv_vip_single_content)
        findRequired<View>(R.id.view_vip_single_comment_bg)
        val btSubscribe = findRequired<SubLottieView>(R.id.vipBtSubscribe)
        val btSubscribeRightHint = findRequired<AppCompatTextView>(R.id.vipBtSubscribeRightHint)
        findRequired<CardView>(R.id.vipBtSubscribeRightHintArea)
        val tvArticle = findRequired<AppCompatTextView>(R.id.vipSingleBottomTvArticle)
        val ivClose = findRequired<AppCompatImageView>(R.id.vipSingleIvClose)
        findRequired<ConstraintLayout>(R.id.vipSingleRoot)
        val tvCloseTimer = findRequired<AppCompatTextView>(R.id.vipSingleTvCloseTimer)

        // Only these eight views are kept; every later access goes through mBinding with safe
        // calls.
        mBinding = ProductBinding(
            view as FrameLayout,
            ivAgree,
            tvContent,
            btSubscribe,
            btSubscribeRightHint,
            tvArticle,
            ivClose,
            tvCloseTimer
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so the listeners and close timer exist before the loading
        // dialog appears.
        initView()
        initData(false)
    }

    override fun onDestroy() {
        // Stops the countdown started in startCloseTimer.
        mCloseTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Chooses which price to record. An interval above -1, including a missing external (counted
     * as 0), takes the countdown branch. There, the SKU tag and interval decide between the
     * auto-subscribe price (time ended) and the show price. An interval of -1 or less gives the
     * original price. Each branch starts its Ref holder at "" and returns whatever the assigner
     * holds once the PaySdkManager call returns.
     */
    private fun getCurPrice(entity: ProductEntity, payChanel: Int): String {
        return if ((entity.external?.getInterval() ?: 0) > -1) {
            val tag = Ref.ObjectRef<String>()
            tag.element = ""
            val sku = getCurrentPaySku(payChanel)
            PaySdkManager.getSkuTag(getCurrentPaySku(payChanel), TagRefAssigner(tag))
            if (ProductDownTimeManager.isTimeEnd(tag.element, entity.external?.getInterval() ?: 0)) {
                val subscribePrice = Ref.ObjectRef<String>()
                subscribePrice.element = ""
                PaySdkManager.getAutoSubPrice(sku, PriceRefAssigner(subscribePrice))
                Logger2.d("SingleProductFragment", "subscribePrice = ${subscribePrice.element}")
                subscribePrice.element
            } else {
                val curPrice = Ref.ObjectRef<String>()
                curPrice.element = ""
                PaySdkManager.getShowPrice(sku, PriceCapture(curPrice))
                Logger2.d("SingleProductFragment", "showPrice = ${curPrice.element}")
                curPrice.element
            }
        } else {
            val originalPrice = Ref.ObjectRef<String>()
            originalPrice.element = ""
            PaySdkManager.getOriginalPrice(getCurrentPaySku(payChanel), ProductPriceCapture(originalPrice))
            Logger2.d("SingleProductFragment", "originalPrice = ${originalPrice.element}")
            originalPrice.element
        }
    }

    /**
     * Returns null when no product has been loaded or it has no SKU for this channel.
     */
    private fun getCurrentPaySku(payChanel: Int): Sku? {
        return mCurrentProduct?.getPaySku(payChanel)
    }

    /**
     * Always returns 1, so every price lookup and payment uses channel 1.
     */
    private fun getCurrentSelectedPayChanel(): Int {
        return 1
    }

    /**
     * Does nothing when no product is loaded or it has no SKU for the channel. Otherwise mPrice is
     * recorded before PaySdk.pay, and the result goes to SingleProductPayClick and
     * SinglePayErrorHandler.
     */
    fun goPay() {
        mCurrentProduct?.let {
            val sku = getCurrentPaySku(getCurrentSelectedPayChanel())
            if (sku == null) {
                return
            }
            mPrice = getCurPrice(it, getCurrentSelectedPayChanel())
            PaySdk.pay(
                requireActivity(), sku, null, null,
                SingleProductPayClick(this, sku),
                SinglePayErrorHandler(this)
            )
        }
    }

    private fun doLogin() {
        ALiLoginActivity.launch(context)
    }

    /**
     * The isShowing guard makes repeated calls harmless.
     */
    fun hideLoading() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }

    /**
     * Shows the loading dialog, then runs loadSingleProduct. The result goes to
     * ProductLoadedHandler, which gets this fragment and the launcher block's receiver, or to
     * ProductLoadErrorHandler. isRetry is not read here.
     */
    fun initData(isRetry: Boolean) {
        showLoading()
        RxLauncher.launch<ProductEntity?>(lifecycleScope) {
            onRequest = { loadSingleProduct() }
            onSuccess = ProductLoadedHandler(this@SingleProductFragment, this)
            onError = ProductLoadErrorHandler(this@SingleProductFragment)
        }
    }

    /**
     * A null or empty SKU list returns null and leaves mCurrentProduct unchanged. Otherwise
     * mCurrentProduct becomes the findSingleSku result, which is also returned and may itself be
     * null.
     */
    private suspend fun loadSingleProduct(): ProductEntity? {
        Logger2.i("MultProductViewModel", "mSource = $mSource")
        Logger2.i("SingleProductFragment", "网络请求")
        val netList = PaySdk.querySkus(PaySdkManager.PAGE_SINGLE)
        Logger2.i("SingleProductFragment", "netList = $netList")
        if (netList.isNullOrEmpty()) {
            return null
        }
        mCurrentProduct = SkuDataHolder.findSingleSku(PaySdkManager.PAGE_SINGLE, netList)
        return mCurrentProduct
    }


    /**
     * pay_show is reported from the main process only, once per view creation.
     */
    private fun initView() {
        // 页面调起了
        Logger2.v("XhReport", "event = pay_show")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_show", null, false)
        }
        startCloseTimer()
        // 关闭当前页面
        mBinding?.ivClose?.setOnClickListener { requireActivity().finish() }

        // 支付按钮
        mBinding?.btSubscribe?.setOnClickListener(ConfirmClickListener(this, 0))
        //没网的话不显示勾选协议按钮
        mBinding?.ivAgree?.let {
            // The agreement checkbox is shown only when the network is available; setView
            // evaluates this again after loading.
            it.visibility =
                if (NetworkStatusMonitor2.lazyInstance.value.isNetworkAvailable()) View.VISIBLE else View.GONE
        }

        mBinding?.ivAgree?.let {
            // The selected state toggled here is the agreement flag that onPayClick checks before
            // paying.
            it.setOnClickListener { view -> view.isSelected = !view.isSelected }
        }
    }

    /**
     * 设置底部订阅button
     */
    private fun setBottomSubscribeButton(btString: String) {
        // The button plays the Lottie asset in an endless loop at 1.4x speed.
        mBinding?.btSubscribe?.setAnimation("lottie_sub_vip_blue_botton.json")
        mBinding?.btSubscribe?.repeatCount = LottieDrawable.INFINITE
        mBinding?.btSubscribe?.speed = 1.4f
        mBinding?.btSubscribe?.playAnimation()
        mBinding?.btSubscribe?.setFontAssetDelegate(SubscribeButtonFontProvider())
        // Every text layer of the animation shows the button text.
        val textDelegate = object : TextDelegate(mBinding?.btSubscribe) {
            // Every text layer gets btString, whatever its layer name or source text.
            override fun getText(layerName: String?, sourceText: String?): String = btString
        }
        mBinding?.btSubscribe?.setTextDelegate(textDelegate)
    }

    /**
     * 底部说明文字，其中服务协议和自动续订协议文字可点击
     */
    private fun setBottomTvArticle() {
        val protocolName = getString(R.string.sub_member_service_protocol)
        val protocolRenewal = getString(R.string.sub_auto_renew_protocol)
        // The price shown is the SKU's subscribePrice converted with centsToYuan, followed by the
        // yuan string and the renewal period. mCurrentProduct must be non-null here.
        val sum =
            ChannelUtil.centsToYuan(mCurrentProduct?.sku?.subscribePrice.toString()) +
                    getString(R.string.string_yuan) + "/" + mCurrentProduct!!.getRenewalPeriod()
        val bottomText =
            getString(R.string.sub_vip_single_article_str, sum)
        val spanString = SpannableString(bottomText)

        // Both protocol names must appear in the formatted string; indexOf returns -1 otherwise,
        // and setSpan rejects a negative start.
        val indexService = bottomText.indexOf(protocolName)
        val indexRenewal = bottomText.indexOf(protocolRenewal)

        // The two spans make the service protocol and renewal protocol phrases tappable, and each
        // span receives this fragment.
        val clickableSpanService = ProductClickListener(this)
        val clickableSpanRenewal = RenewProtocolSpan(this)

        with(spanString) {
            setSpan(clickableSpanService, indexService, indexService + protocolName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(clickableSpanRenewal, indexRenewal, indexRenewal + protocolRenewal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        context?.let {
            // A transparent highlight keeps the tapped phrase from showing a coloured background.
            mBinding?.tvArticle?.highlightColor = ContextCompat.getColor(it, R.color.transparent)
        }
        mBinding?.tvArticle?.text = spanString
        // ClickableSpans only receive taps when the TextView uses LinkMovementMethod.
        mBinding?.tvArticle?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Must run only after a product has loaded, because setBottomTvArticle dereferences
     * mCurrentProduct with !!.
     */
    fun setView() {
        mBinding?.ivAgree?.let {
            it.visibility =
                if (NetworkStatusMonitor2.lazyInstance.value.isNetworkAvailable()) View.VISIBLE else View.GONE
        }
        mCurrentProduct?.let {
            it.sku?.let { sku ->
                PaySdkManager.getTimerTag(sku, PaySdkManager.PAGE_SINGLE, SaveStartTimeAction)
                // A missing detail, button text or tag becomes "".
                val title = sku.detail ?: ""
                val btnText = it.external?.getBtnText() ?: ""
                val btnTag = it.external?.getBtnTag() ?: ""
                showItemInfo(title, btnText, btnTag)
            }
        }
        setBottomTvArticle()
    }

    private fun showItemInfo(singleDetailText: String, btnText: String, btnTag: String) {
        mBinding?.tvContent?.text = singleDetailText
        setBottomSubscribeButton(btnText)
        // The hint is shown only for a non-empty tag; nothing here hides it again.
        if (!TextUtils.isEmpty(btnTag)) {
            mBinding?.btSubscribeRightHint?.visibility = View.VISIBLE
            mBinding?.btSubscribeRightHint?.text = btnTag
        }
    }

    fun showLoading() {
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }
    }

    private fun showMemberNoticeDialog() {
        // Only one notice dialog is shown at a time.
        if (mMemberNoticeDialog?.isShowing == true) {
            return
        }
        // A new dialog is built only when both a product and a context exist; otherwise any dialog
        // built earlier is shown again.
        mCurrentProduct?.let {
            context?.let { ctx ->
                mMemberNoticeDialog =
                    MemberNoticeDialog(
                        ctx,
                        it,
                        SingleProductSelectAndPay(this)
                    )
            }
        }
        mMemberNoticeDialog?.show()
    }

    /**
     * 显示网络错误弹窗，点击后重新请求数据
     */
    fun showNetErrorDialog() {
        // The loading dialog is hidden first so the error dialog is not stacked under it; the
        // dialog gets SingleProductInitData for this fragment.
        hideLoading()
        context?.let { ctx ->
            SubNetErrorDialog(ctx, SingleProductInitData(this)).show()
        }
    }

    /**
     * 弹窗显示购买成功
     */
    fun showSuccessDialog(sku: Sku) {
        // Forever-VIP SKUs get their own success dialog, paired with SingleProductCloseActivity.
        // All other SKUs get the auto-renewal dialog, paired with SingleProductExitActivity.
        if (PaySdkManager.isForeverVipSku(sku)) {
            ForeverVipBuySuccessDialog.newInstance().showDialog(parentFragmentManager, SingleProductCloseActivity(this))
        } else {
            AutoRenewalVipBuySuccessDialog.newInstance()
                .showDialog(parentFragmentManager, SingleProductExitActivity(this))
        }
    }

    private fun startCloseTimer() {
        // Counts down 3000 ms in 1000 ms ticks; the timer is kept so onDestroy can cancel it.
        mCloseTimer = MyCountDownTimer(3000L, 1000L)
        mCloseTimer!!.start(SingleProductCountDownCallback(this))
    }

    fun clickRenewProtocol() {
        context?.let {
            // Opens the renewal protocol URL read from the theme in onCreate, which is "" if the
            // attribute is missing.
            WebClientActivity.open(
                it,
                vipRenewalProtocol,
                it.getString(R.string.string_protocol_renewal)
            )
        }
    }

    fun clickServiceProtocol() {
        context?.let {
            // Opens the service protocol URL read from the theme in onCreate, which is "" if the
            // attribute is missing.
            WebClientActivity.open(
                it,
                vipServiceProtocol,
                it.getString(R.string.string_protocol_vip_service)
            )
        }
    }

    /**
     * 点击返回处理是否可关闭
     */
    fun onBackPress() {
        // When mIsCanClose is false, the back press does nothing.
        if (mIsCanClose) {
            requireActivity().finish()
        }
    }
}
