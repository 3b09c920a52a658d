/*
 * A base fragment for a payment page that offers several products. It loads the products, lists
 * them through an adapter that a subclass supplies, keeps the pay button, renewal notice and
 * renewal checkbox in step with the selected product, and pays through PaySdk. onViewCreated binds
 * the views, creates the exit retain dialog once, starts fetchProduct and wires the back icon, the
 * pay button and system back to handleExitTask and clickPay. A fetch fills mProducts and then runs
 * parseSelectProduct and fetchDataSuccess, which builds the adapter and starts the close countdown
 * that gates exiting. Payment runs clickPay, then handlePay (which defers to onLogin if needed),
 * then doPay, and reports the result through the overridable onPay* hooks.
 */
package com.base.subscribe.base

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.AmountUtil
import com.base.subscribe.utils.MyCountDownTimer
import com.base.subscribe.utils.mainScope
import com.base.subscribe.utils.rxLaunch
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.xhroi.report.sdk.ReportCore
import app.subscribe.ui.DividerConfig
import app.subscribe.ui.DividerItemDecoration
import app.subscribe.ui.ExceptionHandlerContext
import app.subscribe.ui.IndicatorStyle
import app.subscribe.ui.ItemDividerDecoration
import app.subscribe.ui.Logger2
import app.subscribe.ui.PayReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.track.DeviceUtils
import app.login.ui.UiUtils.dipToPxApp
import app.subscribe.ui.DebouncedClickListener

abstract class SubBaseMultiFragment : Fragment() {

    /**
     * The list the page shows. It is replaced as a whole by a successful fetch, by the error
     * fallback and by the adapter's countdown-removal listener, and it is never appended to.
     */
    val mProducts = mutableListOf<ProductEntity>()        // 产品列表
    var mSubAdapter: SubBaseProductAdapter? = null        // 商品列表适配器
    var mExitRetainDialog: SubBaseRetainDialog? = null    // 退出挽留弹框
    var mPaySuccessDialog: SubBasePaySuccessDialog? = null   // 支付成功弹框
    var mProtocolDialog: SubBaseProtocolDialog? = null     // 续费协议弹框

    var mRecyclerView: RecyclerView? = null
    var mBackIcon: View? = null                   // 关闭按钮
    var mBackCountDown: View? = null              // 关闭按钮 - 显示 xx 秒后可关闭
    var mRenewalNotice: TextView? = null          // 续费提示，续费金额与周期
    var mPayButton: View? = null                  // 支付按钮
    var mPayButtonScript: View? = null            // 支付按钮角标文案
    var mRenewalCheckBox: View? = null            // 续费勾选框

    /**
     * Set only by handlePay when the user is not logged in. continuePayAfterLogin reads it
     * together with loginChannel to resume that purchase.
     */
    private var loginProductEntity: ProductEntity? = null        // 待登录后支付的商品
    private var loginChannel = 0                                            // 登陆后的支付渠道

    /**
     * Stays false until the close countdown finishes, closeDownTime is zero or less, or the fetch
     * fails. While it is false, handleExitTask ignores back and close taps.
     */
    private var mIsCanClose = false             // 页面是否可关闭
    private var mCloseTimer: MyCountDownTimer? = null // 关闭按钮计时器
    /**
     * In milliseconds. It is read when startCloseTimer runs after a successful fetch, so a
     * subclass must change it before then. With the default 3000 and a 1000 interval, the label
     * counts down from 3.
     */
    var closeDownTime = CLOSE_TIME        // 关闭按钮倒计时，<= 0 时不倒计时
    var mSource: String = ""                    // 打开支付页面的来源

    companion object {
        /**
         * 商品 item 个数与展示模式的阀值，超过则横向展示，否则纵向展示
         */
        private const val ITEM_SIZE_THRESHOLD = 3
        private const val TAG = "SubBaseMultiFragment"
        private const val CLOSE_TIME = 3_000L // 按钮关闭倒计时
        private const val CLOSE_INTERVAL = 1_000L // 按钮关闭倒计时间隔
    }

    // ------------------------------------------------- 生命周期 -----------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pay_show event is reported before any view is bound.
        onPageShowEvent()
        mBackIcon = view.findViewById(R.id.sub_back)
        mBackCountDown = view.findViewById(R.id.sub_back_countDown)
        mRecyclerView = view.findViewById(R.id.sub_recyclerView)
        mRenewalNotice = view.findViewById(R.id.sub_renewal_notice)
        mPayButton = view.findViewById(R.id.sub_bt_pay)
        mPayButtonScript = view.findViewById(R.id.sub_bt_pay_script)
        mRenewalCheckBox = view.findViewById(R.id.sub_renewal_check_box)
        // The retain dialog is created only once per fragment instance, so it survives view
        // recreation. A callback is attached only if the subclass's dialog has none, so purchases
        // made inside the dialog still reach onPayFailed and onPaySuccess.
        if (mExitRetainDialog == null) {
            mExitRetainDialog = createExitRetainDialog()?.apply {
                if (payCallBack == null) {
                    payCallBack = (object : SubBaseRetainDialog.OnPayCallBack {
                        override fun onFailed(code: Int, msg: String) {
                            onPayFailed(code, msg)
                        }

                        override fun onSuccess(product: ProductEntity) {
                            onPaySuccess(product)
                        }
                    })
                }
                // Any dismissal of the retain dialog finishes the host activity.
                onDismissListener = {
                    activity?.finish()
                }

            }
        }

        // fetchProduct also asks the retain dialog to load its own product, without waiting for
        // the page's request.
        fetchProduct()

        mBackIcon?.let {
            it.setOnClickListener(DebouncedClickListener {
                handleExitTask()
            })
        }
        mPayButton?.let {
            it.setOnClickListener(DebouncedClickListener {
                // A tap does nothing while the adapter has no selected product, for example before
                // the fetch completes.
                mSubAdapter?.mSelectProduct?.let {
                    clickPay(it)
                }
            })
        }
        // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
        addBackListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers are cancelled so that their callbacks stop touching views once the fragment
        // is destroyed.
        mSubAdapter?.cancelTimer()
        mCloseTimer?.cancel()
    }

    //----------------------------------------------- 抽象方法 --------------------------------------------------------------
    abstract fun createSubAdapter(): SubBaseProductAdapter // 初始化适配器

    /**
     * It is read again on every pay attempt, so a subclass can return a channel that depends on
     * the current UI state.
     */
    abstract fun getPayChannel(): Int // 获取支付渠道

    abstract fun onFetchDataFailed() // 请求产品失败-界面展示

    abstract fun onFetchDataSuccess() // 请求产品成功-界面展示

    /**
     * The adapter's selection listener calls this after updateProductInfo has refreshed the button
     * and the notice.
     */
    abstract fun onProductSelectChanged(product: ProductEntity, position: Int)

    /**
     * It is called lazily, only the first time a subscription is paid for with the renewal box
     * unticked.
     */
    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog

    /**
     * Used in both merge calls and to decide whether third-party skus must be queried.
     */
    abstract fun payChanelConfig(): PayChanelConfig

    /**
     * Returning null makes an allowed exit finish the activity directly, with no dialog.
     */
    abstract fun createExitRetainDialog(): SubBaseRetainDialog?

    abstract fun onLogin()

    /**
     * Called on the first successful payment only, because the dialog is kept and reused
     * afterwards.
     */
    abstract fun createSubSuccessDialog(): SubBasePaySuccessDialog

    //----------------------------------------------- 开放方法 --------------------------------------------------------------
    open fun getDefaultProducts(): List<Sku> {
        return mutableListOf()
    }

    /**
     * The page key used for the network query, the local cache and the merge.
     */
    open fun onBindPage(): String = PaySdkManager.PAGE_MULTIPLE

    /**
     * When this is true and the cache already holds products for onBindPage, the network request
     * is skipped entirely.
     */
    open fun isUseLocalData(): Boolean {
        return false
    }

    /**
     * Passed both to the sku merge and to the adapter, so the two agree on whether countdown
     * products are dropped.
     */
    open fun isRemoveCountdownProduct(): Boolean {
        return true
    }

    /**
     * Called after mProducts has been refreshed and, if needed, the layout rebuilt.
     */
    open fun onCountDownProductRemoved() {}

    fun getCurSelectedProduct(): ProductEntity? {
        return mSubAdapter?.mSelectProduct
    }

    /**
     * 打开关闭按钮弹框逻辑
     */
    open fun handleExitTask() {
        if (mIsCanClose || closeDownTime <= 0L) {
            if (mExitRetainDialog != null) {
                mExitRetainDialog?.showDialog(childFragmentManager) {
                    activity?.finish()
                }
            } else {
                activity?.finish()
            }
        }
    }


    open fun payCustomParam(): Map<String, Any>? {
        return null
    }

    open fun getRenewalNotice(renewalPrice: String, period: String): String {
        return getString(R.string.string_renewal_hint, renewalPrice, period)
    }

    /**
     * The layout is chosen by product count. For example, 5 products give a horizontal list, 3
     * give a 3-column grid, 2 give a 2-column grid, and 1 or 0 also give a 2-column grid, so a
     * single product takes half the width.
     */
    open fun setRecyclerViewLayoutManager() {
        Logger2.v(TAG, "getProductLayoutManager mProducts size:${mProducts.size}")
        val layoutManager = when {
            mProducts.size > ITEM_SIZE_THRESHOLD -> {
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            }

            else -> {
                val spanCount = if (mProducts.size > 1) {
                    mProducts.size.coerceAtMost(ITEM_SIZE_THRESHOLD)
                } else 2
                GridLayoutManager(context, spanCount).apply {
                    orientation = RecyclerView.VERTICAL
                }
            }
        }

        mRecyclerView?.layoutManager = layoutManager
        context?.let { ctx ->
            val itemDecorationCount = mRecyclerView?.itemDecorationCount ?: 0
            for (i in 0 until itemDecorationCount) {
                mRecyclerView?.removeItemDecorationAt(i)
            }

            // The grid gets an ItemDividerDecoration and the horizontal list gets a
            // DividerItemDecoration. Both use 6dp of transparent spacing.
            mRecyclerView?.addItemDecoration(
                when (layoutManager) {
                    is GridLayoutManager -> {
                        val dividerConfig = DividerConfig(ctx).apply {
                            dividerSize = 6.dipToPxApp()
                            divider = ColorDrawable(SubInitManager.appContext.getColor(R.color.transparent))
                        }
                        ItemDividerDecoration(dividerConfig)
                    }

                    else -> DividerItemDecoration(
                        IndicatorStyle(ctx).apply {
                            orientation = 0
                            dividerSize = 6.dipToPxApp()
                            divider = ColorDrawable(SubInitManager.appContext.getColor(R.color.transparent))
                        },
                    )
                }
            )
        }
    }

    /**
     * A hook for styling button and label texts, such as striking through part of them. By default
     * the text is returned unchanged.
     */
    open fun setDeleteLineText(sourceString: String): CharSequence {
        return sourceString
    }

    // -------------------------------------------------  私有方法  -----------------------------------------------------------
    // 选择商品数据
    internal fun parseSelectProduct() {
        val list = mProducts
        // With no products there is nothing to select, and the default flags are left alone.
        if (list.isEmpty()) {
            return
        }
        // 没有默认选中的商品时，选中第一个
        val validList = list
            .filter { it.isDefaultSelected }
            .takeIf { it.isNotEmpty() }
            ?: list.also { first ->
                first.first().isDefaultSelected = true
            }

        if (validList.isNotEmpty()) {
            validList.findLast { it.external?.interval ?: 0 > 0 }
                ?: validList.firstOrNull()
        }
    }

    internal fun fetchDataFailed() {
        // A failed load makes the page closable at once, so the user is not left on a screen with
        // no products and no way out.
        mIsCanClose = true
        mBackIcon?.visibility = View.VISIBLE
        mBackCountDown?.visibility = View.GONE
        onFetchDataFailed()
    }

    internal fun fetchDataSuccess() {
        // The adapter must exist before the subclass's success UI runs, and the close timer starts
        // only after both.
        initRecyclerView()
        onFetchDataSuccess()
        startCloseTimer()
    }

    // 启动倒计时（3s后可关闭）
    private fun startCloseTimer() {
        if (mIsCanClose) {
            mBackIcon?.visibility = View.VISIBLE
            mBackCountDown?.visibility = View.GONE
        } else {
            if (closeDownTime <= 0L) {
                mIsCanClose = true
                mBackIcon?.visibility = View.VISIBLE
                mBackCountDown?.visibility = View.GONE
            } else {
                mBackIcon?.visibility = View.INVISIBLE
                mBackCountDown?.visibility = View.VISIBLE

                // The countdown runs for closeDownTime, ticking every CLOSE_INTERVAL, and the
                // label starts at closeDownTime / CLOSE_INTERVAL.
                mCloseTimer = MyCountDownTimer(closeDownTime, CLOSE_INTERVAL).apply {
                    start(object : MyCountDownTimer.DefaultTimerCallBack() {
                        // When the countdown ends, the page becomes closable and the real close
                        // icon replaces the label.
                        override fun onFinish() {
                            mIsCanClose = true
                            mBackCountDown?.visibility = View.GONE
                            mBackIcon?.visibility = View.VISIBLE
                        }

                        override fun onStart(startTimes: Long) {
                            super.onStart(startTimes)
                            (mBackCountDown as? TextView)?.text = (closeDownTime / CLOSE_INTERVAL).toString()
                        }

                        // The label is times divided by CLOSE_INTERVAL with integer division, so a
                        // value of 2500 shows 2.
                        override fun onTick(times: Long) {
                            (mBackCountDown as? TextView)?.text = (times / CLOSE_INTERVAL).toString()
                        }
                    })
                }
            }
        }
    }

    /**
     * 支付按钮点击
     */
    fun clickPay(product: ProductEntity) {
        onPayClickEvent(product)
        // A CheckBox reports its checked state, and any other view reports isSelected. If no
        // renewal view is bound, the box counts as ticked.
        val isChecked = when (mRenewalCheckBox) {
            is CheckBox -> (mRenewalCheckBox as CheckBox).isChecked
            else -> mRenewalCheckBox?.isSelected ?: true
        }
        // Only subscription products need the renewal agreement. One-off products go straight to
        // handlePay.
        if (product.isSubProduct) {
            when {
                isChecked -> handlePay(product)
                // The protocol dialog is created once and reused. Confirming ticks the renewal box
                // and then pays for the product selected now.
                mProtocolDialog == null -> {
                    mProtocolDialog = createRenewalProtocolDialog().apply {
                        if (onConfirm == null) {
                            onConfirm = {
                                when (mRenewalCheckBox) {
                                    is CheckBox -> (mRenewalCheckBox as CheckBox).isChecked = true
                                    else -> mRenewalCheckBox?.isSelected = true
                                }
                                handlePay(getCurSelectedProduct() ?: product)
                            }
                        }
                    }
                    mProtocolDialog?.show(childFragmentManager, "FragmentProtocolDialog")
                }

                else -> mProtocolDialog?.show(childFragmentManager, "FragmentProtocolDialog")
            }
        } else {
            handlePay(product)
        }
    }

    /**
     * The adapter is created only once. Later calls just reattach it and recompute the layout
     * manager.
     */
    private fun initRecyclerView() {
        mRecyclerView?.let { recyclerView ->
            if (mSubAdapter == null) {
                val subAdapter = createSubAdapter().also {
                    // The removal flag is set before setProductData so that the adapter applies it
                    // to the first data set.
                    it.isRemoveCountDownProduct = isRemoveCountdownProduct()
                    it.onSelectProductListener = { product, position ->
                        updateProductInfo(product)
                        onProductSelectChanged(product, position)
                    }
                    // After a countdown product is removed, mProducts mirrors the adapter's list.
                    // Once the count drops to the threshold or below, the horizontal list becomes
                    // a grid, and the adapter is detached and reattached so the new manager lays
                    // the items out again. For example, going from 4 products to 3 gives a
                    // 3-column grid.
                    it.countDownRemoveItemListener = {
                        mProducts.clear()
                        mProducts.addAll(it.products)
                        if (it.products.size <= ITEM_SIZE_THRESHOLD) {
                            setRecyclerViewLayoutManager()
                            mRecyclerView?.setAdapter(null)
                            mRecyclerView?.setAdapter(it)
                        }

                        onCountDownProductRemoved()
                    }
                    it.setProductData(mProducts)
                    // Fills the button and notice for whichever product the adapter selected from
                    // the data, so the screen is correct before the user taps anything.
                    it.mSelectProduct?.let { product ->
                        updateProductInfo(product)
                    }
                }
                mSubAdapter = subAdapter
            }
            recyclerView.adapter = mSubAdapter
            setRecyclerViewLayoutManager()
        }
    }

    // 刷新支付按钮信息
    private fun updateProductInfo(product: ProductEntity) {
        if (product.isSubProduct) {
            mRenewalCheckBox?.visibility = View.VISIBLE
            val renewalPrice = AmountUtil.changeF2Y(product.sku.subscribePrice)
            mRenewalNotice?.visibility = View.VISIBLE
            mRenewalNotice?.setText(
                getRenewalNotice(
                    renewalPrice, period = product.renewalPeriod
                )
            )
        } else {
            mRenewalCheckBox?.visibility = View.GONE
            mRenewalNotice?.visibility = View.INVISIBLE
        }
        // The corner label over the pay button comes from external.btnTag. A missing external
        // object or a blank tag hides the label.
        product.external?.let {
            val originalText = it.btnTag
            if (originalText.isNullOrBlank()) {
                mPayButtonScript?.visibility = View.GONE
            } else {
                mPayButtonScript?.visibility = View.VISIBLE
                (mPayButtonScript as? TextView)?.text = setDeleteLineText(originalText)
            }
        } ?: let {
            mPayButtonScript?.visibility = View.GONE
        }

        // A missing or whitespace-only btnText falls back to the default subscribe-now string.
        val btnText = product.external?.btnText?.let {
            when (it.trim().isEmpty()) {
                true -> getString(R.string.string_sub_at_once)
                false -> setDeleteLineText(it)
            }
        } ?: getString(R.string.string_sub_at_once)

        // A TextView button gets the text directly. A Lottie button gets a bold default font and a
        // text delegate instead. Any other view type keeps its own content.
        when (mPayButton) {
            is TextView -> {
                mPayButton?.let {
                    (it as TextView).text = btnText
                }
            }

            is LottieAnimationView -> {
                // runCatching swallows any failure from the Lottie setup, so the page keeps
                // working even if the animation cannot take the text.
                runCatching {
                    (mPayButton as LottieAnimationView).apply {
                        setFontAssetDelegate(object : FontAssetDelegate() {
                            override fun fetchFont(fontFamily: String?): Typeface {
                                return Typeface.DEFAULT_BOLD
                            }
                        })
                        // Every text layer of the animation shows the button text.
                        val fontLottieDynamicProperties = object : TextDelegate(this) {
                            override fun getText(layerName: String?, sourceText: String?): String = btnText.toString()
                        }
                        setTextDelegate(fontLottieDynamicProperties)
                    }
                }
            }
        }
    }

    /**
     * 1.需要查询三方商品时，若存在 thirdSku 为空的商品，则再次拉取一次商品
     * 2.使用本地数据且本地已有数据时，不再网络请求
     */
    fun fetchProduct() {
        // rxLaunch gets three blocks. onRequest builds the list, and its result goes to onSuccess,
        // while a thrown error goes to onError.
        lifecycleScope
            .rxLaunch<List<ProductEntity>?> {
                onSuccess = { skuList ->
                    mainScope.launch(ExceptionHandlerContext(null) + Dispatchers.Main) {
                        // onRequest returns null when neither the source nor the defaults have
                        // products, and that case ends in fetchDataFailed.
                        if (skuList != null) {
                            // Products replace the contents of mProducts, so each fetch
                            // starts from an empty list.
                            mProducts.clear()
                            mProducts.addAll(skuList)
                            Logger2.d(TAG, "onResult() skuList = ${skuList.size}")
                            parseSelectProduct()
                            fetchDataSuccess()
                        } else {
                            Logger2.d(TAG, "onResult() skuList is null")
                            fetchDataFailed()
                        }
                    }
                }
                // On an exception, the local defaults go through the same merge as the network
                // data before they are shown.
                onError = {
                    Logger2.w(TAG, "fetchProduct 异常 = ${it.message ?: ""}")
                    val localDatas = getDefaultProducts()
                    if (localDatas.isNotEmpty()) {
                        val defaultSkuList = SkuDataHolder.mergeSkuList(
                            onBindPage(),
                            false,
                            localDatas,
                            payChanelConfig(),
                            isRemoveCountdownProduct()
                        )
                        mProducts.clear()
                        mProducts.addAll(defaultSkuList)
                        Logger2.w(TAG, "使用默认商品:$mProducts")
                        parseSelectProduct()
                        fetchDataSuccess()
                    } else {
                        fetchDataFailed()
                    }
                }
                onRequest = job@{
                    Logger2.d(TAG, "mSource = $mSource")
                    val isAutoQueryThirdSku = PaySdkManager.isNeedQueryThirdSku(payChanelConfig().supportPayChanelList)
                    Logger2.d(TAG, "isAutoQueryThirdSku = $isAutoQueryThirdSku")
                    // The cache is filled by getSkuFromNet, so local data exists only after an
                    // earlier network load for the same page.
                    var netList = if (isUseLocalData() && SkuDataHolder.isLocalMultiHadData(onBindPage())) {
                        Logger2.d(TAG, "本地已经有数据了，不再网络请求")
                        SkuDataHolder.getMultiProductList(onBindPage())
                    } else {
                        getSkuFromNet(isAutoQueryThirdSku)
                    }
                    Logger2.d(TAG, "netList = $netList")
                    // An empty result falls back to getDefaultProducts. If those are empty too,
                    // the whole request yields null.
                    netList = if (netList.isNullOrEmpty()) {
                        val defaultList = getDefaultProducts()
                        if (defaultList.isNotEmpty()) {
                            Logger2.w(TAG, "使用默认商品:$defaultList")
                            defaultList
                        } else {
                            return@job null
                        }

                    } else {
                        // If any sku still lacks its third-party data, the query runs at most once
                        // more. The second result is then used as it is, with no further check.
                        if (isAutoQueryThirdSku) {
                            var isRefresh = false
                            Logger2.w(TAG, "需要进行检查3方 thirdSku ")
                            for (sku in netList) {
                                if (SkuDataHolder.isThirdSkuNull(sku)) {
                                    isRefresh = true
                                    Logger2.w(TAG, "存在 3 方商品 [${sku.name},${sku.payChannel},${sku.thirdSkuId}] thirdSku 为 null，再次拉取一次商品")
                                    break
                                }
                            }
                            if (isRefresh) {
                                Logger2.w(TAG, "触发再次拉取商品")
                                netList = getSkuFromNet(true)
                                Logger2.w(TAG, "再次拉取商品，结束")
                            }
                        }
                        netList
                    }
                    // Every successful path ends here, so the page always shows merged
                    // ProductEntity objects and never raw skus.
                    val skuList = SkuDataHolder.mergeSkuList(
                        onBindPage(),
                        false,
                        netList,
                        payChanelConfig(),
                        isRemoveCountdownProduct()
                    )
                    return@job skuList
                }
            }

        mExitRetainDialog?.fetchExitProduct()
    }

    /**
     * Each network result is saved to SkuDataHolder under the page key, and that is what
     * isUseLocalData later reads.
     */
    internal suspend fun getSkuFromNet(isAutoQueryThirdSku: Boolean): List<Sku> {
        Logger2.d(TAG, "getSkuFromNet() 多商品网络请求 ，是否需要 isAutoQueryThirdSku = $isAutoQueryThirdSku")
        return PaySdk.querySkus(
            onBindPage(),
            isAutoQueryThirdSku,
        ).also { sku ->
            SkuDataHolder.saveLocalDataList(onBindPage(), sku)
        }
    }

    private fun addBackListener() {
        // The callback is always enabled, so system back never leaves the page directly. It goes
        // through handleExitTask and its countdown gate.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleExitTask()
            }
        })
    }

    // 未登录时先登录，登录后继续支付
    fun handlePay(product: ProductEntity) {
        val channel = getPayChannel()
        // A missing initListener counts as not logged in, so the purchase is stored and onLogin is
        // called.
        when (SubInitManager.initListener?.isLogin() ?: false) {
            true -> doPay(product, channel)
            false -> {
                loginProductEntity = product
                loginChannel = channel
                onLogin()
            }
        }
    }

    // 登录成功后继续支付
    fun continuePayAfterLogin() {
        // Does nothing if no purchase was deferred by handlePay.
        loginProductEntity?.let {
            doPay(it, loginChannel)
        }
    }

    // 执行支付操作
    private fun doPay(product: ProductEntity, channel: Int) {
        // Returns silently if the product has no sku for the channel or the fragment is detached.
        // A blank nickname is sent as null.
        val sku = product.getPaySku(channel)
        val activity = activity ?: return
        sku?.let {
            var nickName = UserManager.getLocalUserInfo()?.nickName
            if (nickName.isNullOrEmpty()) {
                nickName = null
            }
            PaySdk.pay(
                activity, it, payCustomParam(),
                nickName,
                { _ ->
                    if (SubInitManager.initListener?.isCheckVipByXHService() == true) {
                        UserManager.fetchUserInfo { userInfo ->
                            if (!product.isConsumeProduct && userInfo?.isVip != true) {
                                val errorMsg = getString(R.string.string_pay_qurey_user_info_error)
                                onPayFailedEvent(product, channel, -1, errorMsg)
                                onPayFailed(-1, errorMsg)
                            } else {
                                onPaySuccessEvent(product, channel)
                                onPaySuccess(product)
                            }
                        }
                    } else {
                        onPaySuccessEvent(product, channel)
                        onPaySuccess(product)
                    }

                },
                { _, errorCode: Int, errorMsg: String ->
                    // -2：取消支付，-10：未安装支付应用（0 微信，1 支付宝）
                    val toastRes = when (errorCode) {
                        -2 -> R.string.sub_str_vip_pay_cancel
                        -10 -> {
                            when (it.payChannel) {
                                1 -> R.string.sub_not_install_zfb
                                0 -> R.string.sub_not_install_wechat
                                else -> R.string.sub_not_install_pay_app
                            }
                        }

                        else -> R.string.str_vip_pay_error
                    }
                    // The order is: report the failure event, show the toast, then run the
                    // subclass hook.
                    onPayFailedEvent(product, channel, errorCode, errorMsg)
                    Toast.makeText(activity, toastRes, Toast.LENGTH_SHORT).show()
                    onPayFailed(errorCode, errorMsg)
                }
            )
        }
    }

    /**
     * 支付失败埋点
     */
    open fun onPayFailedEvent(product: ProductEntity, channel: Int, code: Int, msg: String) {

    }

    /**
     * 支付失败回调
     */
    open fun onPayFailed(code: Int, msg: String) {

    }

    /**
     * 支付成功埋点
     */
    open fun onPaySuccessEvent(product: ProductEntity, channel: Int) {
        PayReportUtils.reportPaySuccess(channel)
    }

    /**
     * 支付成功回调
     */
    open fun onPaySuccess(product: ProductEntity) {
        // The dialog's flags come from the product of the first success only. Dismissing the
        // dialog finishes the activity.
        if (mPaySuccessDialog == null) {
            mPaySuccessDialog = createSubSuccessDialog().apply {
                isConsumeProduct = product.isConsumeProduct
                isRenewal = product.isSubProduct
                isForeverVip = product.isForeverVip
                if (dismissListener == null) {
                    dismissListener = {
                        activity?.finish()
                    }
                }
            }
        }
        mPaySuccessDialog?.show(childFragmentManager, "SubSuccessDialog")
    }

    /**
     * 支付 弹框展示埋点
     * [pay_show]
     */
    open fun onPageShowEvent() {
        Logger2.i("XhReport", "event = pay_show")
        // The event is sent only from the main process. The log line above is written either way.
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_show", null, false)
        }
    }

    /**
     * 支付 按钮点击埋点
     * [pay_click]
     *
     * @param product 选择的商品
     *
     */
    open fun onPayClickEvent(product: ProductEntity) {
        // Like pay_show, this event is sent only from the main process. The product argument is
        // not used by the default implementation.
        Logger2.i("XhReport", "event = pay_click")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_click", null, false)
        }
    }


}
