/*
 * Builds and runs a VIP purchase page: a looping image banner, up to two SKU options fed by
 * SubManagerViewModel, agreement text with clickable links, an auto-renewal check and a pay
 * button. start() stores a static result callback and launches the activity. onCreate binds the
 * views, sets up the banner and observes the view model. Each skuList emission fills the
 * containers through addSkuItem, which selects the first usable SKU through selectSku, and
 * selectSku rewrites the agreement texts. pay() charges selectedSku through PayManager, and
 * finish() hands paySucceeded and userCancelled to the stored callback.
 */
package com.pay.common.ui

import a9.ViewFinder
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import b8.AutoRenewalSpan
import b8.ImageLoader
import b8.SkuUtils
import b8.SubManagerViewModel
import b8.showSuccessAnimation
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.telvotor.identify.base.ui.BannerView
import com.telvotor.identify.base.ui.WebViewActivity
import com.tools.pay.entity.Sku
import d8.PayLogger
import d8.PayManager
import f7.TrackConfig
import f7.TrackEvent
import f7.Tracker
import kotlinx.coroutines.launch
import w6.BaseActivity
import w7.DimenUtils
import w7.ScreenUtils
import y7.AutoRenewalFlags
import z7.AliPayBinding
import z7.SkuItemBinding

class AliPayActivity : BaseActivity() {

    companion object {
        /**
         * Held statically so start() can pass it to the new instance. Calling start() again before
         * finish() replaces any callback that has not yet been invoked.
         */
        var payResultCallback: ((Boolean, Boolean) -> Unit)? = null

        fun start(context: Context, source: String, callback: ((Boolean, Boolean) -> Unit)?) {
            payResultCallback = callback
            val intent = Intent(context, AliPayActivity::class.java)
            intent.putExtra("extra_source", source)
            // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a non-Activity context
            // such as an application context fails.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before any listener or observer can read it.
     */
    lateinit var binding: AliPayBinding
    val viewModel: SubManagerViewModel by viewModels()

    var animatorSet: AnimatorSet? = null
    /**
     * The success overlay, inflated from paySuccessStub on the first successful payment and kept
     * here because a ViewStub can only be inflated once.
     */
    var autoRenewalView: View? = null
    /**
     * pay() reads selectedSku, and selectSku writes both it and selectedItemView so the container
     * view that shows it can be deselected later.
     */
    var selectedSku: Sku? = null
    var selectedItemView: ViewGroup? = null
    /**
     * Set by the success callback in pay() and reported by finish().
     */
    var paySucceeded = false
    var userCancelled = false

    /**
     * Taken from the "extra_source" extra, or "unknown" when it is absent, and sent as a parameter
     * with every tracking event.
     */
    var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.alipay_a, null, false)

        // Look up every required child view; the last id tried is reported when one is missing
        var id = R.id.banner
        // Several lookups discard their result and only prove that the view exists. The first
        // missing view makes run return null, and the elvis then throws with that view's resource
        // name.
        val newBinding = run {
            val banner = ViewFinder.findChildViewById<BannerView>(view, id) ?: return@run null
            id = R.id.close_button
            val closeButton = ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.feature_icon_1
            ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.feature_icon_2
            ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.feature_icon_3
            ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.feature_icon_4
            ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.feature_text_1
            ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.feature_text_2
            ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.feature_text_3
            ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.feature_text_4
            ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.feature_text_5
            ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.header_avatar
            ViewFinder.findChildViewById<ShapeableImageView>(view, id) ?: return@run null
            id = R.id.header_bg
            ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.pay_button
            val payButton = ViewFinder.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
            id = R.id.pay_button_text
            ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.pay_check
            val payCheck = ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.pay_check_text
            val payCheckText = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.pay_protocol
            val payProtocol = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.pay_success_stub
            val paySuccessStub = ViewFinder.findChildViewById<ViewStub>(view, id) ?: return@run null
            id = R.id.sku_container_1
            val skuContainer1 = ViewFinder.findChildViewById<FrameLayout>(view, id) ?: return@run null
            id = R.id.sku_container_2
            val skuContainer2 = ViewFinder.findChildViewById<FrameLayout>(view, id) ?: return@run null
            id = R.id.sku_panel
            ViewFinder.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
            id = R.id.status_bar_space
            val statusBarSpace = ViewFinder.findChildViewById<View>(view, id) ?: return@run null
            id = R.id.vip_hint
            val vipHint = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.vip_tip
            val vipTip = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.vip_skip
            val vipSkip = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.vip_skip_group
            val vipSkipGroup = ViewFinder.findChildViewById<Group>(view, id) ?: return@run null
            // The inflated root of alipay_a must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            AliPayBinding(
                view as ConstraintLayout, banner, closeButton, payButton, payCheck, payCheckText, payProtocol,
                paySuccessStub, skuContainer1, skuContainer2, statusBarSpace, vipHint, vipTip, vipSkip, vipSkipGroup
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = newBinding
        setContentView(binding.root)

        source = intent.getStringExtra("extra_source") ?: "unknown"

        binding.closeButton.setOnClickListener { finish() }
        // The spacer takes the status bar's height so the page content starts below it.
        binding.statusBarSpace.layoutParams.height = ScreenUtils.getStatusBarHeight(this)

        val banner = binding.banner
        banner.setAutoPlay(true)
        val images = listOf(R.drawable.alipay_banner_1, R.drawable.alipay_banner_2, R.drawable.alipay_banner_3)
        val imageViews = ArrayList<ImageView>()
        for (image in images) {
            val imageView = ImageView(banner.context)
            imageView.setImageResource(image)
            imageViews.add(imageView)
        }
        val proxy = ImageLoader()
        val size = imageViews.size
        val bannerBinding = banner.binding
        // One page indicator per banner image
        (bannerBinding.indicatorLayout as LinearLayout).removeAllViews()
        // Each indicator gets its index as its id, 5dp horizontal margins and the banner's own top
        // and bottom margins, or 0 when the banner's params carry no margins.
        for (index in 0 until size) {
            val indicator = ImageView(banner.context)
            indicator.id = index
            val params: ViewGroup.MarginLayoutParams =
                RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val margin = 5f
            params.setMargins(
                DimenUtils.dp2px(banner.context, margin),
                (banner.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                DimenUtils.dp2px(banner.context, margin),
                (banner.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            indicator.layoutParams = params
            indicator.setImageResource(R.drawable.alipay_banner_indicator_a)
            indicator.adjustViewBounds = true
            (bannerBinding.indicatorLayout as LinearLayout).addView(indicator)
        }
        // Clears any previously selected indicator before marking the first one. getChildAt(0) is
        // null only when there are no images, and the safe calls cover that case.
        banner.selectedIndicator?.isSelected = false
        val firstIndicator = (bannerBinding.indicatorLayout as LinearLayout).getChildAt(0)
        banner.selectedIndicator = firstIndicator
        firstIndicator?.isSelected = true
        banner.pagerAdapter = BannerView.BannerPagerAdapter(proxy, imageViews)
        (bannerBinding.viewPager as ViewPager).adapter = banner.pagerAdapter
        banner.lastPosition = -1
        if (banner.autoPlayEnabled) {
            // Posting the task queues it on the banner instead of running it inline, so autoplay
            // starts after onCreate returns.
            banner.post(banner.autoPlayTask)
        }

        // With a null SKU only the plain agreement links are shown, until a SKU is selected.
        setupAgreementText(null)

        binding.payButton.apply {
            setOnClickListener { pay() }
            // Stays disabled until payButtonEnabled emits true.
            isEnabled = false
        }

        binding.vipSkip.setOnClickListener { finish() }
        binding.payCheck.apply {
            // The tap toggles the activated state. The start value comes from AUTO_RENEWAL_CHECK,
            // and when AUTO_RENEWAL_CHECK_XH_ENABLE is set, autoRenewalChecked from the view model
            // overwrites it.
            setOnClickListener { it.isActivated = !it.isActivated }
            isActivated = AutoRenewalFlags.AUTO_RENEWAL_CHECK
        }

        // Only the first two SKUs are shown and extra ones are ignored. A shorter list leaves the
        // unused container untouched, and each emission rebuilds the items it fills.
        viewModel.skuList.observe(this) { skus ->
            skus.getOrNull(0)?.let { addSkuItem(binding.skuContainer1, it) }
            skus.getOrNull(1)?.let { addSkuItem(binding.skuContainer2, it) }
        }

        viewModel.refreshUserInfo()

        viewModel.payButtonEnabled.observe(this) { binding.payButton.isEnabled = it }
        // Launched in viewModelScope, so the fetch is tied to the ViewModel's lifetime, not to
        // this activity instance.
        viewModel.viewModelScope.launch { viewModel.fetchSkus() }

        if (AutoRenewalFlags.AUTO_RENEWAL_CHECK_XH_ENABLE) {
            viewModel.autoRenewalChecked.observe(this) { binding.payCheck.isActivated = it }
            viewModel.viewModelScope.launch { viewModel.fetchAutoRenewalState() }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the page becomes visible again, so vip_page_show is tracked each
        // time, not once per launch.
        Tracker.track(TrackEvent("source", source), "vip_page_show", TrackConfig.Channel.ALL)
    }

    /**
     * Clearing the static field before invoking makes a second finish() report nothing. It also
     * leaves in place any new callback that the invoked callback registers through start().
     */
    override fun finish() {
        super.finish()
        val callback = payResultCallback
        payResultCallback = null
        callback?.invoke(paySucceeded, userCancelled)
    }

    /**
     * Handles three cases: nothing selected, the "def" SKU selected, or a real SKU that is charged
     * through PayManager with success and failure callbacks.
     */
    fun pay() {
        val sku = selectedSku
        // selectedSku stays null until addSkuItem has run, which means no SKU list has arrived
        // yet.
        if (sku == null) {
            Toast.makeText(this, R.string.alipay_network_error, Toast.LENGTH_SHORT).show()
            Tracker.track(TrackEvent("from_$source", "unknown"), "pay_btn_click", TrackConfig.Channel.ALL)
            return
        }
        // The "def" SKU cannot be bought, so user info and SKUs are requested again, and the
        // resulting skuList emission replaces the selection through addSkuItem.
        if (TextUtils.equals("def", sku.b())) {
            Toast.makeText(this, R.string.alipay_sku_loading, Toast.LENGTH_SHORT).show()
            Tracker.track(TrackEvent("from_$source", "def_product"), "pay_btn_click", TrackConfig.Channel.ALL)
            viewModel.refreshUserInfo()
            viewModel.viewModelScope.launch { viewModel.fetchSkus() }
            return
        }

        Tracker.track(TrackEvent("from_$source", "p_${selectedSku!!.b()}"), "pay_btn_click", TrackConfig.Channel.ALL)

        // Locks the button for 2000 ms so a double tap cannot start two payments.
        binding.payButton.apply {
            isEnabled = false
            postDelayed({ isEnabled = true }, 2000L)
        }

        // Refreshes user info, marks success, shows the overlay, starts its Lottie animation, runs
        // showSuccessAnimation in lifecycleScope and tracks pay_success.
        val onSuccess: (Sku) -> Unit = {
            viewModel.refreshUserInfo()
            paySucceeded = true

            if (autoRenewalView == null) autoRenewalView = binding.paySuccessStub.inflate()
            autoRenewalView?.let { successView ->
                successView.visibility = View.VISIBLE
                successView.setOnClickListener(null)
                // The overlay's dialog_bg view is sized to the status bar height, like
                // statusBarSpace.
                successView.findViewById<View>(R.id.dialog_bg)?.layoutParams?.height =
                    ScreenUtils.getStatusBarHeight(this@AliPayActivity)
                successView.findViewById<View>(R.id.close_btn)?.setOnClickListener { finish() }
                successView.findViewById<LottieAnimationView>(R.id.lottie)?.playAnimation()
                lifecycleScope.launch {
                    showSuccessAnimation(this@AliPayActivity)
                }
            }
            Tracker.track(TrackEvent("from_$source", "p_${selectedSku!!.b()}"), "pay_success", TrackConfig.Channel.UM)
        }
        // The failure reason is appended to the toast text, and the numeric code is tracked as
        // pay_fail_<code>.
        val onFailure: (Sku, Int, String) -> Unit = { _, code, reason ->
            Toast.makeText(this, getString(R.string.alipay_purchase_fail) + "-" + reason, Toast.LENGTH_SHORT).show()
            Tracker.track(TrackEvent("pay_fail", "pay_fail_$code"), "fail", TrackConfig.Channel.ALL)
        }
        PayLogger.log("pay $sku")
        // Launched in lifecycleScope, so the coroutine is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            PayManager.pay(this@AliPayActivity, sku, onFailure, onSuccess)
        }
    }

    fun selectSku(itemView: ViewGroup?, sku: Sku?) {
        selectedItemView?.isSelected = selectedSku == sku
        selectedSku = sku
        selectedItemView = itemView
        itemView?.isSelected = sku == selectedSku
        setupAgreementText(sku)

        // When f() returns 2, the protocol name inside the description becomes an AutoRenewalSpan.
        // The description must contain that name, because indexOf returning -1 would make setSpan
        // throw.
        if (sku?.f() == 2) {
            val subscribe = getString(R.string.sub_auto_renewal_protocol)
            val intro = getString(R.string.sub_auto_renewal_desc, subscribe)
            val spnssb = SpannableString(intro)
            val spnssbPos = spnssb.indexOf(subscribe)
            spnssb.setSpan(AutoRenewalSpan(this), spnssbPos, spnssbPos + subscribe.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.payCheckText.apply {
                // LinkMovementMethod is what passes taps on to the span. Without it the link text
                // cannot be clicked.
                movementMethod = LinkMovementMethod.getInstance()
                text = spnssb
            }
        } else {
            // Setting plain text removes the spans, while the movement method set earlier stays on
            // the view.
            binding.payCheckText.text = getString(R.string.alipay_subscribe_or_cancel)
        }
    }

    fun addSkuItem(layout: FrameLayout, sku: Sku) {
        // Clearing first means a repeated skuList emission replaces the item instead of stacking a
        // second one.
        layout.removeAllViews()

        // The parent is passed so the root gets FrameLayout params. attachToRoot is false because
        // the view is added on the next line.
        val view = layoutInflater.inflate(R.layout.sku_item_a, layout, false)
        layout.addView(view)

        var id = R.id.sku_free_trial
        val itemBinding = run {
            val skuFreeTrial = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.sku_mark
            ViewFinder.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.sku_price
            val skuPrice = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.sku_selected_bg
            ViewFinder.findChildViewById<View>(view, id) ?: return@run null
            // The item layout's root must be a ConstraintLayout for this cast.
            val root = view as ConstraintLayout
            id = R.id.sku_discount
            val skuDiscount = ViewFinder.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.tehui_group
            val tehuiGroup = ViewFinder.findChildViewById<Group>(view, id) ?: return@run null
            SkuItemBinding(root, skuFreeTrial, skuPrice, skuDiscount, tehuiGroup)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        itemBinding.skuPrice.text = SkuUtils.priceText(sku)
        itemBinding.skuFreeTrial.text = when {
            // Subscription with a free trial
            sku.f() == 2 && sku.c() == 1 -> {
                // For example, h() returning 7 gives "7天" as the argument to the free-trial
                // string.
                val days = "${sku.h()}天"
                getString(R.string.alipay_free_trial_days, days)
            }
            else -> {
                // Otherwise a() picks a period label. The value 1 passes "3" into the months
                // format, and values outside 0 to 5 leave the text empty.
                when (sku.a()) {
                    0 -> {
                        getString(R.string.vip_sub_unit_year_one)
                    }
                    1 -> {
                        getString(R.string.vip_sub_unit_months, "3")
                    }
                    2 -> {
                        getString(R.string.vip_sub_unit_month_one)
                    }
                    3 -> {
                        getString(R.string.vip_sub_unit_day_one)
                    }
                    4 -> {
                        getString(R.string.vip_sub_unit_forever_person)
                    }
                    5 -> {
                        getString(R.string.vip_sub_unit_week_one)
                    }
                    else -> {
                        ""
                    }
                }
            }
        }

        val discountText = SkuUtils.discountText(sku, this)
        // An empty discount text hides the discount label entirely.
        val hasDiscount = discountText.isNotEmpty()
        if (hasDiscount) {
            itemBinding.skuDiscount.text = getString(R.string.alipay_save_off, discountText)
            itemBinding.skuDiscount.visibility = View.VISIBLE
        } else {
            itemBinding.skuDiscount.visibility = View.GONE
        }

        // tehuiGroup is shown only when i() returns true.
        itemBinding.tehuiGroup.visibility = if (sku.i()) View.VISIBLE else View.GONE
        // The whole container is the click target, and it is passed as the item view so selectSku
        // can toggle its selected state.
        layout.setOnClickListener {
            selectSku(layout, sku)
        }
        // The first item added while nothing or the "def" placeholder is selected becomes the
        // default selection, which is normally the first SKU in the list.
        if (selectedSku == null || TextUtils.equals("def", selectedSku?.b())) {
            selectSku(layout, sku)
        }
        // The container is made visible only after it has been filled.
        layout.visibility = View.VISIBLE
    }

    fun setupAgreementText(sku: Sku?) {
        val serviceAgreement = getString(R.string.vip_user_agreement)
        val privacyAgreement = getString(R.string.vip_privacy_policy)
        // Builds the base text from the two link names. For a SKU whose f() returns 2, that text
        // is wrapped in alipay_one_time together with the discount text.
        var playAgreementFmt = getString(R.string.vip_pay_protocol, serviceAgreement, privacyAgreement)
        if (sku?.f() == 2) {
            playAgreementFmt = getString(R.string.alipay_one_time, SkuUtils.discountText(sku, this), playAgreementFmt)
        }

        val spnssb = SpannableString(playAgreementFmt)
        // Only the first occurrence of each name is linked. If the formatted text lacks a name,
        // indexOf returns -1 and setSpan throws.
        val serviceAgreementPos = spnssb.indexOf(serviceAgreement)
        val privacyAgreementPos = spnssb.indexOf(privacyAgreement)
        spnssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.openUserAgreement(this@AliPayActivity)
            }
            override fun updateDrawState(ds: TextPaint) {
                // Both spans get the same styling: accent colour, no shadow and underline.
                ds.color = resources.getColor(R.color.alipay_accent)
                ds.clearShadowLayer()
                ds.isUnderlineText = true
            }
        }, serviceAgreementPos, serviceAgreementPos + serviceAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spnssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.openPrivacyPolicy(this@AliPayActivity)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.alipay_accent)
                ds.clearShadowLayer()
                ds.isUnderlineText = true
            }
        }, privacyAgreementPos, privacyAgreementPos + privacyAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.payProtocol.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = spnssb
            // Posted because lineCount is 0 until the TextView has been laid out. After layout,
            // wrapped text aligns to the start.
            post {
                // Center the text while it fits on one line
                gravity = if (lineCount > 1) Gravity.START else Gravity.CENTER
            }
        }
    }
}
