/*
 * Runs a VIP purchase screen. onCreate builds an auto-playing image banner with one indicator per
 * image, then asks the view model for products and user info; their LiveData bind up to two
 * product items and the user header. Binding a product selects it by default and rebuilds the
 * agreement and confirm texts. Tapping pay checks the selection, logs in through phone or Huawei
 * login when needed, then hands the selected Sku to PaySdk.pay. A success sets paySuccess, which
 * finish() reports with isSubscription through the static callback that Launcher.start sets, and
 * events along the way go to PayHelper.onPayCallback.
 */
package com.ixrivia.pay.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.result.DisplayUtil
import app.subscribe.ui.NetworkStatusMonitor2
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.internal.SkuPriceUtils
import com.huawei.hms.iap.entity.ProductInfo
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.LoginListener
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.tools.pay.platform.loginHuawei
import com.tools.pay.utils.Logger
import com.tools.pay.utils.PayUtils
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.login.LoginEventListener
import com.ixrivia.pay.R
import com.ixrivia.pay.view.BannerView
import config.PayConstants
import databinding.ActivityAliPayBinding
import databinding.LayoutHwProductItemBinding
import databinding.ProductItemBinding
import kotlinx.coroutines.launch
import phonelogin.OneKeyLoginUtil

class AliPayActivity : BaseActivity() {
    /**
     * Held statically so Launcher.start can set it before the activity exists; only one pending
     * callback is kept, so a second launch replaces the first one's callback.
     */
    companion object {

        /**
         * (支付是否成功,是否是订阅)
         */
        var onFinishCallback: ((Boolean, Boolean) -> Unit)? = null

    }

    /**
     * Set to true only in the success lambda of payWithChannel and never reset, so a later failure
     * on the same screen still reports true.
     */
    var paySuccess = false

    /**
     * 是否是订阅
     */
    var isSubscription = false

    /**
     * Filled from the "extra_source" extra in onCreate, defaulting to "unknown", and built into
     * the reported event values, e.g. "from_banner" for source "banner".
     */
    var source: String = ""

    /**
     * The callback runs after the first call to finish() and is then dropped. It reports
     * paySuccess, which only the pay success handler sets, and isSubscription, which is copied
     * from the latest user info.
     */
    override fun finish() {
        super.finish()
        // The static field is cleared before the callback runs, so a repeated finish() cannot run
        // it twice, and a callback that sets a new one through Launcher.start does not have it
        // wiped.
        val callback = onFinishCallback
        onFinishCallback = null
        callback?.invoke(paySuccess, isSubscription)
    }

    /**
     * Created on the first startPayBtnAnimation call and cancelled in onDestroy.
     */
    var payBtnAnimator: AnimatorSet? = null
    /**
     * Pulses the pay button over 1500 ms: scaleX goes 1, 1.05, 1, 1.04 and scaleY goes 1, 1.05, 1,
     * 1.03, each repeating forever in reverse. The first call builds and starts the set; every
     * call, including the first, then cancels a running set and starts it again, so each products
     * emission restarts the pulse from its beginning.
     */
    fun startPayBtnAnimation() {
        if (payBtnAnimator == null) {
            if (binding.payBtn != null) {
                payBtnAnimator = AnimatorSet()
                binding.payBtn.let {
                    val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 1f, 1.05f, 1f,1.04f)
                    val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 1f, 1.05f, 1f,1.03f)
                    payBtnAnimator!!.duration = 1500
                    scaleX.repeatCount = ValueAnimator.INFINITE
                    scaleY.repeatCount = ValueAnimator.INFINITE
                    scaleX.repeatMode = ValueAnimator.REVERSE
                    scaleY.repeatMode = ValueAnimator.REVERSE
                    payBtnAnimator!!.playTogether(scaleX, scaleY)
                    payBtnAnimator!!.start()
                }
            }
        }
        if (payBtnAnimator!!.isRunning)
            payBtnAnimator!!.cancel()
        payBtnAnimator!!.start()
    }

    /**
     * Set in onCreate before any view is touched; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var binding: ActivityAliPayBinding

    /**
     * Supplies products and vipUserLiveData, which onCreate observes.
     */
    val viewModel: SubManagerViewModel by viewModels()

    // 登录结果回调
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // onLoginSuccess runs once per OK result and is then cleared; a cancelled result
            // leaves it in place for the next OK result.
            if (it.resultCode == Activity.RESULT_OK) {
                onLoginSuccess?.invoke()
                onLoginSuccess = null
            }
        }

    /**
     * One-shot action run by loginLauncher when its result is RESULT_OK.
     */
    var onLoginSuccess: (() -> Unit)? = null
    /**
     * The ConnectivityManager is the one NetworkStatusMonitor2 holds. Without a reachable
     * network, a stat is recorded, a toast is shown and callback is never invoked.
     */
    fun checkNetworkAndLogin(callback: () -> Unit) {
        val connManager = NetworkStatusMonitor2.lazyInstance.value.connectivityManager
        var netReachable = false
        if (null != connManager) {
            // On API 23 and up the active network counts as reachable only if it has the internet
            // capability; below that the NetworkInfo must be both connected and available. A
            // missing manager, network or capability leaves netReachable false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connManager.activeNetwork
                if (null != network) {
                    val capability = connManager.getNetworkCapabilities(network)
                    if (null != capability) {
                        netReachable =
                            capability.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
            } else {
                val activeNw =
                    connManager.activeNetworkInfo //activeNetworkInfo is "Deprecated in Java"
                if (null != activeNw) {
                    netReachable = activeNw.isConnected && activeNw.isAvailable
                }
            }
        }

        if (!netReachable) {
            // Reports the failure with the value "-1_net_err" before showing the toast.
            PayHelper.onPayCallback?.invoke("fail", "reason", "-1_net_err", 0)
            Toast.makeText(this, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
            return
        }

        // Wrapped so that both login routes in loginListener end in the caller's callback.
        val loginCallback = {
            callback()
        }
        //登录逻辑
        // A phone login (one-key or SMS) logs the pay account in with the number; the login
        // page's Huawei button, shown on Huawei devices, logs it in with the Huawei account.
        val loginListener = object : LoginListener {
            override fun onStart() {}

            // Errors only toast the tip; callback is not run, so the purchase stops here.
            override fun onError(code: Int, messageInfo: String, tip: String) {
                Toast.makeText(this@AliPayActivity, tip, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(user: User?) = loginCallback()
        }
        val loginEventListener = object : LoginEventListener() {
            override fun onLoginSuccess(type: String) {
                lifecycleScope.launch {
                    // Runs in lifecycleScope, so it is cancelled with the activity; a null phone
                    // number is sent as an empty string.
                    PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, OneKeyLoginUtil.phoneNumber ?: "", null, loginListener)
                }
            }

            override fun onLoginHuaweiLogin(type: String) {
                // The phone login page is closed before the Huawei login starts.
                PhoneLoginHelper.closeLoginPage()
                PaySdk.loginHuawei(this@AliPayActivity, loginListener)
            }
        }
        PhoneLoginHelper.setLoginPageStyle(R.style.CustomLoginWarnDialogStyle)
        // Both flags are true only when Build.MANUFACTURER equals "huawei" ignoring case, e.g.
        // "HUAWEI".
        PhoneLoginHelper.setBottomBtnShow(
            Pair(
                "huawei".equals(Build.MANUFACTURER, true),
                "huawei".equals(Build.MANUFACTURER, true)
            )
        )
        // Style, button flags and callback are all set before startOneKeyLogin, so the page opens
        // with them.
        PhoneLoginHelper.setLoginCallBack(loginEventListener)
        PhoneLoginHelper.startOneKeyLogin(this)
    }

    /**
     * Handles the pay button. A missing sku, or the "def" placeholder, stops with a toast and a
     * reported reason; the placeholder also reloads products and user info. Otherwise the click is
     * reported with the sku id, the button is disabled for 2000 ms, and payment runs at once when
     * logged in, or after checkNetworkAndLogin succeeds otherwise.
     */
    fun onPayClick() {
        val sku = selectedSku
        if (sku == null) {
            Toast.makeText(this, R.string.not_find_product, Toast.LENGTH_SHORT).show()
            PayHelper.onPayCallback?.invoke("pay_btn_click", "from_$source", "unknown", 2)
            return
        }
        if (TextUtils.equals("def", sku.id)) {
            Toast.makeText(this, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
            PayHelper.onPayCallback?.invoke("pay_btn_click", "from_$source", "def_product", 2)
            loadProducts()
            fetchPayInfo()
            return
        }
        PayHelper.onPayCallback?.invoke("pay_btn_click", "from_$source", "p_${selectedSku!!.id}", 2)
        // 防止重复点击
        val payBtn = binding.payBtn
        payBtn.isEnabled = false
        payBtn.postDelayed({ payBtn.isEnabled = true }, 2000L)
        if (!PaySdk.isLogin()) {
            PayHelper.onPayCallback?.invoke("open_login", "source", "buy_login", 0)
            checkNetworkAndLogin {
                lifecycleScope.launch {
                    // The refreshed user info is passed to the view model first, so the header
                    // shows the logged-in user; in this coroutine payWithChannel runs only after
                    // both calls return.
                    viewModel.queryUserInfo(PayHelper.refreshUserInfo(null))
                    payWithChannel()
                }
            }
        } else {
            payWithChannel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAliPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Switches from the default Ali channel before the first loadProducts, so Huawei devices
        // load Huawei products.
        if (PayUtils.isSupportHuaweiPay()) {
            payChannel = PayConstants.PayChannel.HuaWei
        }
        source = intent.getStringExtra("extra_source") ?: "unknown"
        binding.closeBtn.setOnClickListener {
            finish()
        }
        // The spacer takes the height of the system status_bar_height dimension, looked up by name
        // in the android package.
        binding.statusBarSpace.layoutParams.height = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
        val banner = binding.bannerView
        banner.setAutoPlay(true)

        val images = listOf(
            R.drawable.icon_banner_1,
            R.drawable.icon_banner_2,
            R.drawable.icon_banner_3,
        )

        // mapNotNull keeps every entry here, since the apply block always returns a non-null
        // ImageView.
        val views = images.mapNotNull { resId ->
            ImageView(banner.context).apply {
                setImageResource(resId)
            }
        }
        val proxy = ImageBannerConverter()
        val size = views.size
        // 指示器
        banner.binding.indicatorGroup.removeAllViews()
        // One indicator per image, with id equal to its index and 5 dp side margins; top and
        // bottom margins copy the banner's own margins, or 0 when the banner has no margin params.
        for (i in 0 until size) {
            banner.binding.indicatorGroup.addView(ImageView(banner.context).apply {
                id = i
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    setMargins(
                        DisplayUtil.dpToPx(banner.context, 5f),
                        (banner.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                            ?: 0,
                        DisplayUtil.dpToPx(banner.context, 5f),
                        (banner.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0
                    )
                }
                setImageResource(R.drawable.indicator_selector)
                adjustViewBounds = true
            })
        }
        // The previous indicator is deselected and the first one selected, so a three-image banner
        // starts with indicator 0 highlighted; getChildAt(0) is null when there are no images,
        // which the safe calls allow.
        banner.currentIndicator?.isSelected = false
        val firstIndicator = banner.binding.indicatorGroup.getChildAt(0)
        banner.currentIndicator = firstIndicator
        firstIndicator?.isSelected = true
        banner.adapter = BannerView.BannerPagerAdapter<ImageView, ImageView>(proxy, ArrayList(views))
        banner.binding.viewPager.adapter = banner.adapter
        banner.currentPosition = -1
        if (banner.getAutoPlay()) {
            // Posting defers the first auto-play step until after onCreate returns.
            banner.post(banner.autoPlayRunnable)
        }

        // Shows the agreement text without renewal details until a product is selected.
        updateAgreementText(null)
        if (PayUtils.isSupportHuaweiPay()) {
            binding.iconAlipay.setImageResource(R.drawable.icon_hw_logo)
        } else {
            binding.iconAlipay.setImageResource(R.drawable.icon_pay_alipay)
        }

        binding.payBtn.setOnClickListener { onPayClick() }
        // Stays disabled until the products observer receives a non-empty list.
        binding.payBtn.isEnabled = false
        binding.vipManagerBtn.setOnClickListener {
        }
        binding.btnLogin.setOnClickListener {
        }

        // 用户信息区域的所有子控件共用同一个点击事件
        val groupUser = binding.groupUser
        val userClickListener = View.OnClickListener { }
        // Every view referenced by the groupUser constraint group gets the same listener.
        for (id in groupUser.referencedIds) {
            groupUser.rootView.findViewById<View>(id).setOnClickListener(userClickListener)
        }
        binding.payConfirmCheck.setOnClickListener { it.isActivated = !it.isActivated }
        // The confirm check stores its state in isActivated. It defaults to false when no pay
        // config is present.
        binding.payConfirmCheck.isActivated =
            PayConstants.payConfig?.autoRenewalConfig?.autoRenewalChecked ?: false

        // Each user info emission updates the header, the not-show group and isSubscription.
        viewModel.vipUserLiveData.observe(this) { updateUserInfo(it.body) }
        loadProducts()
        // A null or empty list leaves the items and the button unchanged; a one-item list binds
        // only product1. Each non-empty list enables the button and restarts its pulse.
        viewModel.products.observe(this) {
            if (it.isNullOrEmpty()) return@observe
            it.getOrNull(0)?.let { sku -> bindProductItem(binding.product1, sku) }
            it.getOrNull(1)?.let { sku -> bindProductItem(binding.product2, sku) }
            binding.payBtn.isEnabled = true
            startPayBtnAnimation()
        }
        fetchPayInfo()
    }

    override fun onStart() {
        super.onStart()
        // Reported on every onStart, so returning to the screen from another app counts as another
        // page show.
        PayHelper.onPayCallback?.invoke("vip_page_show", "source", source, 2)
    }

    override fun onDestroy() {
        // Cancelled before super so the infinite animation stops with the activity.
        payBtnAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * Read by loadProducts; onCreate sets it to HuaWei when Huawei pay is supported.
     */
    var payChannel = PayConstants.PayChannel.Ali

    /**
     * Requires selectedSku to be non-null; onPayClick checks this before calling, and the success
     * and fail lambdas run later on the SDK's callbacks.
     */
    fun payWithChannel() {
        val sku = selectedSku!!
        val success: (Sku) -> Unit = {
            loadProducts()
            paySuccess = true
            if (successView == null) {
                // The stub is inflated on the first success only; later successes reuse the same
                // view.
                successView = binding.paySuccessStub.inflate()
            }
            successView?.apply {
                isVisible = true
                // Passing null still makes the view clickable, so touches on the success view are
                // consumed instead of reaching the pay screen beneath.
                setOnClickListener(null)
                findViewById<View>(R.id.pay_success_status)?.layoutParams?.height =
                    resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
                findViewById<View>(R.id.pay_success_close)?.setOnClickListener {
                    finish()
                }
                findViewById<LottieAnimationView>(R.id.iv_sub_success)?.playAnimation()
                this@AliPayActivity.lifecycleScope.launch { }
            }
            PayHelper.onPayCallback?.invoke(
                "pay_success",
                "from_$source",
                "p_${selectedSku!!.id}",
                0
            )
        }
        // Shows the SDK message after the localized fail text and reports the code as a value such
        // as pay_fail_6 for code 6.
        val fail: (Sku, Int, String) -> Unit = { _, code, message ->
            Toast.makeText(
                this@AliPayActivity,
                getString(R.string.buy_vip_fail) + "-" + message,
                Toast.LENGTH_SHORT
            )
                .show()
            PayHelper.onPayCallback?.invoke(
                "fail",
                "pay_fail",
                "pay_fail_${code}",
                2
            )
        }
        Logger.d("pay $sku")
        // The pay SDK pays on the sku's channel; a channel it lacks is reported through the fail
        // callback with the "not supported" message.
        PaySdk.pay(this, sku, onSuccess = success, onFailed = fail)
    }

    /**
     * Results arrive through vipUserLiveData, which drives updateUserInfo.
     */
    fun fetchPayInfo() {
        viewModel.queryUserInfo()
    }

    /**
     * Loads products for the current payChannel; the list arrives through viewModel.products.
     */
    fun loadProducts() {
        viewModel.loadProducts(payChannel)
    }

    /**
     * A sku with id "def" is a placeholder: onPayClick refuses it, and bindProductItem lets the
     * first real item replace it as the selection.
     */
    var selectedSku: Sku? = null
    var selectedItemView: ViewGroup? = null

    /**
     * Makes sku the selection. The previous item stays selected only if the same sku is picked
     * again, and the new item is always marked selected because selectedSku was just set to sku.
     * updateAgreementText then rebuilds paySubDesc, and payConfirmDesc is rebuilt here with the
     * Alipay or Huawei channel name.
     */
    @SuppressLint("SetTextI18n")
    fun selectSku(itemView: ViewGroup?, sku: Sku?) {
        selectedItemView?.isSelected = selectedSku == sku
        selectedSku = sku
        selectedItemView = itemView
        itemView?.isSelected = sku == selectedSku
        updateAgreementText(sku)
        // skuType 2 gets the auto-renewal text, with a clickable span on the first occurrence
        // of the protocol name.
        if (sku != null && sku.skuType == 2) {
            val autoRenewalText = getString(R.string.sub_auto_renewal_protocol)
            val descText = getString(
                R.string.sub_auto_renewal_desc,
                autoRenewalText,
                if (!PayUtils.isSupportHuaweiPay()) {
                    getString(R.string.vip_pay_type_alipay)
                } else {
                    getString(R.string.vip_pay_type_hw)
                }
            )
            val spannable = SpannableString(descText)
            val startIndex = descText.indexOf(autoRenewalText)

            spannable.setSpan(
                (object : ClickableSpan() {
                    override fun onClick(widget: View) {
                    }
                }),
                startIndex, startIndex + autoRenewalText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is what lets the ClickableSpan receive taps in this TextView.
            binding.payConfirmDesc.movementMethod = LinkMovementMethod.getInstance()
            binding.payConfirmDesc.text = spannable
            return
        }
        // Skus of other types, and a null sku, get the plain pay description without a span.
        binding.payConfirmDesc.text = getString(
            R.string.sub_pay_vip_desc,
            if (!PayUtils.isSupportHuaweiPay()) {
                getString(R.string.vip_pay_type_alipay)
            } else {
                getString(R.string.vip_pay_type_hw)
            }
        )

    }

    /**
     * The not-show group is visible only while both flags are true; updateUserInfo sets
     * showNotShowGroup.
     */
    var showNotShowGroup = true
    var notShowEnabled = true
    fun updateNotShowGroupVisibility() {
        binding.vipNotShowGroup.isVisible = showNotShowGroup && notShowEnabled
    }

    /**
     * Replaces the layout's content with one item for sku, choosing the compact Huawei layout or
     * the full layout, and makes the whole item select the sku on tap.
     */
    @SuppressLint("SetTextI18n")
    fun bindProductItem(layout: FrameLayout, sku: Sku) {
        layout.removeAllViews()

        // The compact layout is used only on Huawei, with the store's ProductInfo, priceType 2, a
        // free trial and no positive special price. It shows no price text or discount group.
        val useNewLayout = run {
            if (!PayUtils.isSupportHuaweiPay()) return@run false
            val productInfo = sku.thirdSku as? ProductInfo ?: return@run false
            productInfo.priceType == 2 && sku.onTrial == 1 && productInfo.subSpecialPriceMicros <= 0L
        }

        if (useNewLayout) {
            layout.removeAllViews()
            val itemBinding = LayoutHwProductItemBinding.inflate(
                layoutInflater,
                layout,
                true
            )
            itemBinding.cycleDesc.text = PayConstants.formatCycleDesc(sku, this)

            // An empty renewal price hides the renewal line with GONE so it takes no space.
            val renewalPrice = SkuPriceUtils.formatRenewalPrice(sku, this)
            if (renewalPrice.isNotEmpty()) {
                itemBinding.renewalDesc.text = getString(R.string.vip_next_price, renewalPrice)
                itemBinding.renewalDesc.visibility = View.VISIBLE
            } else {
                itemBinding.renewalDesc.visibility = View.GONE
            }

            // 整个条目可点击
            layout.setOnClickListener {
                selectSku(layout, sku)
            }

            // The first bound item becomes the default selection. product1 is bound before
            // product2, so product1 wins unless a sku other than the placeholder is selected.
            if (selectedSku == null || TextUtils.equals("def", selectedSku?.id)) {
                selectSku(layout, sku)
            }

            layout.visibility = View.VISIBLE
            return
        }

        val itemBinding = ProductItemBinding.inflate(
            layoutInflater,
            layout,
            true
        )


        // The full layout shows the price text and, only when isDiscount is true, the discount
        // group.
        itemBinding.priceText.text = SkuPriceUtils.formatPrice(sku)
        itemBinding.cycleDesc.text = PayConstants.formatCycleDesc(sku, this)

        val renewalPrice = SkuPriceUtils.formatRenewalPrice(sku, this)
        if (renewalPrice.isNotEmpty()) {
            itemBinding.renewalDesc.text = getString(R.string.vip_next_price, renewalPrice)
            itemBinding.renewalDesc.visibility = View.VISIBLE
        } else {
            itemBinding.renewalDesc.visibility = View.GONE
        }

        itemBinding.tehuiGroup.isVisible = sku.isDiscount

        // 整个条目可点击
        layout.setOnClickListener {
            selectSku(layout, sku)
        }

        // Same default-selection rule as the compact layout: the first real item replaces a null
        // or placeholder selection.
        if (selectedSku == null || TextUtils.equals("def", selectedSku?.id)) {
            selectSku(layout, sku)
        }

        layout.visibility = View.VISIBLE
    }

    /**
     * Inflated from paySuccessStub on the first payment success and reused after that.
     */
    var successView: View? = null

    /**
     * Builds paySubDesc from the user agreement and privacy policy names; for a skuType 2 sku it
     * wraps that text in the next-renewal text with the renewal price. Both names become
     * underlined color_ua links: the first invokes PayHelper.onDismissCallback and the second
     * onPrivacyPolicyClick.
     */
    @SuppressLint("SetTextI18n")
    fun updateAgreementText(selectedSku: Sku? = null) {
        val userAgreement = getString(R.string.vip_user_agreement)
        val privacyPolicy = getString(R.string.vip_privacy_policy)
        var agreements = getString(R.string.vip_pay_desc_text, userAgreement, privacyPolicy)

        if (selectedSku != null) {
            if (selectedSku.skuType == 2) {
                agreements = getString(
                    R.string.vip_sub_next_text,
                    SkuPriceUtils.formatRenewalPrice(selectedSku, this),
                    agreements
                )
            }
        }
        val spannable = android.text.SpannableString(agreements)
        // indexOf runs on the final text, so the spans still land on the names after the renewal
        // wrapping shifts them.
        val userStart = agreements.indexOf(userAgreement)
        val privacyStart = agreements.indexOf(privacyPolicy)

        spannable.setSpan(
            (object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.onDismissCallback?.invoke()
                }

                override fun updateDrawState(ds: android.text.TextPaint) {
                    ds.color = resources.getColor(R.color.color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            }),
            userStart,
            userStart + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            (object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.onPrivacyPolicyClick?.invoke()
                }

                override fun updateDrawState(ds: android.text.TextPaint) {
                    ds.color = resources.getColor(R.color.color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            }),
            privacyStart,
            privacyStart + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.paySubDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.paySubDesc.text = spannable
        binding.paySubDesc.post {

        }
    }

    /**
     * Binds the header from the user and subscription pair; a null pair clears the name and
     * description text. The avatar loads only when non-empty, so an earlier image otherwise stays.
     */
    fun updateUserInfo(userInfo: Pair<User?, SubscribeInfo?>?) {
        val user = userInfo?.first
        val pms = userInfo?.second
        binding.username.text = user?.let { PayConstants.formatName(it) }
        if (user != null && !user.avatar.isNullOrEmpty()) {
            Glide.with(this@AliPayActivity).load(user.avatar).into(binding.headImg)
        }
        // A null subscription counts as not subscribed.
        val isVip = pms?.renewalStatus == 1
        binding.vipDesc.text = user?.let {
            PayConstants.formatDesc(
                it,
                this,
                isVip
            )
        }
        when {
            // The manage button shows only for a VIP with both a manage URL and an agreement
            // number; the description's top margin is then 1.67 dp instead of 5.33 dp.
            user != null && user.isVip && pms?.manageUrl != null && pms.agreementNo != null -> {
                binding.vipManagerBtn.visibility = View.VISIBLE
                val lp = binding.vipDesc.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DisplayUtil.dpToPx(this, 1.67f)
                binding.vipDesc.layoutParams = lp
            }

            else -> {
                binding.vipManagerBtn.visibility = View.GONE
                val lp = binding.vipDesc.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DisplayUtil.dpToPx(this, 5.33f)
                binding.vipDesc.layoutParams = lp
            }
        }
        // The group is hidden only when the user is a VIP and is either permanent or has
        // renewalStatus 1. The right-hand side is only evaluated when user is non-null and a
        // VIP.
        showNotShowGroup =
            !(user != null && user.isVip) || !(user.isForeverVip || isVip)
        updateNotShowGroupVisibility()
        // finish() reports this value, so it follows the latest user info emission.
        isSubscription = isVip
        // The login button is hidden once PaySdk reports a login.
        binding.btnLogin.visibility = when (PaySdk.isLogin()) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Private constructor: the screen is opened through start only.
     */
    class Launcher private constructor() {
        companion object {
            fun start(
                context: Context,
                source: String,
                onFinish: ((Boolean, Boolean) -> Unit)?
            ) {
                // Stored statically before the intent is sent, replacing any earlier pending
                // callback.
                AliPayActivity.onFinishCallback = onFinish
                val intent = Intent(context, AliPayActivity::class.java)
                intent.putExtra("extra_source", source)
                // A context that is not an activity, such as the application context, needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

}
