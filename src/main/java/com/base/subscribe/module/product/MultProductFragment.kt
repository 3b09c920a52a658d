/*
 * Drives the multi-product subscription page. onCreate reads the source argument, obtains
 * MultProductViewModel and turns the SubscribeTheme attributes into drawables, colours and a
 * ProductItemStyle. onCreateView binds every required view, and onViewCreated styles the page,
 * starts collecting the view model's actionFlow and asks for products. That flow delivers three
 * events: a product list fills the RecyclerView; a selected product sets the protocol text,
 * renewal hint, button text and pay channels; a boolean toggles the network error box. A tap on
 * the bottom button reads the checked channel, may require the protocol checkbox or a login, and
 * ends in PaySdk.pay with handlers that report back to this fragment.
 */
package com.base.subscribe.module.product

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.sub.MultProductFetchProduct
import app.sub.MultProductPayCancel
import app.sub.MultProductPaySuccess
import app.sub.MultProductPaySuccessHandler
import app.sub.MultProductSelectAndPay
import app.sub.PayErrorHandler
import app.sub.PayWayLogger
import app.sub.ProductClickHandler
import app.sub.ProductListRefresher
import app.sub.ProductSelectHandler
import app.sub.SkuSelectedHandler
import app.sub.BannerPageChangeHandler
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubCallback
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.BannerInfo
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.dialog.SubNetErrorDialog
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.adapter.ProductAdapter
import com.base.subscribe.module.product.adapter.ProductItemStyle
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.utils.AmountUtil
import com.base.subscribe.utils.MyCountDownTimer
import com.base.subscribe.widget.SubLottieView
import com.base.subscribe.widget.VerticalImageSpan
import com.base.subscribe.widget.banner.BannerDriver
import com.base.subscribe.widget.banner.indictor.BannerIndicator
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.xhroi.report.sdk.ReportCore
import app.login.ui.UiUtils.dipToPxApp
import app.subscribe.ui.AutoRenewalNoticeSpan
import app.subscribe.ui.BannerAdapter
import app.subscribe.ui.BackPressFinishCallback
import app.subscribe.ui.FragmentMultProductBinding
import app.subscribe.ui.DividerConfig
import app.subscribe.ui.DividerItemDecoration
import app.subscribe.ui.IndicatorStyle
import app.subscribe.ui.ItemDividerDecoration
import app.subscribe.ui.Logger2
import app.subscribe.ui.MultProductClickListener
import app.subscribe.ui.MultProductCountDownCallback
import app.subscribe.ui.NetworkStatusMonitor2
import app.subscribe.ui.PayChannelHolder
import app.subscribe.ui.ProClickSpan
import app.subscribe.ui.RenewalClickListener
import app.track.DeviceUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.flowWithLifecycle
import com.base.subscribe.utils.mainScope
import app.subscribe.ui.BooleanContextElement
import app.subscribe.ui.CallbackExceptionHandler
import app.subscribe.ui.ProductContextElement
import app.subscribe.ui.ProductListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

class MultProductFragment : Fragment() {

    companion object {
        private const val TAG = "MultProductFragment"
        private const val CODE_PAY_CANCEL = 4000
        private const val MSG_PAY_CANCEL = "cancel"
        /**
         * Product count above which getProductLayoutManager switches from a grid to a horizontal
         * list.
         */
        private const val ITEM_SIZE_TAG = 3
        private const val EXTRA_SOURCE = "source"

        /**
         * Minimum time in milliseconds between a retry tap and the moment its network result
         * replaces the loading dialog.
         */
        private const val LOADING_LIMIT_TIME = 1000L


        //倒计时时间
        private const val CLOSE_INTERVAL = 1000L
        /**
         * Default closeDownTime: a 3000 ms countdown that ticks every CLOSE_INTERVAL, so three
         * ticks before the page may be closed.
         */
        private const val CLOSE_TIME = 3000L


        /**
         * Lottie asset for the bottom button when the theme sets no subButtonLottie.
         */
        private const val DEFAULT_BUTTON_LOTTIE = "lottie_sub_vip_blue_botton.json"

        /**
         * Fallback colour ints for the banner dots when the theme leaves bannerIndicatorColor or
         * bannerIndicatorSelectColor unset.
         */
        private const val DEFAULT_INDICATOR_COLOR = -2130706433
        private const val DEFAULT_INDICATOR_SELECTED_COLOR = -1

        /**
         * Also the initial value of subLinkSpanColor, in effect until onCreate reads the theme.
         */
        private const val DEFAULT_LINK_SPAN_COLOR = -10066330

        /**
         * Also the initial value of protocolTextColor, in effect until onCreate reads the theme.
         */
        private const val DEFAULT_PROTOCOL_COLOR = -5000269

        /**
         * Sets v's height to the top system inset. For example, a 72 px inset makes v exactly 72
         * px tall, whatever height the layout gave it.
         */
        @JvmStatic
        fun applyStatusInsets(statusView: View, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            //修改状态栏高度的 view 的高度
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = insets.systemWindowInsetTop
            v.layoutParams = layoutParams

            // 设置完成，返回传入的参数 insets，代表不需要进行额外消耗 padding 的处理
            return insets
        }

        /**
         * Only source goes into the arguments Bundle. The banners and subCallback are set on this
         * instance alone, so a fragment the system recreates from its arguments starts with an
         * empty banner list and a null callback. payChanelConfig goes into the shared
         * PayChannelHolder, so a later newInstance call replaces it for every page.
         */
        @JvmStatic
        fun newInstance(
            source: String,
            bannerInfo: List<BannerInfo>,
            payChanelConfig: PayChanelConfig,
            subCallback: SubCallback?
        ): MultProductFragment {
            PayChannelHolder.payChannelConfig = payChanelConfig
            val bundle = Bundle()
            val fragment = MultProductFragment()
            bundle.putString(EXTRA_SOURCE, source)
            fragment.arguments = bundle
            fragment.bannerInfos.clear()
            fragment.bannerInfos.addAll(bannerInfo)
            fragment.subCallback = subCallback
            return fragment
        }
    }

    /**
     * Obtained in onCreate from ViewModelProvider(this), so it belongs to the fragment and
     * outlives recreation of the fragment's view.
     */
    lateinit var viewModel: MultProductViewModel

    /**
     * Host hooks for page show, pay clicks, results and login. Every use goes through a null-safe
     * call, so a null callback means nothing is reported and login falls back to doLogin.
     */
    var subCallback: SubCallback? = null

    /**
     * initBanner hands this list to BannerAdapter. setBannerInfos replaces the reference, so it
     * must be called before onViewCreated runs initBanner for the banners to show.
     */
    private var bannerInfos: MutableList<BannerInfo> = mutableListOf()

    /**
     * Started by startCloseTimer only when closeDownTime is positive.
     */
    private var mCloseTimer: MyCountDownTimer? = null

    /**
     * Time of the last retry tap in milliseconds. Until the first retry it is 0, so the first
     * network result is never delayed.
     */
    private var netRetryTimeStamp: Long = 0

    /**
     * A new adapter is built for every non-empty product list, and onDestroyView cancels its
     * timer.
     */
    var productAdapter: ProductAdapter? = null

    /**
     * Read only in startCloseTimer, so setCloseDownTime takes effect only when called before
     * onViewCreated.
     */
    private var closeDownTime: Long = CLOSE_TIME

    /**
     * Created lazily by showLoading and reused afterwards; it stays null while the fragment has no
     * context.
     */
    private var mLoadDialog: LoadDialog? = null

    /**
     * showMemberNoticeDialog rebuilds it for the selected product whenever it is not already
     * showing.
     */
    private var mMemberNoticeDialog: MemberNoticeDialog? = null

    /**
     * Taken from the arguments in onCreate, then passed to every fetchProduct call and every
     * subCallback event.
     */
    var mSource = ""

    private var bannerDriver: BannerDriver? = null

    @JvmField
    var mIsCanClose: Boolean = false


    /**
     * The product a pay attempt wanted when login was required. The login result and
     * continuePayAfterLogin use it to retry doPay.
     */
    private var loginProductEntity: ProductEntity? = null

    /**
     * Pay channel code stored together with loginProductEntity for the retry after login.
     */
    private var loginChannel: Int = 0


    /**
     * Built once by initExitDialog, and only when PaySdkManager.PAGE_EXIT_DIALOG is not blank;
     * otherwise it stays null and tryShowExitDialog does nothing.
     */
    var mExitDialog: VipExitDetainmentDialog? = null

    /**
     * Decides whether back opens the exit dialog or finishes the activity. onViewCreated forces it
     * to false when no exit dialog page is configured.
     */
    private var isShowExitDetainmentDialog = true

    /**
     * Invoked at the end of every initExitDialog call with the dialog, giving the host a chance to
     * adjust it.
     */
    var onExitDetainmentDialogCreate: ((VipExitDetainmentDialog) -> Unit)? = null

    /**
     * Read from the theme in onCreate; controls whether back is shown once closing is allowed.
     */
    @JvmField
    var isShowCloseIcon = true

    /**
     * Theme flag that shows or hides the tv_vip_instructions link in initView.
     */
    private var isShowNotice = true


    /**
     * URL passed to WebClientActivity by clickProService. It is empty when the theme omits
     * vipServiceProtocol.
     */
    private var vipServiceProtocol = ""

    /**
     * URL passed to WebClientActivity by clickproRenewal. It is empty when the theme omits
     * vipRenewalProtocol.
     */
    private var vipRenewalProtocol = ""

    /**
     * Colour handed to the clickable spans built in parseProtocolStr and parseBottomStrNoSub.
     */
    private var subLinkSpanColor = DEFAULT_LINK_SPAN_COLOR

    private var protocolTextColor = DEFAULT_PROTOCOL_COLOR

    private var bannerAdapter: BannerAdapter? = null

    /**
     * Passed to every ProductAdapter; taken from the theme's isUseDefaultLayout, which defaults to
     * true.
     */
    private var isUseDefaultLayout = true


    /**
     * Each dialog theme is read when its dialog is built. A setter call therefore affects only
     * dialogs created afterwards; the exit dialog and the cached auto-renewal dialog keep the
     * theme they were built with.
     */
    private var memberNoticeDialogTheme: Int = R.style.MemberNoticeDialog

    private var subSuccessDialogTheme: Int = R.style.SubSuccessDialog

    private var autoRenewalNoticeDialogTheme: Int = R.style.AutoRenewalNoticeDialog


    /**
     * Created by the first showAutoRenewalNoticeDialog call and reused after that.
     */
    private var mAutoRenewalNoticeDialog: AutoRenewalNoticeDialog? = null


    /**
     * When false, initStatus installs no insets listener, so view_status keeps its layout height.
     */
    private var isNeedStatusView = true


    /**
     * This and the theme fields below are filled in onCreate. A null value leaves the layout's own
     * look in place in initView and showNetworkError.
     */
    private var closeIcon: Drawable? = null

    /**
     * onCreate builds this from the theme, overwriting anything set earlier. setProductItemStyle
     * therefore counts only between onCreate and the moment initView and the adapters read it.
     */
    private var productItemStyle: ProductItemStyle? = null

    private var pageBackground: Drawable? = null

    private var maskBackground: Drawable? = null

    private var networkIcon: Drawable? = null

    private var networkButton: Drawable? = null

    private var networkButtonText: ColorStateList? = null

    private var subNoticeTextColor: ColorStateList? = null

    private var autoRenewalNoticeIcon: Drawable? = null

    /**
     * Must be registered while the fragment is being constructed, since activity result launchers
     * cannot be registered once the fragment is created. On RESULT_OK it reports the locally
     * stored user and retries the pending payment. Any other result does nothing.
     */
    private val loginResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                subCallback?.loginSuccess(UserManager.getLocalUserInfo())
                //登陆成功时赋值处理
                loginProductEntity?.let { product -> doPay(product, loginChannel) }
            }
        }
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: FragmentMultProductBinding


    /**
     * 退出挽留弹框
     */
    private fun initExitDialog() {
        // The dialog is built only once; later calls just rerun onExitDetainmentDialogCreate.
        if (mExitDialog == null) {
            val exitDialog =
                VipExitDetainmentDialog.newInstance(
                    "multiple_product_page",
                    PayChannelHolder.payChannelConfig
                )

            // The theme is copied now, so a later setMemberNoticeDialogTheme does not reach this
            // dialog.
            exitDialog.setMemberNoticeDialogTheme(memberNoticeDialogTheme)

            exitDialog.subCallback = object :
                BaseSubDialog.SubDialogCallback {
                // Login is delegated to the host only. Without subCallback, the dialog is told the
                // login was not handled.
                override fun onLogin(): Boolean {
                    subCallback?.let { return it.onLogin(true) }
                    return false
                }

                override fun onDismiss() {
                    super.onDismiss()
                }

                override fun clickClose() {
                    super.clickClose()
                    // Closing the exit dialog also closes the host activity.
                    exitDialog.activity?.finish()
                }

                override fun clickPay(productEntity: ProductEntity?) {
                    super.clickPay(productEntity)
                    subCallback?.clickPay(mSource, productEntity)
                }

                // Unlike the other overrides, this one does not call super. It reports to the host
                // and then shows this page's own success dialog.
                override fun paySuccess(productEntity: ProductEntity?) {
                    subCallback?.paySuccess(mSource, productEntity)
                    productEntity?.let { showBuySuccessDialog(it) }
                }

                override fun payFailed(productEntity: ProductEntity?, code: Int, msg: String) {
                    super.payFailed(productEntity, code, msg)
                    subCallback?.payFailed(mSource, productEntity, code, msg)
                }

                override fun loginSuccess(userBean: UserInfo?) {
                    super.loginSuccess(userBean)
                    subCallback?.loginSuccess(userBean)
                }
            }
            // The exit product is requested as soon as the dialog exists. The network retry button
            // in showNetworkError requests it again.
            exitDialog.fetchExitProduct()
            mExitDialog=exitDialog
        }
        // mExitDialog cannot be null here, because the branch above assigns it whenever it was
        // null.
        onExitDetainmentDialogCreate?.invoke(mExitDialog!!)


    }


    /**
     * 状态栏占位 view 的高度适配
     */
    private fun initStatus() {
        // Without the status view, view_status gets no inset listener and keeps its layout height.
        if (!isNeedStatusView)
            return
        viewBinding.viewStatus.run {
            ViewCompat.setOnApplyWindowInsetsListener(this, PermissionInsetsListener(0, this))
        }
    }

    /**
     * 选中时，对列表的数据进行处理
     */
    fun parseSelectedProduct(productEntity: ProductEntity?) {
        // isHandled first records whether external supplied the button text, then whether a
        // product was given at all. The final block therefore runs only for a null product.
        var isHandled = false
        productEntity?.run {
            val isSubProduct = isSubProduct()
            // Subscription products show the agreement checkbox, the two-link protocol text and
            // the renewal hint. One-time products hide the checkbox and get the single-link text.
            if (isSubProduct) {
                viewBinding.cbProtocol.visibility = View.VISIBLE
                parseProtocolStr()

                // AmountUtil.changeF2Y turns sku.subscribePrice into the price text, which fills
                // string_renewal_hint together with renewalPeriod.
                val realPriceStr = AmountUtil.changeF2Y(sku.subscribePrice)
                viewBinding.tvRenewalHint.visibility = View.VISIBLE
                viewBinding.tvRenewalHint.text =
                    getString(R.string.string_renewal_hint, realPriceStr, renewalPeriod)
            } else {
                viewBinding.cbProtocol.visibility = View.GONE
                parseBottomStrNoSub()
                // INVISIBLE keeps the hint's space, so the layout below does not move when the
                // selection switches between product types.
                viewBinding.tvRenewalHint.visibility = View.INVISIBLE
            }

            external?.let {
                // A null or blank btnText falls back to string_sub_at_once, and a null or blank
                // btnTag hides the badge.
                setBottomSubscribeButton(
                    it.btnText.takeIf { btText ->
                        !btText.isNullOrBlank()
                    } ?: getString(R.string.string_sub_at_once)
                )
                val btnTag = it.btnTag
                if (btnTag != null && btnTag.isNotBlank()) {
                    viewBinding.btTopScript.visibility = View.VISIBLE
                    viewBinding.btTopScript.text = it.btnTag
                } else {
                    viewBinding.btTopScript.visibility = View.GONE
                }

                isHandled = true
            }

            if (!isHandled) {
                setBottomSubscribeButton(getString(R.string.string_sub_at_once))
                viewBinding.btTopScript.visibility = View.GONE
            }

            // The pay channel buttons are rebuilt for every selected product, because each product
            // has its own supported channels and defaults.
            updatePayWay(this)
            isHandled = true
        }

        // Null product: clear the hint, the button text and the badge, and hide the pay channel
        // group.
        if (!isHandled) {
            viewBinding.tvRenewalHint.visibility = View.GONE
            setBottomSubscribeButton("")
            viewBinding.btTopScript.visibility = View.GONE
            viewBinding.rgPayWay.visibility = View.GONE
        }
    }

    /**
     * 解析订阅时的条款
     */
    private fun parseProtocolStr() {
        val str =
            "《${getString(R.string.string_protocol_vip_service)}》"
        val renewalStr =
            "《${getString(R.string.string_protocol_renewal)}》"

        val vipProtocolWithBlackSpace = getString(
            R.string.string_protocol,
            str,
            renewalStr
        ) + " 。"

        val protocolStr = SpannableString(vipProtocolWithBlackSpace)


        // string_protocol must contain both bracketed names. If one is missing, indexOf returns -1
        // and setSpan rejects the negative start.
        val serviceStart = vipProtocolWithBlackSpace.indexOf(str)
        val renewalStart = vipProtocolWithBlackSpace.indexOf(renewalStr)
        // The formatted text ends with " 。", so iconStart is the start of those last two
        // characters. For a 20-character string iconStart is 18, and the image span covers indexes
        // 18 to 20, replacing the space and the full stop with the help icon.
        val iconStart = vipProtocolWithBlackSpace.length - 2

        val subLinkClick = MultProductClickListener(this, subLinkSpanColor, 0)
        val renewalClick = RenewalClickListener(this, subLinkSpanColor)
        val autoRenewalNoticeClick = AutoRenewalNoticeSpan(this)

        // The help icon is added only with a context and a resolved autoRenewalNoticeIcon.
        // Otherwise the trailing " 。" stays plain text.
        var imageSpan: VerticalImageSpan? = null
        if (context != null) {
            autoRenewalNoticeIcon?.let {
                imageSpan = VerticalImageSpan(it)
            }
        }

        protocolStr.setSpan(subLinkClick, serviceStart, serviceStart + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        protocolStr.setSpan(
            renewalClick,
            renewalStart,
            renewalStart + renewalStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        imageSpan?.run {
            // The click span and the image span cover the same two characters, so tapping the icon
            // fires autoRenewalNoticeClick.
            protocolStr.setSpan(autoRenewalNoticeClick, iconStart, iconStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            protocolStr.setSpan(this, iconStart, iconStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A transparent highlight avoids a coloured flash on tap. LinkMovementMethod is what
        // routes touches to the clickable spans.
        viewBinding.tvProtocol.highlightColor =
            ContextCompat.getColor(viewBinding.tvProtocol.context, R.color.transparent)
        viewBinding.tvProtocol.text = protocolStr
        viewBinding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 处理服务条款的字符串，小卡片说明 Vip 条款
     */
    private fun parseBottomStrNoSub() {
        // Without a context nothing changes, and tvProtocol keeps its previous text.
        context?.run {
            val str =
                "《${getString(R.string.string_protocol_vip_service)}》"

            // sub_once_time_info must contain the bracketed service name; otherwise indexOf
            // returns -1 and setSpan rejects it.
            val vipProtocolWithBlackSpace = getString(
                R.string.sub_once_time_info,
                str
            )

            val protocolStr = SpannableString(vipProtocolWithBlackSpace)

            // Only one link here: a ProClickSpan on the service name.
            val proClick =
                ProClickSpan(this@MultProductFragment, subLinkSpanColor)
            val serviceStart = vipProtocolWithBlackSpace.indexOf(str)

            protocolStr.setSpan(proClick, serviceStart, serviceStart + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            viewBinding.tvProtocol.highlightColor =
                ContextCompat.getColor(this, R.color.transparent)
            viewBinding.tvProtocol.text = protocolStr
            viewBinding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 设置底部订阅按钮
     */
    private fun setBottomSubscribeButton(btString: String) {
        //订阅按钮动效
        productItemStyle?.run {
            // Runs only when productItemStyle is set; otherwise the view keeps whatever animation
            // it already had.
            viewBinding.tvBottomBtn.setAnimation(subButtonLottie)
        }
        // Every call restarts the animation, looping without end at 1.4 times normal speed.
        viewBinding.tvBottomBtn.repeatCount = LottieDrawable.INFINITE
        viewBinding.tvBottomBtn.speed = 1.4f
        viewBinding.tvBottomBtn.playAnimation()
        // Whatever font family a text layer names, the same font path is returned.
        viewBinding.tvBottomBtn.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun getFontPath(fontFamily: String): String {
                return "Inter-Medium.otf"
            }
        }
        )
        // Every text layer of the animation shows the button text.
        val textDelegate = object : TextDelegate(viewBinding.tvBottomBtn) {
            // An empty btString, as passed for a null product, blanks the text of every layer.
            override fun getText(layerName: String?, sourceText: String?): String = btString
        }
        viewBinding.tvBottomBtn.setTextDelegate(textDelegate)
    }

    /**
     * 自动续费须知的展示
     */
    fun showAutoRenewalNoticeDialog() {
        context?.run {
            // The dialog is built once, with the theme in force at that moment, and shown again on
            // later calls.
            if (mAutoRenewalNoticeDialog == null) {
                mAutoRenewalNoticeDialog = AutoRenewalNoticeDialog(this).apply {
                    themeStyle = autoRenewalNoticeDialogTheme
                }
            }
            mAutoRenewalNoticeDialog?.show()
        }
    }


    /**
     * 显示购买后的通知 Dialog
     */
    fun showBuySuccessDialog(product: ProductEntity) {
        // Subscription products get AutoRenewalVipBuySuccessDialog with MultProductPaySuccess; all
        // others get ForeverVipBuySuccessDialog with MultProductPaySuccessHandler. Both are shown
        // through childFragmentManager.
        if (product.isSubProduct()) {
            val successDialog = AutoRenewalVipBuySuccessDialog.newInstance().apply {
                themeStyle = subSuccessDialogTheme
            }

            successDialog.showDialog(childFragmentManager, MultProductPaySuccess(this@MultProductFragment, product))
        } else {
            val successDialog = ForeverVipBuySuccessDialog.newInstance().apply {
                themeStyle = subSuccessDialogTheme
            }

            successDialog.showDialog(childFragmentManager, MultProductPaySuccessHandler(this@MultProductFragment, product))
        }
    }

    /**
     * 显示加载
     */
    private fun showLoading() {
        //显示加载中
        if (mLoadDialog != null) {
            if (!mLoadDialog!!.isShowing) {
                mLoadDialog?.show()
            }
        } else {
            // With no context, no dialog is created and nothing shows. A dialog that is already
            // showing is not shown a second time.
            context?.run {
                mLoadDialog = LoadDialog(this)
            }
            if (mLoadDialog != null && !mLoadDialog!!.isShowing) {
                mLoadDialog?.show()
            }
        }
    }

    /**
     * 显示订阅通知 Dialog
     */
    private fun showMemberNoticeDialog() {
        // An open dialog is left as it is. Otherwise a new dialog is built for the current
        // selection. If there is no selection or no context, the previous dialog, if any, is shown
        // again.
        if (mMemberNoticeDialog != null && mMemberNoticeDialog!!.isShowing) {
            return
        }
        val currentBean = viewModel.findSelectedProduct()
        currentBean?.let { entity ->
            context?.let { ctx ->
                val callback = MultProductSelectAndPay(this@MultProductFragment, entity)

                mMemberNoticeDialog = MemberNoticeDialog(
                    ctx, entity, callback
                ).apply {
                    themeStyle = memberNoticeDialogTheme
                }
            }
        }
        mMemberNoticeDialog?.show()
    }


    /**
     * Loading is always hidden first. With true, a SubNetErrorDialog opens with
     * MultProductFetchProduct as its callback object.
     */
    private fun showNetErrorView(isShow: Boolean) {
        hideLoading()
        if (isShow) {
            context?.run {
                SubNetErrorDialog(this, MultProductFetchProduct(this@MultProductFragment)).show()
            }
        }
    }

    fun hideLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mLoadDialog != null && mLoadDialog!!.isShowing) {
            mLoadDialog?.dismiss()
        }
    }

    /**
     * 网络异常处理
     */
    fun showNetworkError(isShow: Boolean) {
        // The error box and the content box always take opposite states: one is visible, the other
        // gone.
        viewBinding.networkErrorBox.visibility = when (isShow) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        viewBinding.contentBox.visibility = when (isShow) {
            true -> View.GONE
            false -> View.VISIBLE
        }
        viewBinding.ivNetworkError.setImageDrawable(networkIcon)
        viewBinding.tvNetworkTry.background = networkButton
        // The error box lets the user leave at once, even while the close countdown runs, but only
        // if the close icon is enabled. Hiding the error again does not hide back.
        if (isShow && isShowCloseIcon) {
            viewBinding.back.visibility = View.VISIBLE
            mIsCanClose = true
        }
        networkButtonText?.let {
            viewBinding.tvNetworkTry.setTextColor(it)
        }
        // Retry records the tap time for the minimum loading time in initObserverData and shows
        // loading. It then calls fetchProduct with true, unlike the false of the first load, and
        // reloads the exit dialog's product if that dialog exists.
        viewBinding.tvNetworkTry.setOnClickListener {
            netRetryTimeStamp = System.currentTimeMillis()
            showLoading()
            viewModel.fetchProduct(mSource, true)
            mExitDialog?.run {
                fetchExitProduct()
            }
        }
    }

    /**
     * A closeDownTime of zero or less makes the page closable at once, with the back icon only if
     * isShowCloseIcon. Any positive value hides back and starts a countdown of closeDownTime in
     * CLOSE_INTERVAL ticks, driven by MultProductCountDownCallback.
     */
    private fun startCloseTimer() {
        if (closeDownTime <= 0) {
            mIsCanClose = true
            viewBinding.vipMultipleTvCloseTimer.visibility = View.GONE
            viewBinding.back.visibility = if (isShowCloseIcon) View.VISIBLE else View.GONE
            return
        }
        viewBinding.back.visibility = View.GONE
        // With the defaults, the timer runs 3000 ms in 1000 ms ticks.
        mCloseTimer = MyCountDownTimer(closeDownTime, CLOSE_INTERVAL)
        mCloseTimer?.start(MultProductCountDownCallback(this))
    }

    /**
     * 尝试显示退出挽留弹框
     */
    fun tryShowExitDialog() {
        // Uses the activity's fragment manager, with MultProductPayCancel as callback. With no
        // exit dialog, the arguments are never evaluated and nothing happens.
        mExitDialog?.showDialog(
            requireActivity().supportFragmentManager,
            MultProductPayCancel(this)
        )
    }

    /**
     * 更新支付方式
     */
    private fun updatePayWay(bean: ProductEntity) {
        viewBinding.rgPayWay.visibility = View.VISIBLE
        PaySdkManager.getSkuTag(bean.sku, PayWayLogger)

        //先隐藏所有
        viewBinding.rbWxPay.visibility = View.GONE
        viewBinding.rbAliPay.visibility = View.GONE
        viewBinding.rbHuaWeiPay.visibility = View.GONE
        viewBinding.rbHonorPay.visibility = View.GONE

        //然后根据后端配置决定显示哪一个
        val showAliPay = bean.supportPayChannel().contains(1)
        viewBinding.rbAliPay.visibility = if (showAliPay) View.VISIBLE else View.GONE

        val showHuaWeiPay = bean.supportPayChannel().contains(5)
        viewBinding.rbHuaWeiPay.visibility = if (showHuaWeiPay) View.VISIBLE else View.GONE

        val showHonorPay = bean.supportPayChannel().contains(7)
        viewBinding.rbHonorPay.visibility = if (showHonorPay) View.VISIBLE else View.GONE

        // rbGap shows when more than one channel is supported. For example, channels [1, 5] show
        // it and [1] hides it. The branch below hides it again for subscription products.
        viewBinding.rbGap.visibility = if (bean.supportPayChannel().size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The defaults come from the product. The group keeps a single check, so if several are
        // true the last one set wins, and rbWxPay is set last.
        viewBinding.rbAliPay.isChecked = bean.isDefaultSelectedZhiFuBaoPay()
        viewBinding.rbHuaWeiPay.isChecked = bean.isDefaultSelectedHuaWeiPay()
        viewBinding.rbHonorPay.isChecked = bean.isDefaultSelectedHonorPay()

        // rbWxPay is offered only for one-time products. Subscription products hide it and rbGap,
        // whatever their channel list says.
        if (!bean.isSubProduct()) {
            val showWx = bean.supportPayChannel().contains(0)
            viewBinding.rbWxPay.visibility = if (showWx) View.VISIBLE else View.GONE
            viewBinding.rbWxPay.isChecked = bean.isDefaultSelectedWxPay()
        } else {
            viewBinding.rbWxPay.visibility = View.GONE
            viewBinding.rbGap.visibility = View.GONE
        }
    }

    /**
     * 点击服务条款
     */
    fun clickProService() {
        context?.run {
            val protocol = vipServiceProtocol
            val title = getString(R.string.string_protocol_vip_service)
            WebClientActivity.start(this, protocol,title)
        }
    }

    /**
     * 点击续费条款
     */
    fun clickproRenewal() {
        context?.run {
            val protocol = vipRenewalProtocol
            val title = getString(R.string.string_protocol_renewal)
            WebClientActivity.start(this, protocol,title)
        }
    }

    /**
     * 登陆成功后，尝试继续进行支付
     */
    fun continuePayAfterLogin(isExitDialog: Boolean) {
        if (isExitDialog) {
            mExitDialog?.continuePayAfterLogin()
        } else {
            loginProductEntity?.let {
                doPay(it, loginChannel)
            }
        }
    }

    /**
     * 获取当前已选中的支付方式
     */
    fun getCurrentSelectedPayChanel(): Int {
        // Buttons are checked in the order rbWxPay, rbHonorPay, rbHuaWeiPay. With none of them
        // checked the result is 1, which is also rbAliPay's code, so an empty selection pays on
        // channel 1.
        var payChanel: Int = 1
        viewBinding.run {
            payChanel = when {
                rbWxPay.isChecked -> {
                    0
                }
                rbHonorPay.isChecked -> {
                    7
                }
                rbHuaWeiPay.isChecked -> {
                    5
                }
                else -> {
                    1
                }
            }
        }
        return payChanel
    }

    fun getProductLayoutManager(products: List<ProductEntity>): RecyclerView.LayoutManager {
        // Up to ITEM_SIZE_TAG products fit in a grid with 2 or 3 columns: 1 or 2 products give 2
        // columns and 3 give 3. Four or more products form a horizontal scrolling list.
        val layoutManager = if (products.size > ITEM_SIZE_TAG) {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            val spanCount = when {
                products.size <= 1 -> {
                    2
                }
                else -> {
                    products.size.coerceAtMost(3)
                }
            }
            GridLayoutManager(context, spanCount)
        }
        return layoutManager
    }

    /**
     * 选中的产品进行支付
     */
    fun handlePay(product: ProductEntity, payChannel: Int) {
        // Without forced login, or when already logged in, payment starts at once. Otherwise the
        // product and channel are kept so the login result can complete the payment.
        if (SubInitManager.isForceLoginPay()) {
            //强制登陆才能支付
            if (UserManager.isLogin()) {
                doPay(product, payChannel)
            } else {
                loginProductEntity = product
                loginChannel = payChannel
                // A host callback that returns true from onLogin takes over the login flow.
                // A false answer, or no callback at all, launches the built-in
                // ALiLoginActivity.
                if (subCallback?.onLogin(false) != true) {
                    doLogin()
                }
            }
        } else {
            doPay(product, payChannel)
        }
    }

    /**
     * 点击订阅按钮，检查网络与订阅须知后进行支付
     */
    private fun onPayBtClick(product: ProductEntity?, payChannel: Int) {
        // Offline, only a toast is shown: there is no pay_click report, no clickPay callback and
        // no payment.
        if (!NetworkStatusMonitor2.lazyInstance.value.isNetworkAvailable()) {
            Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT).show()
            return
        }
        Logger2.info("XhReport", "event = pay_click")
        // pay_click is always logged, but it is reported only from the main process.
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_click", null, false)
        }
        // The host hears about the click before any protocol check, with the product rebuilt for
        // the chosen channel. A null product still produces clickPay with null.
        subCallback?.clickPay(mSource, product?.createRealPayProductEntity(payChannel))
        if (product != null) {
            // A subscription product needs the protocol checkbox ticked; otherwise the member
            // notice dialog opens instead of the payment.
            if (product.isSubProduct() && !viewBinding.cbProtocol.isChecked) {
                showMemberNoticeDialog()
            } else {
                handlePay(product, payChannel)
            }
        }
    }

    private fun doLogin() {
        // The outcome arrives in loginResult, which retries the pending payment on success.
        loginResult.launch(Intent(context, ALiLoginActivity::class.java))
    }

    private fun doPay(product: ProductEntity, channel: Int) {
        // If the product has no sku for the channel, or the fragment has no activity, PaySdk.pay
        // is not called and no handler runs.
        getCurrentPaySkuByChanel(product, channel)?.let {
            // Both handlers receive the channel, the product, this fragment and the sku, so the
            // results can be routed back to this page.
            activity?.let { hostActivity ->
                PaySdk.pay(
                    hostActivity, it, null, null,
                    SkuSelectedHandler(channel, product, this, it),
                    PayErrorHandler(channel, product, this, it)
                )
            }
        }
    }


    /**
     * 获取当前选中支付渠道的 sku
     */
    private fun getCurrentPaySkuByChanel(
        product: ProductEntity?,
        channel: Int
    ): Sku? {
        // A null product gives null, which doPay treats as nothing to pay.
        return product?.getPaySku(channel)
    }

    private fun addBackListener() {
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and added again by the next initView.
        activity?.onBackPressedDispatcher?.let { backDispatcher ->
            backDispatcher.addCallback(viewLifecycleOwner, BackPressFinishCallback(this))
        }
    }


    private fun initObserverData() {
        // flowWithLifecycle collects only while the view is at least STARTED. distinctUntilChanged
        // drops an action that equals the previous one, so the same list or network state arriving
        // twice is handled once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actionFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged()
                .collect { action ->
                    when (action) {
                        is ProductListItem -> {
                            // A product list means loading succeeded, so the error box is hidden
                            // before the list is built.
                            showNetworkError(false)
                            initProductList(action.products)
                        }

                        is ProductContextElement -> parseSelectedProduct(action.product)
                        is BooleanContextElement -> {
                            // Example: a result 300 ms after the retry tap gives diffTime 300 and
                            // delayTime 700, so the state appears 700 ms later, one second after
                            // the tap. A result after 1500 ms shows at once. At exactly 1000 ms
                            // the delayed path runs with a zero delay. With netRetryTimeStamp
                            // still 0, diffTime is the whole clock value, so there is no delay.
                            val diffTime = System.currentTimeMillis() - netRetryTimeStamp
                            val delayTime = LOADING_LIMIT_TIME - diffTime
                            if (diffTime > LOADING_LIMIT_TIME) {
                                hideLoading()
                                showNetworkError(action.enabled)
                            } else {
                                // Keep the loading state visible for at least one second after a retry
                                mainScope.launch(CallbackExceptionHandler(null) + Dispatchers.Main) {
                                    // Only the wait runs on IO; hideLoading and showNetworkError
                                    // run on Main afterwards.
                                    withContext(Dispatchers.IO) {
                                        delay(delayTime)
                                    }
                                    hideLoading()
                                    showNetworkError(action.enabled)
                                }
                            }
                        }
                    }
                }

        }
    }


    fun setSubSuccessDialogTheme(@StyleRes theme: Int) {
        subSuccessDialogTheme = theme
    }

    fun getSubSuccessDialogTheme() = subSuccessDialogTheme

    fun setMemberNoticeDialogTheme(@StyleRes theme: Int) {
        memberNoticeDialogTheme = theme
    }

    fun getMemberNoticeDialogTheme() = memberNoticeDialogTheme

    fun setAutoRenewalNoticeDialogTheme(@StyleRes theme: Int) {
        autoRenewalNoticeDialogTheme = theme
    }

    fun getAutoRenewalNoticeDialogTheme() = autoRenewalNoticeDialogTheme


    /**
     * Takes effect only when called before onViewCreated runs startCloseTimer.
     */
    fun setCloseDownTime(closeDownTime: Long) {
        this.closeDownTime = closeDownTime
    }

    fun getCloseDownTime() = closeDownTime


    /**
     * onViewCreated forces this flag to false when PAGE_EXIT_DIALOG is blank, overriding a true
     * set earlier.
     */
    fun setShowExitDetainmentDialog(isShowExitDialog: Boolean) {
        this.isShowExitDetainmentDialog = isShowExitDialog
    }

    fun isShowExitDetainmentDialog() = isShowExitDetainmentDialog


    fun setProductItemStyle(style: ProductItemStyle?) {
        this.productItemStyle = style
    }

    fun getProductItemStyle(): ProductItemStyle? {
        return productItemStyle
    }


    /**
     * Replaces the list reference. A BannerAdapter built earlier keeps showing the old list.
     */
    fun setBannerInfos(list: MutableList<BannerInfo>) {
        this.bannerInfos = list
    }

    fun getBannerInfos(): List<BannerInfo> {
        return bannerInfos
    }


    /**
     * Read only in initStatus, so it must be set before onViewCreated.
     */
    fun setNeedStatusView(isNeedView: Boolean) {
        this.isNeedStatusView = isNeedView
    }


    fun isNeedStatusView() = isNeedStatusView


    fun initProductList(products: MutableList<ProductEntity>) {
        // Loading is hidden whether or not any products arrived.
        hideLoading()
        // An empty list hides products, pay channels and anim_area, and returns before the
        // RecyclerView is touched.
        if (products.isEmpty()) {
            viewBinding.productArea.visibility = View.GONE
            viewBinding.rgPayWay.visibility = View.GONE
            viewBinding.animArea.visibility = View.GONE
            //没有数据
            return
        }
        viewBinding.recyclerView.run {
            layoutManager = getProductLayoutManager(products)

            // Grids use ItemDividerDecoration with a DividerConfig; horizontal lists use
            // DividerItemDecoration with an IndicatorStyle. Both dividers are transparent and 6dp,
            // so they add spacing only.
            val itemDecoration = if (layoutManager is GridLayoutManager) {
                val builder = DividerConfig(context).apply {
                    dividerSize = 6.dipToPxApp()
                    divider = ColorDrawable(
                        SubInitManager.appContext.getColor(R.color.transparent)
                    )
                }
                ItemDividerDecoration(builder)
            } else {
                val builder = IndicatorStyle(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    dividerSize = 6.dipToPxApp()
                    divider = ColorDrawable(
                        SubInitManager.appContext.getColor(R.color.transparent)
                    )
                }
                DividerItemDecoration(builder)
            }

            // The spacing decoration of an earlier call is dropped, so the gaps stay 6dp.
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            addItemDecoration(itemDecoration)

            // A fresh adapter is built per list. Its mSelectProduct starts from the view model's
            // selection, so a reload keeps the same product highlighted.
            productAdapter = ProductAdapter(
                products,
                productItemStyle,
                isUseDefaultLayout
            ).apply {
                mSelectProduct = viewModel.findSelectedProduct()
                onClickProductCallback = ProductClickHandler(this@MultProductFragment)
                onSelectProductCallback = ProductSelectHandler(this@MultProductFragment)
                // ProductListRefresher keeps this same products list.
                resetAdapterCallback = ProductListRefresher(this@MultProductFragment, products)
            }
            adapter = productAdapter
        }
    }

    /**
     * 初始化 ViewPage
     */
    fun initBanner() {
        // BannerAdapter receives the bannerInfos list as it stands now.
        bannerAdapter = BannerAdapter(bannerInfos)
        viewBinding.viewPager2.adapter = bannerAdapter
        // ViewPager2 keeps two pages on each side of the current one alive.
        viewBinding.viewPager2.offscreenPageLimit = 2
        val driver = BannerDriver(viewBinding.viewPager2)
        driver.indicator = viewBinding.dotsIndicator
        // The driver follows the fragment's lifecycle; onDestroyView still detaches it together
        // with the view.
        driver.bindLifecycleOwner(this@MultProductFragment)
        driver.onBannerChangeCallback = BannerPageChangeHandler(this)
        bannerDriver = driver
        driver.attach()

        // Title and description are filled for the starting page only when its index is valid.
        // With no banners, both texts keep their layout values.
        val position = viewBinding.viewPager2.currentItem
        if (position in 0 until bannerInfos.size) {
            viewBinding.tvSubFeatureTitle.text = bannerInfos[position].title
            viewBinding.tvSubFeatureDescribe.text = bannerInfos[position].describe
        }
    }

    fun initView() {
        viewBinding.referContentBox.post {
            //内容区剩余高度不足时压缩顶部占位，最小 140dp
            val difHeight = viewBinding.referContentBox.height - viewBinding.referHeightView.height
            val topPlaceholderHeight = viewBinding.topPlaceholder.height
            Logger2.debug(TAG, "difHeight:$difHeight, topPlaceholderHeight:$topPlaceholderHeight")
            // Example, where 140dp is 420 px: a content box of 1000 px and a refer height of 700
            // px give difHeight 300. If the placeholder is 400 px, it shrinks to the 420 px
            // minimum. With difHeight 500 it becomes 500. When difHeight is at least the
            // placeholder's height, nothing changes.
            if (difHeight < topPlaceholderHeight) {
                val layoutParams = viewBinding.topPlaceholder.layoutParams
                val minHeight = 140.dipToPxApp()
                layoutParams.height = if (difHeight < minHeight) minHeight else difHeight
                viewBinding.topPlaceholder.layoutParams = layoutParams
            }
        }
        closeIcon?.run {
            viewBinding.back.setImageDrawable(this)
        }

        viewBinding.tvVipInstructions.visibility = when (isShowNotice) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        subNoticeTextColor?.let {
            viewBinding.tvVipInstructions.setTextColor(it)
        }

        pageBackground?.let {
            viewBinding.pageBackground.background = it
            viewBinding.productArea.background = it
            viewBinding.animArea.background = it
        }

        maskBackground?.let {
            viewBinding.mask.background = it
        }

        productItemStyle?.run {
            // Four drawables are inflated from the same resource, one per radio button, since a
            // Drawable keeps its own bounds and state and should belong to a single view.
            val aliIconBackground = requireContext().getDrawable(payChannelButton)
            val wxIconBackground = requireContext().getDrawable(payChannelButton)
            val povIconBackground = requireContext().getDrawable(payChannelButton)
            val honorIconBackground = requireContext().getDrawable(payChannelButton)

            // Each channel button gets the shared background and text colour, its icon on the left
            // and its own payChannelButton drawable on the right.
            viewBinding.rbAliPay.setBackgroundResource(payChannelBackground)
            viewBinding.rbAliPay.setTextColor(payChannelTextColor)
            viewBinding.rbWxPay.setBackgroundResource(payChannelBackground)
            viewBinding.rbWxPay.setTextColor(payChannelTextColor)
            viewBinding.rbHuaWeiPay.setBackgroundResource(payChannelBackground)
            viewBinding.rbHuaWeiPay.setTextColor(payChannelTextColor)
            viewBinding.rbHonorPay.setBackgroundResource(payChannelBackground)
            viewBinding.rbHonorPay.setTextColor(payChannelTextColor)
            //左侧图标
            viewBinding.rbAliPay.setCompoundDrawablesWithIntrinsicBounds(
                payChannelAliIcon,
                null,
                aliIconBackground,
                null
            )
            viewBinding.rbWxPay.setCompoundDrawablesWithIntrinsicBounds(
                payChannelWeChatIcon,
                null,
                wxIconBackground,
                null
            )
            viewBinding.rbHuaWeiPay.setCompoundDrawablesWithIntrinsicBounds(
                payChannelHuaWeiIcon,
                null,
                povIconBackground,
                null
            )
            viewBinding.rbHonorPay.setCompoundDrawablesWithIntrinsicBounds(
                payChannelHonorIcon,
                null,
                honorIconBackground,
                null
            )
            agreeButton?.let {
                viewBinding.cbProtocol.setBackgroundDrawable(it)
            }

            subButtonBadge?.let {
                viewBinding.btTopScript.background = it
            }
            viewBinding.btTopScript.setTextColor(subButtonBadgeTextColor)

            viewBinding.tvSubFeatureTitle.setTextColor(bannerTextColor)
            viewBinding.tvSubFeatureDescribe.setTextColor(bannerTextColor)
            viewBinding.tvProBadge.setImageDrawable(bannerBadge)

            viewBinding.tvRenewalHint.setTextColor(renewalTextColor)

            viewBinding.dotsIndicator.run {
                selectedDotColor = bannerIndicatorSelectColor
                dotsColor = bannerIndicatorColor
            }

            // The protocol colour comes from the fragment field, not from the style, although it
            // is applied inside this block.
            viewBinding.tvProtocol.setTextColor(this@MultProductFragment.protocolTextColor)
        }

        // Order: back callback, status inset, banner, then the close timer, which sets back's
        // visibility.
        addBackListener()
        initStatus()
        initBanner()
        startCloseTimer()
        viewBinding.back.setOnClickListener {
            // When the exit dialog is enabled but was never created, tryShowExitDialog does
            // nothing and the tap is ignored.
            if (isShowExitDetainmentDialog) {
                tryShowExitDialog()
            } else {
                activity?.finish()
            }
        }
        viewBinding.tvVipInstructions.setOnClickListener {
            context?.let {
                ContextCompat.startActivity(it, Intent(it, MemberNoticeActivity::class.java), null)
            }
        }
        //订阅
        viewBinding.tvBottomBtn.setOnClickListener {
            // The channel is read from the radio buttons at tap time. With no selected product,
            // only an error is logged.
            val payChannel = getCurrentSelectedPayChanel()
            viewModel.findSelectedProduct()?.let { onPayBtClick(it, payChannel) }
                ?: Logger2.error(TAG, "select skuDetail is null")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves an empty source.
        mSource = arguments?.getString(EXTRA_SOURCE) ?: ""
        Logger2.debug(TAG, "mSource = $mSource")
        //获取 VM
        viewModel = ViewModelProvider(this)[MultProductViewModel::class.java]
        //解析样式
        val attr: TypedArray? = context?.theme?.obtainStyledAttributes(
            SubInitManager.subConfig.themeRes,
            R.styleable.SubscribeTheme
        )
        // Every attribute below either has a fallback or stays null. recycle at the end releases
        // the array, so it must come last.
        attr?.run {
            closeIcon = getDrawable(R.styleable.SubscribeTheme_closeIcon) ?: AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.sub_vip_mult_close
            )
            isShowCloseIcon = getBoolean(R.styleable.SubscribeTheme_isShowCloseIcon, true)
            pageBackground = getDrawable(R.styleable.SubscribeTheme_pageBackground)
                ?: ColorDrawable(Color.BLACK)
            maskBackground = getDrawable(R.styleable.SubscribeTheme_maskBackground)
                ?: AppCompatResources.getDrawable(requireContext(), R.drawable.bg_sub_mask)
            //Sub 内容
            isShowNotice = getBoolean(R.styleable.SubscribeTheme_isShowSubNotice, true)
            subNoticeTextColor =
                getColorStateList(R.styleable.SubscribeTheme_subNoticeTextColor)

            //产品条目样式
            val itemBackground =
                getResourceId(R.styleable.SubscribeTheme_productItemBackground, R.drawable.bg_product_item)
            val productTitleColor =
                getColorStateList(R.styleable.SubscribeTheme_productTitleTextColor)
            val productSubTitleColor =
                getColorStateList(R.styleable.SubscribeTheme_productDescribeTextColor)
            val productOriginalPriceColor =
                getColorStateList(R.styleable.SubscribeTheme_productOriginalPriceTextColor)
            val productPriceColor =
                getColorStateList(R.styleable.SubscribeTheme_productPriceTextColor)
            val productBadgeTextColor =
                getColorStateList(R.styleable.SubscribeTheme_productItemBadgeTextColor)

            val productBadgeBackground = getDrawable(R.styleable.SubscribeTheme_productItemBadge)
                ?: AppCompatResources.getDrawable(requireContext(), R.drawable.sub_vip_script)
            //右上角
            val productItemBadgeRightGravity =
                getInt(
                    R.styleable.SubscribeTheme_productItemBadgeGravity,
                    0
                )
            // A non-zero productItemBadgeGravity turns the right badge off even when
            // productItemBadgeRightShow is true. For example, gravity 1 with show true gives
            // false.
            var showProductItemBadgeRight =
                getBoolean(R.styleable.SubscribeTheme_productItemBadgeRightShow, false)
            if (productItemBadgeRightGravity != 0) {
                showProductItemBadgeRight = false
            }
            val rightBadgeLottieName = getString(R.styleable.SubscribeTheme_productItemBadgeRightLottie) ?: ""

            val countdownBackground = getDrawable(R.styleable.SubscribeTheme_countdownBackground)
            val countdownTextColor = getColorStateList(R.styleable.SubscribeTheme_countdownTextColor)


            val payChannelBackground =
                getResourceId(R.styleable.SubscribeTheme_payChannelBackground, R.drawable.pay_chanenl_radius_10)
            val payChannelTextColor = getColorStateList(R.styleable.SubscribeTheme_payChannelTextColor)
            val payChannelButton = getResourceId(R.styleable.SubscribeTheme_payChannelButton, R.drawable.pay_way_state)
            val payChannelAliIcon = getDrawable(R.styleable.SubscribeTheme_payChannelAliIcon)
                ?: AppCompatResources.getDrawable(requireContext(), R.drawable.ic_pay_alipay)
            val payChannelWeChatIcon = getDrawable(R.styleable.SubscribeTheme_payChannelWeChatIcon)
                ?: AppCompatResources.getDrawable(requireContext(), R.drawable.ic_pay_wx)
            val payChannelHuaWeiIcon = getDrawable(R.styleable.SubscribeTheme_payChannelHuaWeiIcon)
                ?: AppCompatResources.getDrawable(requireContext(), R.drawable.icon_hua_wei_pay)
            val payChannelHonorIcon = getDrawable(R.styleable.SubscribeTheme_payChannelHonorIcon)
                ?: AppCompatResources.getDrawable(requireContext(), R.drawable.icon_default_user)
            val agreeButton = getDrawable(R.styleable.SubscribeTheme_agreeButton)

            val subButtonLottie = getString(R.styleable.SubscribeTheme_subButtonLottie)
                ?: DEFAULT_BUTTON_LOTTIE

            val subButtonBadge = getDrawable(R.styleable.SubscribeTheme_subButtonBadge)
            val subButtonBadgeTextColor =
                getColor(R.styleable.SubscribeTheme_subButtonBadgeTextColor, Color.WHITE)
            val renewalTextColor =
                getColor(R.styleable.SubscribeTheme_renewalTextColor, Color.parseColor("#FFB3B3B3"))

            val bannerBadge = getDrawable(R.styleable.SubscribeTheme_bannerBadge) ?: AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_pro_badge
            )
            val bannerTextColor = getColor(R.styleable.SubscribeTheme_bannerTextColor, Color.WHITE)

            val bannerIndicatorColor =
                getColor(
                    R.styleable.SubscribeTheme_bannerIndicatorColor,
                    DEFAULT_INDICATOR_COLOR
                )
            val bannerIndicatorSelectColor = getColor(
                R.styleable.SubscribeTheme_bannerIndicatorSelectColor,
                DEFAULT_INDICATOR_SELECTED_COLOR
            )


            //链接Span的颜色
            subLinkSpanColor =
                getColor(R.styleable.SubscribeTheme_subLinkSpanColor, DEFAULT_LINK_SPAN_COLOR)
            //协议文字的颜色
            protocolTextColor =
                getColor(R.styleable.SubscribeTheme_subProtocolTextColor, DEFAULT_PROTOCOL_COLOR)

            vipServiceProtocol = getString(R.styleable.SubscribeTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = getString(R.styleable.SubscribeTheme_vipRenewalProtocol) ?: ""
            networkIcon = getDrawable(R.styleable.SubscribeTheme_networkIcon)
            networkButton =
                getDrawable(R.styleable.SubscribeTheme_networkButton) ?: ColorDrawable(Color.BLACK)
            networkButtonText = getColorStateList(R.styleable.SubscribeTheme_networkButtonText)

            //自动续费
            autoRenewalNoticeIcon =
                getDrawable(R.styleable.SubscribeTheme_autoRenewalHelpIcon) ?: AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_renewal_help
                )

            // product 默认布局
            isUseDefaultLayout = getBoolean(R.styleable.SubscribeTheme_isUseDefaultLayout, true)

            // Everything read above is bundled here for ProductAdapter and for the styling in
            // initView and setBottomSubscribeButton.
            productItemStyle =
                ProductItemStyle(
                    itemBackground,
                    productTitleColor,
                    productSubTitleColor,
                    productOriginalPriceColor,
                    productPriceColor,
                    productBadgeBackground,
                    productBadgeTextColor,
                    productItemBadgeRightGravity,
                    showProductItemBadgeRight,
                    rightBadgeLottieName,
                    countdownBackground,
                    countdownTextColor,
                    payChannelBackground,
                    payChannelTextColor,
                    payChannelButton,
                    payChannelAliIcon,
                    payChannelWeChatIcon,
                    agreeButton,
                    subButtonLottie,
                    subButtonBadge,
                    subButtonBadgeTextColor,
                    renewalTextColor,
                    bannerBadge,
                    bannerTextColor,
                    bannerIndicatorColor,
                    bannerIndicatorSelectColor,
                    payChannelHuaWeiIcon,
                    payChannelHonorIcon
                )
            recycle()
        }
    }


    /**
     * Returns Nothing, so it can sit on the right of ?: and leave each lookup typed as non-null.
     */
    private fun missingViewId(id: Int): Nothing{
       throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = inflater.inflate(R.layout.fragment_mult_product, container, false)
        // Each lookup either yields its view or throws with that view's resource name, so the
        // binding is built only when every id is present. Some ids, such as toolbar and
        // sub_feature, are required to exist without being kept.
        val animArea_ = ViewBindings.findChildViewById<ConstraintLayout>(binding, R.id.anim_area) ?: missingViewId(R.id.anim_area)
        val back_ = ViewBindings.findChildViewById<AppCompatImageView>(binding, R.id.back) ?: missingViewId(R.id.back)
        val bottomPlaceholder_ = ViewBindings.findChildViewById<View>(binding, R.id.bottom_placeholder) ?: missingViewId(R.id.bottom_placeholder)
        val btTopScript_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.bt_top_script) ?: missingViewId(R.id.bt_top_script)
        val cbProtocol_ = ViewBindings.findChildViewById<AppCompatCheckBox>(binding, R.id.cb_protocol) ?: missingViewId(R.id.cb_protocol)
        val contentBox_ = ViewBindings.findChildViewById<ConstraintLayout>(binding, R.id.content_box) ?: missingViewId(R.id.content_box)
        val dotsIndicator_ = ViewBindings.findChildViewById<BannerIndicator>(binding, R.id.dots_indicator) ?: missingViewId(R.id.dots_indicator)
        val ivNetworkError_ = ViewBindings.findChildViewById<AppCompatImageView>(binding, R.id.iv_network_error) ?: missingViewId(R.id.iv_network_error)
        val ivNetworkMsg_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.iv_network_msg) ?: missingViewId(R.id.iv_network_msg)
        val ivNetworkTitle_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.iv_network_title) ?: missingViewId(R.id.iv_network_title)
        val mask_ = ViewBindings.findChildViewById<View>(binding, R.id.mask) ?: missingViewId(R.id.mask)
        val network_errorBox_ = ViewBindings.findChildViewById<ConstraintLayout>(binding, R.id.network_error_box) ?: missingViewId(R.id.network_error_box)
        val pageBackground_ = ViewBindings.findChildViewById<View>(binding, R.id.page_background) ?: missingViewId(R.id.page_background)
        val product_area = ViewBindings.findChildViewById<LinearLayout>(binding, R.id.product_area) ?: missingViewId(R.id.product_area)
        val rbAliPay_ = ViewBindings.findChildViewById<RadioButton>(binding, R.id.rbAliPay) ?: missingViewId(R.id.rbAliPay)
        val rbGap_ = ViewBindings.findChildViewById<View>(binding, R.id.rbGap) ?: missingViewId(R.id.rbGap)
        val rbHonorPay_ = ViewBindings.findChildViewById<RadioButton>(binding, R.id.rbHonorPay) ?: missingViewId(R.id.rbHonorPay)
        val rbHuaWeiPay_ = ViewBindings.findChildViewById<RadioButton>(binding, R.id.rbHuaWeiPay) ?: missingViewId(R.id.rbHuaWeiPay)
        val rbWxPay_ = ViewBindings.findChildViewById<RadioButton>(binding, R.id.rbWxPay) ?: missingViewId(R.id.rbWxPay)
        val recyclerView_ = ViewBindings.findChildViewById<RecyclerView>(binding, R.id.recycler_view) ?: missingViewId(R.id.recycler_view)
        val referContentBox_ = ViewBindings.findChildViewById<View>(binding, R.id.refer_content_box) ?: missingViewId(R.id.refer_content_box)
        val referHeightView_ = ViewBindings.findChildViewById<View>(binding, R.id.refer_height_view) ?: missingViewId(R.id.refer_height_view)
        val rgPayWay_ = ViewBindings.findChildViewById<RadioGroup>(binding, R.id.rgPayWay) ?: missingViewId(R.id.rgPayWay)
        val subFeature_ = ViewBindings.findChildViewById<LinearLayoutCompat>(binding, R.id.sub_feature) ?: missingViewId(R.id.sub_feature)
        val toolbar_ = ViewBindings.findChildViewById<ConstraintLayout>(binding, R.id.toolbar) ?: missingViewId(R.id.toolbar)
        val topPlaceHolder_ = ViewBindings.findChildViewById<View>(binding, R.id.top_placeholder) ?: missingViewId(R.id.top_placeholder)
        val tvBottomBtn_ = ViewBindings.findChildViewById<SubLottieView>(binding, R.id.tvBottomBtn) ?: missingViewId(R.id.tvBottomBtn)
        val tvNetworkTry_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.tv_network_try) ?: missingViewId(R.id.tv_network_try)
        val tvProBadge_ = ViewBindings.findChildViewById<AppCompatImageView>(binding, R.id.tv_pro_badge) ?: missingViewId(R.id.tv_pro_badge)
        val tvProtocol_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.tv_protocol) ?: missingViewId(R.id.tv_protocol)
        val tvRenewalHint_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.tv_renewal_hint) ?: missingViewId(R.id.tv_renewal_hint)
        val tvSubFeatureDescribe_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.tv_sub_feature_describe) ?: missingViewId(R.id.tv_sub_feature_describe)
        val tvSubFeatureTitle_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.tv_sub_feature_title) ?: missingViewId(R.id.tv_sub_feature_title)
        val tvVipInstructions_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.tv_vip_instructions) ?: missingViewId(R.id.tv_vip_instructions)
        val viewPager2_ = ViewBindings.findChildViewById<ViewPager2>(binding, R.id.view_pager2) ?: missingViewId(R.id.view_pager2)
        val viewStatus_ = ViewBindings.findChildViewById<View>(binding, R.id.view_status) ?: missingViewId(R.id.view_status)
        val vipMultipleTvCloseTimer_ = ViewBindings.findChildViewById<AppCompatTextView>(binding, R.id.vipMultipleTvCloseTimer) ?: missingViewId(R.id.vipMultipleTvCloseTimer)
        // Arguments must follow FragmentMultProductBinding's constructor order. Many of them share
        // a type, so a swap would still compile but bind the wrong view.
        viewBinding = FragmentMultProductBinding(
            binding as ConstraintLayout,
            animArea_,
            back_,
            btTopScript_,
            cbProtocol_,
            contentBox_,
            dotsIndicator_,
            ivNetworkError_,
            mask_,
            network_errorBox_,
            pageBackground_,
            product_area,
            rbAliPay_,
            rbGap_,
            rbHonorPay_,
            rbHuaWeiPay_,
            rbWxPay_,
            recyclerView_,
            referContentBox_,
            referHeightView_,
            rgPayWay_,
            topPlaceHolder_,
            tvBottomBtn_,
            tvNetworkTry_,
            tvProBadge_,
            tvProtocol_,
            tvRenewalHint_,
            tvSubFeatureDescribe_,
            tvSubFeatureTitle_,
            tvVipInstructions_,
            viewPager2_,
            viewStatus_,
            vipMultipleTvCloseTimer_
        )
        return viewBinding.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The launcher is unregistered only when the fragment itself is destroyed, so it survives
        // recreation of the view.
        loginResult.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The banner driver and the product timer end with the view; initBanner and
        // initProductList create new ones for the next view.
        bannerDriver?.detach()
        productAdapter?.cancelTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pay_show is always logged, but it is reported only from the main process.
        Logger2.info("XhReport", "event = pay_show")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_show", null, false)
        }

        subCallback?.onPageShow(mSource)
        // initView runs before collection starts, so the views are styled and the listeners set
        // before any product data arrives.
        initView()
        initObserverData()
        // The loading dialog opens before the first fetch; a product list or a network state
        // closes it.
        showLoading()
        viewModel.fetchProduct(mSource, false)
        // A blank PAGE_EXIT_DIALOG disables the exit dialog entirely, overriding
        // setShowExitDetainmentDialog.
        if (PaySdkManager.PAGE_EXIT_DIALOG.isNotBlank()) {
            //初始化退出挽留弹框
            initExitDialog()
        } else {
            isShowExitDetainmentDialog = false
        }
    }

}
