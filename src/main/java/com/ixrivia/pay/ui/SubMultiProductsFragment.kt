/*
 * Shows a multi-product purchase page on top of SubBaseMultiFragment. It builds a view binding by
 * hand, fills an image carousel with page indicators, and wires up the login, logout and
 * payment-channel controls. The base fragment loads and selects products and calls back through
 * the overridden hooks; both onFetchDataSuccess and onProductSelectChanged redraw the pay-channel
 * radio buttons and the agreement text for the selected product. Login starts with
 * PhoneLoginHelper's one-key flow, which can fall back to launching LoginActivity for a result or
 * to calling PaySdkManager directly. Each success path re-queries the view model and hands a user
 * to updateUserInfo, which either finishes the activity or resumes payment.
 */
package com.ixrivia.pay.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.PaySdkManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseMultiFragment
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.SubSpannableUtil
import com.base.subscribe.widget.StatusBar
import com.google.android.material.imageview.ShapeableImageView
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.tools.pay.utils.ToastUtils
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.R
import com.ixrivia.pay.login.LoginEventListener
import com.ixrivia.pay.login.LoginManager
import com.ixrivia.pay.view.BannerView
import com.ixrivia.pay.view.ConfirmDialog
import com.ixrivia.pay.view.FontTextView
import app.config.PayUserStore
import databinding.SubMultiProductsBinding
import sp.PayNativeInfoSp
import storage.BaseSp
import app.result.DisplayUtil
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.gson.Gson

class SubMultiProductsFragment : SubBaseMultiFragment() {

    companion object {

        const val NO_OP_CODE = 0

        @JvmStatic
        fun showLogoutDialog(fragment: SubMultiProductsFragment) {
            // Returns silently when PaySdk reports no login, so the login button does nothing for
            // a guest.
            if (!PaySdk.isLogin()) return

            val dialog = ConfirmDialog(fragment.requireContext()).apply {
                binding.message.setText(R.string.logout_confirm)
                binding.cancelBtn.setText(R.string.cancel)
                binding.okBtn.setText(R.string.confirm)
                // The dialog is dismissed only through logout's onSuccess lambda, and that runs
                // only when LoginManager.logout reports success, so after a failed logout the
                // dialog stays open.
                confirmCallback = { dismiss ->
                    fragment.logout { dismiss.dismiss() }
                    true
                }
            }
            dialog.show()
        }

    }

    /**
     * Scoped to this fragment by the viewModels delegate and created on first access; login,
     * logout and payment all call queryUserInfo on this one instance.
     */
    private val viewModelLazy by viewModels<SubManagerViewModel>()
    // The Honor login's account page ends with RESULT_OK; the page then updates as after a Huawei login.
    private val honorLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) lifecycleScope.launch {
            viewModelLazy.queryUserInfo()
            // refreshUserInfo(null) finishes before updateUserInfo runs, so the VIP check sees the
            // refreshed user.
            updateUserInfo(PayHelper.refreshUserInfo(null), requireActivity())
        }
    }
    //绑定xml中的控件
    internal var binding: SubMultiProductsBinding? = null

    /**
     * Exposes the same lazily created instance; logout reaches it through this getter.
     */
    fun getViewModel(): SubManagerViewModel {
        return viewModelLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class's closeDownTime is set to 0 here, before any view exists.
        closeDownTime = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_sub_multi_products_layout, container, false)
        // 依次查找布局中必需的控件，缺失时抛出异常
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every id is checked, even where the result is unused, so a layout missing any of them
        // fails here with the resource name rather than later at first use.
        val btnLogin = findRequired<FontTextView>(R.id.btn_login)
        findRequired<ImageView>(R.id.desc_img_1)
        findRequired<ImageView>(R.id.desc_img_2)
        findRequired<ImageView>(R.id.desc_img_3)
        findRequired<ImageView>(R.id.desc_img_4)
        findRequired<TextView>(R.id.desc_text_1)
        findRequired<TextView>(R.id.desc_text_2)
        findRequired<TextView>(R.id.desc_text_3)
        findRequired<TextView>(R.id.desc_text_4)
        findRequired<TextView>(R.id.desc_title)
        val groupUser = findRequired<Group>(R.id.group_user)
        val headImg = findRequired<ShapeableImageView>(R.id.head_img)
        val paySubDesc = findRequired<TextView>(R.id.paySubDesc)
        findRequired<ConstraintLayout>(R.id.protocol_area)
        val rbAliPay = findRequired<RadioButton>(R.id.rbAliPay)
        val rbWxPay = findRequired<RadioButton>(R.id.rbWxPay)
        findRequired<RadioGroup>(R.id.rgPayWay)
        findRequired<ImageView>(R.id.sub_back)
        findRequired<AppCompatTextView>(R.id.sub_bt_pay)
        findRequired<AppCompatTextView>(R.id.sub_bt_pay_script)
        val subPageBannerView = findRequired<BannerView>(R.id.subPageBannerView)
        findRequired<RecyclerView>(R.id.sub_recyclerView)
        findRequired<AppCompatCheckBox>(R.id.sub_renewal_check_box)
        val subRenewalPrice = findRequired<AppCompatTextView>(R.id.sub_renewal_price_under_product)
        findRequired<StatusBar>(R.id.subStatusView)
        val tvProtocol = findRequired<TextView>(R.id.tv_protocol)
        val username = findRequired<TextView>(R.id.username)
        val vipDesc = findRequired<TextView>(R.id.vip_desc)
        findRequired<TextView>(R.id.vip_manager_btn)

        // Only eleven of the looked-up views go into the binding. The root is cast to
        // ConstraintLayout, so the layout's root must be that type or a ClassCastException is
        // thrown.
        binding = SubMultiProductsBinding(
            view as ConstraintLayout, btnLogin, groupUser, headImg, paySubDesc,
            rbAliPay, rbWxPay, subPageBannerView, subRenewalPrice, tvProtocol,
            username, vipDesc
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading dialog appears only when no local data exists for this page, and
        // onFetchDataSuccess or onFetchDataFailed hides it again.
        val isLocalOk = SkuDataHolder.isLocalMultiHadData(onBindPage())
        if (!isLocalOk) {
            showLoading()
        }
        //设置轮播图
        binding?.subPageBannerView?.apply {
            setAutoPlay(true)
            val images = listOf(
                R.drawable.icon_banner_1,
                R.drawable.icon_banner_2,
                R.drawable.icon_banner_3
            )
            // One ImageView per drawable, so three pages and three indicators.
            val views = images.map {
                ImageView(context).apply {
                    setImageResource(it)
                }
            }
            // 填充轮播数据，并为每一页生成一个指示器
            val proxy = ImageBannerConverter()
            val bannerBinding = this.binding
            // Clearing first keeps the indicator count equal to the page count if this block runs
            // again on the same banner.
            bannerBinding.indicatorGroup.removeAllViews()
            for (index in 0 until views.size) {
                val indicator = ImageView(context)
                // Indicator ids are 0, 1 and 2, matching the page positions.
                indicator.id = index
                val params = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Each indicator gets 5 dp on the left and right; its top and bottom margins are
                // copied from the banner's own layout params, or 0 when those are not margin
                // params.
                params.setMargins(
                    DisplayUtil.dpToPx(context, 5f),
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                    DisplayUtil.dpToPx(context, 5f),
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                )
                indicator.layoutParams = params
                indicator.setImageResource(R.drawable.indicator_selector)
                indicator.adjustViewBounds = true
                bannerBinding.indicatorGroup.addView(indicator)
            }
            // The previous indicator is deselected before the first new one is marked, so at most
            // one indicator is selected; with no pages, getChildAt(0) is null and none is
            // selected.
            currentIndicator?.isSelected = false
            val firstIndicator = bannerBinding.indicatorGroup.getChildAt(0)
            currentIndicator = firstIndicator
            firstIndicator?.isSelected = true
            // The adapter gets its own ArrayList copy of the page views.
            adapter = BannerView.BannerPagerAdapter<ImageView, ImageView>(proxy, ArrayList(views))
            bannerBinding.viewPager.adapter = adapter
            currentPosition = -1
            if (getAutoPlay()) {
                post(autoPlayRunnable)
            }
        }

        //登录按钮：已登录时弹出退出登录确认框
        binding?.btnLogin?.setOnClickListener { showLogoutDialog(this) }

        //用户信息区域点击
        binding?.groupUser?.let { group ->
            val allClickViewListener = View.OnClickListener { onLogin() }
            // A Group only groups views for visibility, so the click listener goes on each
            // referenced view; all of them share one listener that calls onLogin.
            group.referencedIds.forEach {
                group.rootView.findViewById<View>(it).setOnClickListener(allClickViewListener)
            }
        }
        //监听会员信息变化
        viewModelLazy.vipUserLiveData.observe(viewLifecycleOwner, SubMultiProductsObserver(this))
        // Queried after the observer is attached, so the result reaches SubMultiProductsObserver.
        viewModelLazy.queryUserInfo()
    }

    override fun onLogin() {
        val activity = activity ?: return
        // Locale.ROOT makes the lowercase result independent of the device language before the
        // exact string comparison.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        LoginManager.setBottomButtonVisible(manufacturer == "huawei")
        // The callback is installed before startOneKeyLogin at the end of this method, so it is in
        // place when the flow reports back.
        PhoneLoginHelper.setLoginCallBack(object : LoginEventListener() {
            override fun onLoginSuccess(type: String) {
                PaySdk.onLoginSuccess()
                // 这里做登录成功后的后续处理
                lifecycleScope.launch {
                    // Steps run in order inside one coroutine: LoginManager.login, the refresh,
                    // hiding the loading dialog, the view model query, then the VIP decision.
                    LoginManager.login()
                    // 刷新用户信息
                    val user: User? = PayHelper.refreshUserInfo(null)
                    // 隐藏加载弹窗
                    this@SubMultiProductsFragment.hideLoading()
                    viewModelLazy.queryUserInfo()
                    updateUserInfo(user, activity)
                }
            }

            override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
                super.onLoginFail(type, code, reason, msg)
                // A one-key failure only shows the switch-to-SMS toast and returns, skipping the
                // code mapping below.
                if (type == "one_key_login") {
                    if (context != null) {
                        ToastUtils.showToast(R.string.one_key_login_fail_switch_to_sms_login)
                    }
                    return
                }
                // The key joins code and reason with an underscore. For example, code "401" with
                // reason "H4002" gives "401_H4002" and verify_code_error, while any pair not
                // listed gives login_fail.
                val stringID = when("${code}_${reason}") {
                    "401_H4002" -> {R.string.verify_code_error}
                    "300_H3017" -> {R.string.bind_fail}
                    "-1_net_err" -> {R.string.load_product_fail}
                    else -> {R.string.login_fail}
                    //其他错误一律展示失败
                }

                if (context != null) {
                    ToastUtils.showToast(stringID)
                }
            }

            // Goes through the honorLogin launcher, whose result callback does the refresh and the
            // VIP check; "from_page" is 1 for this page.
            override fun onHonorLogin(type: String) =
                honorLogin.launch(Intent(activity, LoginActivity::class.java).putExtra("from_page", 1))

            override fun onHuaweiLogin(type: String) {
                // The activity is read when the callback fires, and nothing happens if the
                // fragment has detached.
                val currentActivity = this@SubMultiProductsFragment.activity ?: return
                // The helper's page is closed first; loading then shows until onError or onSuccess
                // hides it.
                PhoneLoginHelper.closeLoginPage()
                showLoading()
                PaySdkManager.forceLoginHuaWeiWithoutCheckEnv(currentActivity, object : LoginListener{
                    override fun onError(code: Int, messageInfo: String, message: String) {
                        hideLoading()
                        if (context != null) {
                            ToastUtils.showToast(R.string.login_fail)
                        }
                    }

                    override fun onStart() {
                        //忽略
                    }

                    override fun onSuccess(user: User?) {
                        // With a null user PaySdk is not told of a login, but the rest still runs:
                        // Gson writes the text null, and updateUserInfo takes the non-VIP branch
                        // and continues payment.
                        if (user != null) {
                            PaySdk.onLoginSuccess()
                        }
                        // Throws if PayUserStore.application was never set.
                        val appContext = PayUserStore.application!!.applicationContext
                        var payPrefs = PayUserStore.payPrefs
                        // The preferences are created lazily in private mode and cached in
                        // PayUserStore, so later readers share one instance.
                        if (payPrefs == null) {
                            payPrefs = appContext.getSharedPreferences("pay_conf", 0)
                            PayUserStore.payPrefs = payPrefs
                        }
                        // apply() writes to disk in the background, so the following steps do not
                        // wait for the write.
                        payPrefs!!.edit().putString("k_u_if", Gson().toJson(user)).apply()

                        hideLoading()
                        viewModelLazy.queryUserInfo()
                        updateUserInfo(user, currentActivity)
                    }

                })
            }
        })
        PhoneLoginHelper.startOneKeyLogin(activity)
    }

    override fun onPayFailed(code: Int, msg: String) {
        super.onPayFailed(code, msg)
        // Only code -1 goes on; any other code ends after the base handling.
        if (code != -1) return

        lifecycleScope.launch {
            ToastUtils.showToast(R.string.str_pay_success)
            // 记录临时会员标记的截止时间（当前时间 + 1 小时）
            val nativeInfoSp = PayNativeInfoSp.instanceLazy.value
            val expireTime = System.currentTimeMillis() + 3600000L
            // Same lazy creation as for the login preferences: the instance is made once in
            // private mode and kept on the singleton.
            if (nativeInfoSp.prefs == null) {
                nativeInfoSp.prefs = BaseSp.context.getSharedPreferences("pay_native_info_sp", 0)
            }
            nativeInfoSp.prefs!!.edit().putLong("KEY_TEMPORARY_VIP_LABEL", expireTime).apply()
            // The stored expiry is the current time plus the offset above. The activity is
            // finished 300 ms after the write, or not at all if the fragment has detached by then.
            delay(300L)
            activity ?.finish()
        }

    }

    /**
     * Declares channels 1 and 0, the same two values getPayChannel can return.
     */
    override fun payChanelConfig(): PayChanelConfig {
        // 支持的支付渠道
         return PayChanelConfig(listOf(1, 0))
    }

    /**
     * Any state other than a checked rbWxPay, including neither button checked, yields channel 1.
     */
    override fun getPayChannel(): Int {
        // 选中微信时返回 0，否则返回 1
        return if (binding?.rbWxPay?.isChecked == true) 0 else 1
    }

    override fun onPaySuccess(product: ProductEntity) {
        // super.onPaySuccess runs only after the refreshed user has been passed to queryUserInfo.
        lifecycleScope.launch {
            viewModelLazy.queryUserInfo(PayHelper.refreshUserInfo(null))
            super.onPaySuccess(product)
        }
    }

    override fun isUseLocalData(): Boolean {
        return true
    }

    override fun isRemoveCountdownProduct(): Boolean {
        // 是否移除倒计时商品
        return false
    }

    /**
     * Returning null means this page has no exit retain dialog.
     */
    override fun createExitRetainDialog(): SubBaseRetainDialog? {
        return null
    }

    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        // The dialog gets the product selected at the moment it is created.
        return SubProtocolDialog(getCurSelectedProduct())
    }

    override fun onProductSelectChanged(product: ProductEntity, position: Int) {
        // Radio buttons are refreshed before the agreement text; both read the product that is
        // selected now.
        refreshPayOptions()
        setupProtocolText()
    }

    /**
     * 刷新支付选择栏（图标和文字）
     */
    fun refreshPayOptions() {
        // With no selected product, nothing on the page changes.
        val product = getCurSelectedProduct() ?: return
        // 一、更新续费提示文字
        if (product.isSubProduct) {
            // 如果是订阅商品，计算续费价格并显示
            val priceString = BigDecimal.valueOf(product.sku.subscribePrice).divide(BigDecimal(100)).toPlainString()
            val periodString = product.renewalPeriod
            // 更新控件文本
            binding?.subRenewalPrice?.let {
                it.text = getString(R.string.pay_string_renewal_hint, priceString, periodString)
                it.visibility = View.VISIBLE
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout below does not shift
            // between products.
            binding?.subRenewalPrice?.visibility = View.INVISIBLE
        }

        // 二、更新微信/支付宝“显示隐藏” + “调整图标间距”
        val supportPayChannels = product.supportPayChannel() ?: return

        val wxPay = binding?.rbWxPay
        val aliPay = binding?.rbAliPay

        // 渠道 0 对应微信，渠道 1 对应支付宝
        val hasWx = 0 in supportPayChannels
        val hasAli = 1 in supportPayChannels

        // 动态调整间距
        when {
            hasAli && !hasWx -> {
                // 只有支付宝：去掉左右间距
                aliPay?.setPadding(0, 0, 0, 0)
            }
            !hasAli && hasWx -> {
                // 只有微信：去掉左右间距
                wxPay?.setPadding(0, 0, 0, 0)
            }
            hasAli && hasWx -> {
                // 两个都有：按原定间距
                // 支付宝左侧间距33.5dp，微信右侧间距46dp
                aliPay?.setPadding(DisplayUtil.dpToPx(requireContext(),33.5f), 0, 0, 0)
                wxPay?.setPadding(0, 0, DisplayUtil.dpToPx(requireContext(), 46f), 0)
            }
            // 两个都没有时，保持默认布局
        }

        // 控制显示/隐藏
        wxPay?.visibility = if (hasWx) View.VISIBLE else View.GONE
        aliPay?.visibility = if (hasAli) View.VISIBLE else View.GONE
        //更新选中状态
        wxPay?.isChecked =  getCurSelectedProduct()?.isDefaultSelectedWxPay() == true
        aliPay?.isChecked = getCurSelectedProduct()?.isDefaultSelectedZhiFuBaoPay() == true
    }

    //创建自定义的adapter
    override fun createSubAdapter(): SubBaseProductAdapter {
        // The adapter gets the same page key that onViewCreated uses for the local-data check.
        return SubProductAdapter(onBindPage())
    }

    override fun createSubSuccessDialog(): SubBasePaySuccessDialog {
        return SubSuccessDialog()
    }

    /**
     * 隐藏加载中弹窗
     */
    fun hideLoading() {
        (activity as? SubMultiProductsActivity)?.hideLoading()
    }

    /**
     * The loading dialog is hidden before the options and agreement text are drawn for the initial
     * selection.
     */
    override fun onFetchDataSuccess() {
        // 立即刷新支付选项栏
        hideLoading()
        refreshPayOptions()
        setupProtocolText()
    }

    override fun onFetchDataFailed() {
        hideLoading()
    }

    override fun setDeleteLineText(sourceString: String): CharSequence {
        return SubSpannableUtil.addDeleteLine(sourceString, "&")
    }

    /**
     * 显示加载中弹窗
     */
    fun showLoading() {
        // Does nothing unless the host is SubMultiProductsActivity; runOnUiThread lets background
        // callbacks call this safely.
        val activity = activity ?: return
        if (activity is SubMultiProductsActivity) {
            activity.runOnUiThread {
                activity.showLoading()
            }
        }
    }

    /**
     * The loading dialog is hidden after either outcome; the view model is re-queried and
     * onSuccess invoked only when logout succeeds.
     */
    private fun logout(onSuccess: () -> Unit) {
        lifecycleScope.launch {
            showLoading()
            val success = LoginManager.logout()
            if (success) {
                ToastUtils.showToast(R.string.logout_success)
                this@SubMultiProductsFragment.getViewModel().queryUserInfo()
                onSuccess()
            } else {
                ToastUtils.showToast(R.string.logout_fail)
            }
            this@SubMultiProductsFragment.hideLoading()
        }
    }

    private fun updateUserInfo(user: User?, activity: Activity) {
        // The callback ignores its own argument and decides from the user passed in. A VIP user
        // gets a toast and the activity is finished; anyone else, including a null user, goes on
        // with the base class's pending payment.
        UserManager.updateUserInfo(user) { _ ->
            if (user?.isVip == true) {
                if (context != null) {
                    ToastUtils.showToast(R.string.str_pay_already_vip)
                }
                activity.finish()
            } else {
                continuePayAfterLogin()
            }
        }
    }

    /**
     * 初始化协议文案（区分订阅与非订阅商品）
     */
    fun setupProtocolText() {
        val product = getCurSelectedProduct() ?: return

        // paySubDesc is hidden for every product type.
        binding?.paySubDesc?.visibility = View.GONE
        val tvProtocol = binding?.tvProtocol ?: return
        if (product.isSubProduct) {

            val protocolText = getString(R.string.sub_auto_renewal_protocol)
            val userAgreement = getString(R.string.vip_user_agreement)
            val renewalProtocolText = getString(R.string.vip_pay_desc_text, userAgreement, protocolText)

            val spannableString = SpannableStringBuilder(renewalProtocolText)
            // 设置"用户协议"可点击
            val userAgreementStart = renewalProtocolText.indexOf(userAgreement)
            spannableString.setSpan(
                UserAgreementSpan(tvProtocol),
                userAgreementStart,
                userAgreementStart + userAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val protocolTextStart = spannableString.indexOf(protocolText)
            spannableString.setSpan(
                RenewalProtocolSpan(tvProtocol),
                protocolTextStart,
                protocolTextStart + protocolText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A transparent highlight stops the tapped link from flashing a background; only the
            // subscription branch sets it.
            tvProtocol.highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans,
            // and onClick would never fire.
            tvProtocol.movementMethod = LinkMovementMethod.getInstance()
            tvProtocol.text = spannableString
        } else {
            // --- 非订阅文案 ---
            val userAgreement = getString(R.string.vip_user_agreement)
            val singlePaymentText = getString(R.string.vip_pay_desc_text_single, userAgreement)

            val spannableString = SpannableStringBuilder(singlePaymentText)
            // 设置"用户协议"可点击
            val userAgreementStart = singlePaymentText.indexOf(userAgreement)
            spannableString.setSpan(
                SingleUserAgreementSpan(tvProtocol),
                userAgreementStart,
                userAgreementStart + userAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            tvProtocol.movementMethod = LinkMovementMethod.getInstance()
            tvProtocol.text = spannableString
        }
    }


    /**
     * 自定义ClickableSpan用于处理"续费协议"点击
     */
    class RenewalProtocolSpan(private val textView: TextView) : ClickableSpan() {
        /**
         * Invokes PayHelper.onVipCallback if it is set; otherwise the tap does nothing.
         */
        override fun onClick(widget: View) {
            PayHelper.onVipCallback?.invoke()
        }

        /**
         * Not calling super drops ClickableSpan's default underline and link color; the TextView
         * is held only to resolve color_ua.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(textView.context, R.color.color_ua)
            ds.clearShadowLayer()
        }
    }

    /**
     * 自定义ClickableSpan用于处理"用户协议"点击
     */
    class UserAgreementSpan(private val textView: TextView) : ClickableSpan() {
        /**
         * Invokes PayHelper.onDismissCallback if it is set; otherwise the tap does nothing.
         */
        override fun onClick(widget: View) {
            PayHelper.onDismissCallback?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(textView.context, R.color.color_ua)
            ds.clearShadowLayer()
        }
    }

    /**
     * 自定义ClickableSpan用于处理"用户协议"点击
     */
    class SingleUserAgreementSpan(private val textView: TextView) : ClickableSpan() {
        /**
         * Behaves like UserAgreementSpan but is placed only in the one-time purchase text.
         */
        override fun onClick(widget: View) {
            PayHelper.onDismissCallback?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(textView.context, R.color.color_ua)
            ds.clearShadowLayer()
        }
    }

}
