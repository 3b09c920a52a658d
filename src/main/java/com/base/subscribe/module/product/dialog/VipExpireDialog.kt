/*
 * A dialog fragment for users whose subscription has lapsed: it shows a subscribe button, an ad
 * button or a limit notice in the ad button's place, and a grid of feature items. newInstance puts
 * the pay channel config into a shared holder and the source into the arguments. onCreate reads
 * the theme style into private fields, and onCreateView binds the views by hand, throwing if any
 * required one is missing. onViewCreated then fills the grid, applies the stored fields and wires
 * the clicks. The public setters store their value first and touch views only once viewBinding
 * exists, so values set early are applied later by setThemeStyle.
 */
package com.base.subscribe.module.product.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sub.VipExpireAdClick
import app.sub.VipExpireCloseClick
import app.sub.VipExpirePayClick
import com.base.subscribe.AdCallback
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.dialog.BaseSubDialog
import app.subscribe.ui.DialogVipExpireBinding
import app.subscribe.ui.DividerConfig
import app.subscribe.ui.FeatureAdapter
import app.subscribe.ui.ItemDividerDecoration
import app.subscribe.ui.PayChannelHolder
import app.subscribe.ui.DebouncedClickListener
import app.login.ui.UiUtils.dipToPxApp

/**
 * 已过期用户弹出的弹窗
 */
class VipExpireDialog : BaseSubDialog() {

    var adCallback: AdCallback? = null

    /**
     * Keep stops code shrinking from removing or renaming newInstance and SPAN.
     */
    @Keep
    companion object {
        /**
         * Number of columns in the feature grid built by setLayoutManager.
         */
        const val SPAN = 3

        @JvmStatic
        fun newInstance(
            source: String,
            payChanelConfig: PayChanelConfig = PayChanelConfig(mutableListOf(0, 1))
        ): VipExpireDialog {
            // The config goes into a shared holder, not the bundle, so the latest newInstance call
            // decides what payChanelConfig() returns for every instance; the default list holds 0
            // and 1.
            PayChannelHolder.payChannelConfig = payChanelConfig
            val dialog = VipExpireDialog()
            val bundle = Bundle()
            // Arguments are kept by the fragment framework, so source survives the fragment being
            // recreated.
            bundle.putString("source", source)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The dialog owns this list and setFeatureData replaces its contents in place, so the same
     * list object is the one handed to FeatureAdapter on first creation.
     */
    private val features: MutableList<FeatureInfo> = arrayListOf()

    /**
     * Read only once, in initTheme during onCreate, so a new style must be set before the dialog
     * is created to take effect.
     */
    var themeStyle: Int = R.style.SubExpireDialog

    fun isShowing(): Boolean {
        // False when no dialog exists yet or it has already been torn down.
        return dialog?.isShowing == true
    }

    //region private var
    private var closeIcon: Drawable? = null

    /**
     * Theme-derived fields start at these defaults, are overwritten in initTheme, and are written
     * to the views in setThemeStyle.
     */
    private var background: Int = Color.WHITE

    private var titleColor: Int = Color.BLACK

    private var featureTitleTextColor: Int = Color.BLACK

    private var featureItemTextColor: Int = Color.BLACK

    private var featureLeftIcon: Drawable? = null
    private var featureRightIcon: Drawable? = null

    private var featureFooterTextColor: Int = Color.BLACK
    private var featureFooterLineBackground: Drawable? = null
    private var adSubButtonBackground: Drawable? = null

    private var adSubButtonTextColor: Int = Color.WHITE
    private var adButtonBackground: Drawable? = null
    private var adButtonTextColor: Int = Color.WHITE
    /**
     * Before the view exists the setter only stores the text, which setThemeStyle writes later;
     * after that it updates the button at once.
     */
    var adButtonText = ""
        set(value) {
            field = value
            if (::viewBinding.isInitialized) {
                viewBinding.tvAdButton.text = value
            }
        }

    private var adLimitTextColor: Int = Color.BLACK
    /**
     * Same store-then-apply behaviour as adButtonText, for the notice shown when ads are limited.
     */
    var adLimitText = ""
        set(value) {
            field = value
            if (::viewBinding.isInitialized) {
                viewBinding.tvAdLimit.text = value
            }
        }
    /**
     * Created once and reused, so a recreated view gets the same adapter and item text color.
     */
    private var adapter: FeatureAdapter? = null
    /**
     * Assigned only when every required view is found in onCreateView; each setter checks
     * isInitialized before using it.
     */
    private lateinit var viewBinding: DialogVipExpireBinding

    /**
     * Decides which of the ad button and the limit notice is visible; kept as state so a choice
     * made before the view exists is applied in setThemeStyle.
     */
    private var isAdLimit: Boolean = false

    //endregion

    val payChannel: Int
        get() = exitProduct?.sku?.payChannel ?: 1

    //region private func
    private fun initFeatureList() {
        // The layout manager and divider are set before the adapter so the grid is ready when
        // items bind.
        setLayoutManager()
        if (null == adapter) {
            // featureItemTextColor is captured here only on first creation, so a later theme
            // change does not reach the items.
            adapter = FeatureAdapter(features, featureItemTextColor)
        }
        viewBinding.featureList.adapter = adapter
    }

    private fun initTheme() {
        val ctx = context
        // With no context there is no TypedArray, and every field keeps its default.
        val typedArray = ctx?.theme?.obtainStyledAttributes(themeStyle, R.styleable.SubExpireDialog)
        typedArray?.apply {
            // With no closeIcon attribute in the style, the bundled close drawable is used.
            closeIcon = getDrawable(R.styleable.SubExpireDialog_closeIcon) ?: AppCompatResources.getDrawable(context!!, R.drawable.sub_vip_mult_close)
            background = getColor(R.styleable.SubExpireDialog_contentBackground, Color.WHITE)
            // The theme fills titleColor only while it is still black, so a color set earlier
            // through setTitleTextColor wins; an explicit black is still replaced by the theme
            // value.
            if (titleColor == Color.BLACK) {
                titleColor = getColor(R.styleable.SubExpireDialog_titleColor, Color.BLACK)
            }
            featureTitleTextColor = getColor(R.styleable.SubExpireDialog_featureTitleTextColor, Color.BLACK)
            featureItemTextColor = getColor(R.styleable.SubExpireDialog_featureItemTextColor, Color.BLACK)

            // Missing icon attributes fall back to solid black drawables, so the image views never
            // get null from here.
            featureLeftIcon = getDrawable(R.styleable.SubExpireDialog_featureLeftIcon) ?: ColorDrawable(Color.BLACK)
            featureRightIcon = getDrawable(R.styleable.SubExpireDialog_featureRightIcon) ?: ColorDrawable(Color.BLACK)

            featureFooterTextColor = getColor(R.styleable.SubExpireDialog_featureFooterTextColor, Color.BLACK)
            featureFooterLineBackground = getDrawable(R.styleable.SubExpireDialog_featureFooterLineBackground) ?: ColorDrawable(Color.BLACK)
            // Both buttons fall back to a solid blue background with white text.
            adSubButtonBackground = getDrawable(R.styleable.SubExpireDialog_adSubButtonBackground) ?: ColorDrawable(Color.BLUE)
            adSubButtonTextColor = getColor(R.styleable.SubExpireDialog_adSubButtonTextColor, Color.WHITE)
            adButtonBackground = getDrawable(R.styleable.SubExpireDialog_adButtonBackground) ?: ColorDrawable(Color.BLUE)
            adButtonTextColor = getColor(R.styleable.SubExpireDialog_adButtonTextColor, Color.WHITE)
            // Only a blank text is replaced from the theme, so text set before onCreate is kept;
            // the assignment goes through the setter.
            if (adButtonText.isBlank()) {
                adButtonText = getString(R.styleable.SubExpireDialog_adButtonText) ?: ""
            }
            adLimitTextColor = getColor(R.styleable.SubExpireDialog_adLimitTextColor, Color.BLACK)
            if (adLimitText.isBlank()) {
                adLimitText = getString(R.styleable.SubExpireDialog_adLimitText) ?: ""
            }
        }
        // Recycling returns the TypedArray to the framework for reuse; it must not be read after
        // this.
        typedArray?.recycle()
    }

    private fun setLayoutManager() {
        context?.apply {
            val dividerConfig = DividerConfig(this).apply {
                // Transparent 10-unit gap between items, converted to pixels by dipToPxApp.
                dividerSize = 10.dipToPxApp()
                divider = ColorDrawable(Color.TRANSPARENT)
            }
            val divider = ItemDividerDecoration(dividerConfig)
            // Removes at index 0 once per existing decoration because the list shrinks with each
            // removal; with two decorations, index 0 is removed twice. This keeps repeated calls
            // from setFeatureData from stacking dividers.
            for (index in 0 until viewBinding.featureList.itemDecorationCount) viewBinding.featureList.removeItemDecorationAt(0)
            viewBinding.featureList.addItemDecoration(divider)
        }
        // With no context, the old decorations stay and no divider is added, but the grid layout
        // manager is still set.
        val layoutManager = GridLayoutManager(context, SPAN)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.featureList.layoutManager = layoutManager
    }

    private fun setProductData() {
        // Uses the product's button text, or the built-in subscribe string when exitProduct or its
        // text is null.
        viewBinding.btSub.text = exitProduct?.external?.btnText ?: getString(R.string.string_sub_at_once)
    }

    //endregion

    //region life circle
    override fun bingPage(): String {
        return PaySdkManager.PAGE_EXIT_DIALOG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Run before onCreateView so the theme fields are ready when onViewCreated applies them.
        initTheme()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is ignored; the layout inflated below is used instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_vip_expire, container, false)
        // Every required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.bottom_notice
        // bottom_notice, button_area and feature_title are only checked for presence, not kept in
        // the binding. If tv_ad_limit were missing, id would last be set to tv_ad_limit and the
        // exception would name it.
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
            id = R.id.bt_sub
            val btSub = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (btSub != null) {
                id = R.id.button_area
                if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                    id = R.id.content_box
                    val contentBox = ViewBindings.findChildViewById<CardView>(view, id)
                    if (contentBox != null) {
                        id = R.id.feature_list
                        val featureList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (featureList != null) {
                            id = R.id.feature_title
                            if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                                id = R.id.iv_feature_left
                                val ivFeatureLeft = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                if (ivFeatureLeft != null) {
                                    id = R.id.iv_feature_right
                                    val ivFeatureRight = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                    if (ivFeatureRight != null) {
                                        id = R.id.line_left
                                        val lineLeft = ViewBindings.findChildViewById<View>(view, id)
                                        if (lineLeft != null) {
                                            id = R.id.line_right
                                            val lineRight = ViewBindings.findChildViewById<View>(view, id)
                                            if (lineRight != null) {
                                                id = R.id.tv_ad_button
                                                val tvAdButton = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                if (tvAdButton != null) {
                                                    id = R.id.tv_ad_limit
                                                    val tvAdLimit = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                    if (tvAdLimit != null) {
                                                        id = R.id.tv_feature_title
                                                        val tvFeatureTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                        if (tvFeatureTitle != null) {
                                                            id = R.id.tv_reward_vip
                                                            val tvRewardVip = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                            if (tvRewardVip != null) {
                                                                id = R.id.tv_title
                                                                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                                if (tvTitle != null) {
                                                                    id = R.id.vipExitIvClose
                                                                    val vipExitIvClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                                                    if (vipExitIvClose != null) {
                                                                        // The cast needs the layout root to be a
                                                                        // ConstraintLayout, or it throws ClassCastException.
                                                                        val rootView = view as ConstraintLayout
                                                                        viewBinding = DialogVipExpireBinding(
                                                                            rootView,
                                                                            btSub,
                                                                            contentBox,
                                                                            featureList,
                                                                            ivFeatureLeft,
                                                                            ivFeatureRight,
                                                                            lineLeft,
                                                                            lineRight,
                                                                            tvAdButton,
                                                                            tvAdLimit,
                                                                            tvFeatureTitle,
                                                                            tvRewardVip,
                                                                            tvTitle,
                                                                            vipExitIvClose,
                                                                        )
                                                                        return rootView
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, which is the first one not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid is built first, then the theme and visibility, then the product text;
        // setThemeStyle needs viewBinding, which is set by this point.
        initFeatureList()
        setThemeStyle()
        setProductData()
        // Each handler receives this dialog, and DebouncedClickListener wraps it before it is
        // attached.
        viewBinding.btSub.setOnClickListener(DebouncedClickListener(VipExpirePayClick(this)))
        viewBinding.tvAdButton.setOnClickListener(DebouncedClickListener(VipExpireAdClick(this)))
        viewBinding.vipExitIvClose.setOnClickListener(DebouncedClickListener(VipExpireCloseClick(this)))
    }

    override fun payChanelConfig(): PayChanelConfig {
        // Returns the shared holder value, which reflects the most recent newInstance call rather
        // than necessarily this instance's argument.
        return PayChannelHolder.payChannelConfig
    }

    /**
     * Before the view exists the list is only filled; afterwards the layout manager and divider
     * are rebuilt and the adapter is told the whole data set changed.
     */
    fun setFeatureData(features: List<FeatureInfo>) {
        this.features.clear()
        this.features.addAll(features)
        if (::viewBinding.isInitialized) {
            setLayoutManager()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The stored color also stops initTheme from replacing it, unless it is black.
     */
    fun setTitleTextColor(titleColor: Int) {
        this.titleColor = titleColor
        if (::viewBinding.isInitialized) {
            viewBinding.tvTitle.setTextColor(titleColor)
        }
    }

    /**
     * Switches to the ad button; the flag keeps the choice when called before the view exists.
     */
    fun showAdButtonObtain() {
        isAdLimit = false
        if (::viewBinding.isInitialized) {
            viewBinding.tvAdLimit.visibility = View.GONE
            viewBinding.tvAdButton.visibility = View.VISIBLE
        }
    }

    /**
     * Switches to the limit notice, the reverse of showAdButtonObtain.
     */
    fun showAdLimitText() {
        isAdLimit = true
        if (::viewBinding.isInitialized) {
            viewBinding.tvAdLimit.visibility = View.VISIBLE
            viewBinding.tvAdButton.visibility = View.GONE
        }
    }
    //endregion

    //region private tool
    private fun setThemeStyle() {
        // Only called from onViewCreated, after the binding exists; it writes every stored theme
        // and text field to its view.
        viewBinding.contentBox.setCardBackgroundColor(background)
        viewBinding.tvTitle.setTextColor(titleColor)
        viewBinding.ivFeatureLeft.setImageDrawable(featureLeftIcon)
        viewBinding.ivFeatureRight.setImageDrawable(featureRightIcon)
        viewBinding.tvFeatureTitle.setTextColor(featureTitleTextColor)
        viewBinding.tvRewardVip.setTextColor(featureFooterTextColor)
        viewBinding.lineLeft.background = featureFooterLineBackground
        viewBinding.lineRight.background = featureFooterLineBackground
        viewBinding.btSub.background = adSubButtonBackground
        viewBinding.btSub.setTextColor(adSubButtonTextColor)
        viewBinding.tvAdButton.background = adButtonBackground
        viewBinding.tvAdButton.setTextColor(adButtonTextColor)
        viewBinding.tvAdButton.text = adButtonText
        viewBinding.tvAdLimit.setTextColor(adLimitTextColor)
        viewBinding.tvAdLimit.text = adLimitText
        // Exactly one of the ad button and the limit notice is visible, as chosen by isAdLimit.
        viewBinding.tvAdButton.visibility = if (isAdLimit) View.GONE else View.VISIBLE
        viewBinding.tvAdLimit.visibility = if (isAdLimit) View.VISIBLE else View.GONE
    }
    //endregion
}
