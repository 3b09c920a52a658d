/*
 * Shows a row of subscription product cards in a RecyclerView and keeps one of them selected.
 * onCreateViewHolder inflates one of two card layouts, picked by isUseDefaultLayout, binds the
 * child views by hand and wraps them in the matching holder. onBindViewHolder hands each
 * ProductEntity to that holder's onBind, which applies the optional ProductItemStyle, then fills
 * in the price, the original price, the description or countdown, and the click handler. Selection
 * lives both in mSelectPos and in each entity's isDefaultSelected flag; a click moves it and asks
 * for a diff refresh whose Bundle payload lets onNotifyDiffViewHolder update only the selection
 * visuals. Countdown timers are shared across holders by tag through mTimerMap and mTimerViews, so
 * a recycled card that rebinds to the same tag reuses the running timer; cancelTimer stops them
 * all.
 */
package com.base.subscribe.module.product.adapter

import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.HandlerCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.utils.AmountUtil
import com.base.subscribe.utils.CountDownTimeUtils
import com.base.subscribe.utils.MyCountDownTimer
import com.base.subscribe.widget.FontTextview
import app.subscribe.ui.Logger2
import app.subscribe.ui.MainThreadHandler
import app.subscribe.ui.ProductOneBinding
import app.subscribe.ui.ProductTwoBinding
import app.subscribe.ui.RemoveNotifyRunnable
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the product list it is given (the same mutable list, which removeData edits in place), an
 * optional style applied to every card, and isUseDefaultLayout, which fixes both the layout
 * inflated and the holder class created for every item.
 */
@Keep
class ProductAdapter constructor(
    val products: MutableList<ProductEntity>,
    val productItemStyle: ProductItemStyle?,
    val isUseDefaultLayout: Boolean = true
) :
    DiffAdapter<ProductAdapter.BaseProductViewHolder>() {

    companion object {
        private const val TAG = "ProductAdapter"
        /**
         * Token for the delayed refresh in removeData; removing callbacks by this token before
         * posting drops a refresh still pending from an earlier removal.
         */
        private const val REMOVE_TOKEN = "REMOVE_NOTIFY"

        /**
         * Payload key; a Bundle carrying it as true tells onNotifyDiffViewHolder to refresh only
         * the selection state instead of rebinding a card.
         */
        private val EXTRA_NOTIFY_SELECT = "notify_select"
    }

    /**
     * Index of the selected card, kept in step with the entities' isDefaultSelected flags and with
     * mSelectProduct by the setter below. The list must be non-empty when it is assigned, since
     * products[mSelectPos] is read unconditionally.
     */
    var mSelectPos: Int = 0
        set(value) {
            // Negative values clamp to 0, and values at or past products.size leave the field
            // unchanged. With 3 products and the field at 1, assigning 5 keeps 1, assigning -2
            // stores 0, and assigning 2 stores 2.
            when {
                value < 0 -> field = 0
                value < products.size -> field = value
            }

            // Clearing every flag first leaves exactly one entity marked, the one at mSelectPos,
            // even when the field did not change.
            products.forEach {
                it.isDefaultSelected = false
            }

            // Reads the stored field, not the assigned value, so an out-of-range assignment marks
            // the previous selection again.
            products[mSelectPos].apply {
                this.isDefaultSelected = true
                this@ProductAdapter.mSelectProduct = this
            }
        }

    /**
     * 选中的商品
     */
    var mSelectProduct: ProductEntity? = null

    /**
     * Called on every click of a card, before the check that ignores clicks on the card that is
     * already selected.
     */
    var onClickProductCallback: ((entity: ProductEntity, position: Int, viewHolder: ProductAdapter.BaseProductViewHolder) -> Unit)? =
        null

    /**
     * Called when a click moves the selection, and also on each bind of the card whose entity is
     * marked selected, so it can fire repeatedly for the same product as cards rebind.
     */
    var onSelectProductCallback: ((entity: ProductEntity, position: Int, viewHolder: ProductAdapter.BaseProductViewHolder) -> Unit)? =
        null

    /**
     * Invoked after a countdown finishes, right after the adapter has asked for its refresh.
     */
    var resetAdapterCallback: (() -> Unit)? = null

    /**
     * Running countdown timers by tag. startCountDownTime never starts a second timer for a tag
     * present here; the entry goes away when its timer finishes or when cancelTimer runs.
     */
    val mTimerMap = ConcurrentHashMap<String, MyCountDownTimer>()

    /**
     * The countdown view each running timer writes to, keyed by tag; a view is kept under one tag
     * only, the one it was last bound for.
     */
    private val mTimerViews = ConcurrentHashMap<String, TextView>()

    /**
     * Rebinding matters for recycled holders: once a holder shows another product, its view is
     * dropped from the old tag by identity, so the old product's timer finds no view on its next
     * tick and stops writing into this card.
     */
    private fun bindTimerView(tag: String, countDownView: TextView) {
        mTimerViews.values.removeAll { it === countDownView }
        mTimerViews[tag] = countDownView
    }

    /**
     * Stops every running countdown and forgets it, so the next bind of an unfinished product
     * starts a fresh timer. mTimerViews is left as it is; its entries are replaced on the next
     * bind.
     */
    fun cancelTimer() {
        mTimerMap.values.forEach {
            it.cancel()
        }
        mTimerMap.clear()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Counts down what is left of the product's offer (its start time is stored under its tag) in
     * the card's countdown view. When the offer ends its countdown has ended for PAGE_MULTIPLE, so
     * the next bind shows the description: the whole list is refreshed and the entry removed, so a
     * later timer with the same tag can start.
     */
    private fun startTimer(product: ProductEntity, tag: String, countDownView: TextView) {
        // The length comes from ProductDownTimeManager for this tag and the product's interval, or
        // 0 when external is absent; ticks are ProductDownTimeManager.INTERVAL_TIME apart.
        val timer = MyCountDownTimer(ProductDownTimeManager.getAllRemainderTime(tag, product.external?.interval ?: 0), ProductDownTimeManager.INTERVAL_TIME)
        // Stored before start, because the presence of the tag in this map is what
        // startCountDownTime checks to avoid a second timer for the same tag.
        mTimerMap[tag] = timer
        timer.start(object : MyCountDownTimer.DefaultTimerCallBack() {
            override fun onTick(times: Long) {
                // The view is looked up on each tick rather than captured, so the text goes to
                // whichever card is bound to this tag now, or nowhere once bindTimerView has moved
                // the view away.
                mTimerViews[tag]?.text = CountDownTimeUtils.getCountDownTimeStr(times)
            }

            override fun onFinish() {
                this@ProductAdapter.notifyDataDiffChanged()
                resetAdapterCallback?.let { it() }
                mTimerMap.remove(tag)
                Logger2.log("multiple_product", "倒计时结束通知adapter刷新")
            }
        })
    }

    /**
     * 是否显示原价占位
     */
    fun isShowOriginalPricePlaceholder(): Boolean {
        // Returns true as soon as any one product needs the placeholder, so every card then
        // reserves the original-price row. Cards without a positive price hide that row as
        // INVISIBLE, which keeps its space, rather than GONE. An empty list gives false.
        products.forEach {
            if (PaySdkManager.isNeedOriginalPricePlaceholder(it.sku)) {
                return true
            }
        }
        return false
    }

    /**
     * 是否显示商品描述占位
     */
    private fun isShowProductDescribePlaceholder(): Boolean {
        // Returns true when any product has something for the description row: a sub product with
        // a positive sku.price, any other product with a non-empty detail, or any product whose
        // PAGE_MULTIPLE countdown is still running. When this is false, every card hides both the
        // description and the countdown as GONE. An empty list gives false.
        for (product in products) {
            if (product.isSubProduct()) {
                if (product.sku.price > 0) {
                    return true
                }
            } else {
                if (!product.sku.detail.isNullOrEmpty()) {
                    return true
                }
            }
            if (!product.isDownTimeFinished(PaySdkManager.PAGE_MULTIPLE)) {
                return true
            }
        }
        return false
    }

    /**
     * Finds the product by equality, not identity, and does nothing when it is not in the list.
     * block runs only while at least one product remains. mSelectPos and mSelectProduct are not
     * adjusted here.
     */
    fun removeData(product: ProductEntity, block: () -> Unit) {
        val index = products.indexOf(product)
        if (index > -1 && index < products.size) {
            products.removeAt(index)
            if (products.isNotEmpty()) {
                block()
            }

            // The refresh is debounced: any pending runnable posted with REMOVE_TOKEN is dropped
            // and a new one is posted 150 ms later on the main handler. Removals made within 150
            // ms of each other therefore lead to a single RemoveNotifyRunnable run.
            val handler = MainThreadHandler.mainHandler
            handler.removeCallbacksAndMessages(REMOVE_TOKEN)
            HandlerCompat.postDelayed(
                handler,
                RemoveNotifyRunnable(this),
                REMOVE_TOKEN, 150L
            )
        }
    }


    /**
     * Calls the DiffAdapter implementation first, then binds only positions that still index into
     * products, so a list that has shrunk is not read out of range.
     */
    override fun onBindViewHolder(holder: BaseProductViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position >= products.size) {
            return
        }
        holder.onBind(products[position], position)
    }

    /**
     * Builds the binding by looking up each child view by id in order. viewType is not read,
     * because isUseDefaultLayout decides the layout for every item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProductViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        //默认布局
        val viewBinding: ViewBinding = if (isUseDefaultLayout) {
            val view = layoutInflater.inflate(R.layout.layout_product_item, parent, false)
            // 依次查找子 View，缺失时抛出异常并带上缺失的资源名
            var viewId = R.id.badge_area
            run {
                val badgeArea = ViewBindings.findChildViewById<LinearLayoutCompat>(view, viewId) ?: return@run null
                viewId = R.id.countDownTime
                val countDownTime = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.guideline
                // The guideline is only checked for presence; ProductOneBinding takes no reference
                // to it.
                ViewBindings.findChildViewById<Guideline>(view, viewId) ?: return@run null
                // The inflated root must be a ConstraintLayout; any other root type throws
                // ClassCastException here.
                val rootView = view as ConstraintLayout
                viewId = R.id.multipleTvSuffix
                val multipleTvSuffix = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run null
                viewId = R.id.product_content_area
                val productContentArea = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@run null
                viewId = R.id.product_describe
                val productDescribe = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.product_hint
                val productHint = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.product_original_price
                val productOriginalPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.product_price
                val productPrice = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.product_price_unit
                val productPriceUnit = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.product_title
                val productTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.productTvNoSuffix
                val productTvNoSuffix = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.voice_badge
                val voiceBadge = ViewBindings.findChildViewById<LottieAnimationView>(view, viewId) ?: return@run null
                viewId = R.id.voice_placeholder
                val voicePlaceholder = ViewBindings.findChildViewById<View>(view, viewId) ?: return@run null
                ProductOneBinding(
                    rootView, badgeArea, countDownTime, multipleTvSuffix, productContentArea,
                    productDescribe, productHint, productOriginalPrice, productPrice, productPriceUnit,
                    productTitle, productTvNoSuffix, voiceBadge, voicePlaceholder
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(viewId)
            )
        } else {
            // Same lookup sequence as the default layout, plus a bottom_bg view that must exist
            // but is not passed to the binding.
            val view = layoutInflater.inflate(R.layout.layout_product_two_item, parent, false)
            // 依次查找子 View，缺失时抛出异常并带上缺失的资源名
            var viewId = R.id.badge_area
            run {
                val badgeArea = ViewBindings.findChildViewById<LinearLayoutCompat>(view, viewId) ?: return@run null
                viewId = R.id.bottom_bg
                ViewBindings.findChildViewById<View>(view, viewId) ?: return@run null
                viewId = R.id.countDownTime
                val countDownTime = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.guideline
                ViewBindings.findChildViewById<Guideline>(view, viewId) ?: return@run null
                val rootView = view as ConstraintLayout
                viewId = R.id.multipleTvSuffix
                val multipleTvSuffix = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run null
                viewId = R.id.product_content_area
                val productContentArea = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@run null
                viewId = R.id.product_describe
                val productDescribe = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.product_hint
                val productHint = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.product_original_price
                val productOriginalPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.product_price
                val productPrice = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.product_price_unit
                val productPriceUnit = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.product_title
                val productTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run null
                viewId = R.id.productTvNoSuffix
                val productTvNoSuffix = ViewBindings.findChildViewById<FontTextview>(view, viewId) ?: return@run null
                viewId = R.id.voice_badge
                val voiceBadge = ViewBindings.findChildViewById<LottieAnimationView>(view, viewId) ?: return@run null
                viewId = R.id.voice_placeholder
                val voicePlaceholder = ViewBindings.findChildViewById<View>(view, viewId) ?: return@run null
                ProductTwoBinding(
                    rootView, badgeArea, countDownTime, multipleTvSuffix, productContentArea,
                    productDescribe, productHint, productOriginalPrice, productPrice, productPriceUnit,
                    productTitle, productTvNoSuffix, voiceBadge, voicePlaceholder
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(viewId)
            )
        }

        Logger2.log(TAG, "onCreateViewHolder() products.size = ${products.size}")
        // With more than three products, each card gets the fixed width from R.dimen.sub_dp_108
        // instead of the layout's own width. layoutParams is non-null because inflate was given
        // the parent with attachToRoot false, which generates params from that parent.
        if (products.size > 3) {
            Logger2.log(TAG, "onCreateViewHolder() products.size > 3")
            viewBinding.root.layoutParams.apply {
                val widthPx = parent.context.resources.getDimensionPixelSize(R.dimen.sub_dp_108)
                this.width = widthPx
                Logger2.warn(TAG, "width = ${this.width}")
            }
        }
        // The binding class was chosen by the same flag above, so each cast matches what was
        // built.
        if (isUseDefaultLayout) {
            return ProductViewHolder(viewBinding as ProductOneBinding)
        } else {
            return ProductTwoViewHolder(viewBinding as ProductTwoBinding)
        }
    }


    /**
     * Inner, so holders can read the adapter's list, style, callbacks and timer maps directly.
     */
    @Keep
    abstract inner class BaseProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Fills every view of the card for product; position is the index the click handler later
         * reports and selects.
         */
        abstract fun onBind(product: ProductEntity, position: Int)

        /**
         * The default does nothing; both concrete holders start a timer or reuse a running one.
         */
        open fun startCountDownTime(product: ProductEntity) {
        }

        /**
         * 初始化自定义样式
         */
        open fun setItemStyle() {
        }

        /**
         * 是否显示右上角标
         */
        abstract fun isShowRightBadge(): Boolean

        /**
         * 是否显示右上角标
         */
        abstract fun showRightBadge(isShow: Boolean)
    }


    @Keep
    inner class ProductViewHolder(val viewBinding: ProductOneBinding) :
        BaseProductViewHolder(viewBinding.root) {

        /**
         * Reads the current visibility, so it reflects whichever of the style rules or the
         * selection rules was applied last.
         */
        override fun isShowRightBadge(): Boolean {
            return viewBinding.voiceBadge.visibility == View.VISIBLE
        }

        /**
         * setItemStyle runs first, so the per-product state set below, such as the badge
         * visibility, overrides what the style set.
         */
        override fun onBind(product: ProductEntity, position: Int) {
            setItemStyle()

            // The hint shows only for a non-blank skuTopScript. Its text is reset to empty
            // otherwise, so a recycled card shows nothing stale.
            viewBinding.productHint.isVisible = !product.external?.skuTopScript.isNullOrBlank()
            viewBinding.productHint.text = product.external?.skuTopScript ?: ""

            viewBinding.productContentArea.isSelected = product.isDefaultSelected
            viewBinding.productTitle.text = product.sku.name

            //设置右下角
            productItemStyle?.let {
                if (it.productItemBadgeRightShow) {
                    viewBinding.voiceBadge.visibility = if (product.isDefaultSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    viewBinding.voiceBadge.visibility = View.GONE
                }
            } ?: run {
                viewBinding.voiceBadge.visibility = View.GONE
            }
            // The price views carry the same selected state as the content area;
            // onNotifyDiffViewHolder updates this same set of views when the selection changes.
            viewBinding.productPriceUnit.isSelected = product.isDefaultSelected
            viewBinding.productPrice.isSelected = product.isDefaultSelected
            viewBinding.multipleTvSuffix.isSelected = product.isDefaultSelected
            viewBinding.productTvNoSuffix.isSelected = product.isDefaultSelected
            // When isReplaceDes is true, sku.detail goes into the price slot instead of the
            // computed price. A null external counts as false here.
            if (product.external?.isReplaceDes() == true) {
                // Splits detail at its first slash. A null detail gives index 0, so the price text
                // becomes empty and the suffix text null.
                val indexOf = product.sku.detail?.indexOf("/") ?: 0
                Logger2.log(TAG, "/ 的index = $indexOf")
                if (indexOf > -1) {
                    viewBinding.productTvNoSuffix.visibility = View.GONE
                    viewBinding.productPriceUnit.visibility = View.VISIBLE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.multipleTvSuffix.visibility = View.VISIBLE

                    //超过 4 个字符时缩小字号
                    val substring = product.sku.detail?.substring(0, indexOf) ?: ""
                    // The part before the slash uses 26dip when it is longer than four characters
                    // and 30dip otherwise: "9.9/mo" gives "9.9" at 30dip with suffix "/mo", while
                    // "19.90/yr" gives "19.90" at 26dip.
                    if (substring.length > 4) {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                    } else {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
                    }

                    viewBinding.productPrice.text = substring
                    // The suffix keeps the slash itself and runs from indexOf to the end of
                    // detail.
                    viewBinding.multipleTvSuffix.text =
                        product.sku.detail?.substring(indexOf, product.sku.detail?.length ?: 0)
                } else {
                    // Without a slash, the whole detail goes to productTvNoSuffix and the price
                    // view stays visible with empty text.
                    Logger2.warn(TAG, "${product.sku.name} 没有 / ")
                    viewBinding.productPriceUnit.visibility = View.GONE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.productPrice.text = ""
                    viewBinding.multipleTvSuffix.visibility = View.GONE
                    viewBinding.productTvNoSuffix.visibility = View.VISIBLE
                    viewBinding.productTvNoSuffix.text = product.sku.detail
                }
            } else {
                viewBinding.productTvNoSuffix.visibility = View.GONE
                viewBinding.multipleTvSuffix.visibility = View.GONE
                viewBinding.productPriceUnit.visibility = View.VISIBLE
                viewBinding.productPrice.visibility = View.VISIBLE

                // The price text is set from the getShowPrice callback; nothing else on the card
                // waits for it.
                PaySdkManager.getShowPrice(product.sku) { showPrice ->
                    viewBinding.productPrice.text = showPrice ?: ""
                }
            }

            // Decided over the whole list, so cards without a positive price stay INVISIBLE and
            // keep the row height of the cards that show one.
            if (this@ProductAdapter.isShowOriginalPricePlaceholder()) {
                if (product.sku.price > 0) {
                    viewBinding.productOriginalPrice.visibility = View.VISIBLE
                    // Strike-through is added to the existing paint flags with or, so flags
                    // already set are kept.
                    viewBinding.productOriginalPrice.paint.flags = viewBinding.productOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
                    viewBinding.productOriginalPrice.text = "¥${AmountUtil.changeF2Y(product.sku.price)}"
                } else {
                    viewBinding.productOriginalPrice.visibility = View.INVISIBLE
                }
            } else {
                viewBinding.productOriginalPrice.visibility = View.GONE
            }

            // Also decided over the whole list: if any card needs the description row, every card
            // shows its description, its price or its countdown there, or keeps the row INVISIBLE.
            if (this@ProductAdapter.isShowProductDescribePlaceholder()) {
                if (product.isDownTimeFinished(PaySdkManager.PAGE_MULTIPLE)) {
                    //商品的描述
                    viewBinding.countDownTime.visibility = View.GONE
                    // Comparing to false sends a null external to the else branch, which shows the
                    // computed price in the description row.
                    if (product.external?.isReplaceDes() == false) {
                        if (product.sku.detail.isNullOrBlank()) {
                            viewBinding.productDescribe.visibility = View.INVISIBLE
                        } else {
                            viewBinding.productDescribe.visibility = View.VISIBLE
                            viewBinding.productDescribe.text = product.sku.detail
                        }
                    } else {
                        viewBinding.productDescribe.visibility = View.VISIBLE
                        PaySdkManager.getShowPrice(product.sku) { showPrice ->
                            viewBinding.productDescribe.text = showPrice ?: ""
                        }
                    }
                } else {
                    //商品的倒计时
                    viewBinding.countDownTime.visibility = View.VISIBLE
                    // INVISIBLE keeps the description's space while the countdown occupies the
                    // row.
                    viewBinding.productDescribe.visibility = View.INVISIBLE
                    this.startCountDownTime(product)

                }
            } else {
                viewBinding.countDownTime.visibility = View.GONE
                viewBinding.productDescribe.visibility = View.GONE
            }

            // Reports the selected product on every bind of its card, not only on clicks.
            if (product.isDefaultSelected) {
                onSelectProductCallback?.invoke(product, position, this)
            }

            // position is captured at bind time. The listener is replaced on each bind, so it
            // always matches the product this holder currently shows.
            this.itemView.setOnClickListener {
                onClickProductCallback?.invoke(product, position, this)
                // A click on the card that is already selected still reaches
                // onClickProductCallback but changes nothing else.
                if (this.viewBinding.productContentArea.isSelected) {
                    Logger2.log(TAG, "点击的当前选中")
                    return@setOnClickListener
                }
                // Assigning mSelectPos updates the entities' flags and mSelectProduct before the
                // select callback sees them.
                val lastSelectPosition = mSelectPos
                mSelectPos = position
                onSelectProductCallback?.invoke(product, position, this)
                if (lastSelectPosition != -1) {
                    // The payload limits the refresh to the selection visuals in
                    // onNotifyDiffViewHolder, so prices and countdowns are not rebuilt.
                    val extra = Bundle()
                    extra.putBoolean(EXTRA_NOTIFY_SELECT, true)
                    notifyDataDiffChanged(extra)
                }
            }
        }

        /**
         * 设置自定义样式
         */
        override fun setItemStyle() {
            // Applies only the style fields that are set; with no style, the layout defaults stay.
            // productDescribeTextColor colours the four price views, and productPriceTextColor
            // colours productDescribe.
            productItemStyle?.let { style ->
                viewBinding.productContentArea.setBackgroundResource(style.productItemBackground)
                style.productTitleTextColor?.let {
                    viewBinding.productTitle.setTextColor(it)

                }

                style.productDescribeTextColor?.let {
                    viewBinding.productPriceUnit.setTextColor(it)
                    viewBinding.productPrice.setTextColor(it)
                    viewBinding.multipleTvSuffix.setTextColor(it)
                    viewBinding.productTvNoSuffix.setTextColor(it)
                }

                style.productOriginalPriceTextColor?.let {
                    viewBinding.productOriginalPrice.setTextColor(it)

                }
                style.productPriceTextColor?.let {
                    viewBinding.productDescribe.setTextColor(it)

                }

                style.productItemBadge?.let {
                    viewBinding.productHint.background = it
                }

                style.productItemBadgeTextColor?.let {
                    viewBinding.productHint.setTextColor(it)
                }
                // 0 aligns the badge area to the start, 1 centres it, and any other value aligns
                // it to the end.
                when (style.productItemBadgeGravity) {
                    0 -> {
                        viewBinding.badgeArea.gravity = Gravity.START
                    }

                    1 -> {
                        viewBinding.badgeArea.gravity = Gravity.CENTER_HORIZONTAL
                    }

                    else -> {
                        //默认右边
                        viewBinding.badgeArea.gravity = Gravity.END
                    }
                }

                // Here the badge visibility follows the style flag alone. A blank lottie name
                // hides both the badge and its placeholder; otherwise the named animation is
                // loaded. onBind then limits the badge's visibility to the selected card.
                viewBinding.voiceBadge.visibility =
                    if (style.productItemBadgeRightShow) View.VISIBLE else View.GONE

                if (style.productItemBadgeRightLottie.isNullOrBlank()) {
                    viewBinding.voiceBadge.visibility = View.GONE
                    viewBinding.voicePlaceholder.visibility = View.GONE
                } else {
                    viewBinding.voiceBadge.setAnimation(style.productItemBadgeRightLottie)
                }

                style.countdownBackground?.let {
                    viewBinding.countDownTime.background = it
                }

                style.countdownTextColor?.let {
                    viewBinding.countDownTime.setTextColor(it)
                }
            }
        }

        /**
         * 是否显示右上角标
         */
        override fun showRightBadge(isShow: Boolean) {
            // The badge is hidden whenever there is no style, the style disables it, or the style
            // names no animation. If the visibility already matches isShow, a shown badge that has
            // stopped is restarted from progress 0. Otherwise the visibility flips: showing plays
            // from 0, and hiding rewinds to 0 and pauses.
            val lottieAnimationView = viewBinding.voiceBadge
            productItemStyle?.let {
                if (it.productItemBadgeRightShow) {
                    if (it.productItemBadgeRightLottie.isNullOrBlank()) {
                        lottieAnimationView.visibility = View.GONE
                        return
                    }
                    if ((lottieAnimationView.visibility == View.VISIBLE) == isShow) {
                        if (isShow && !lottieAnimationView.isAnimating) {
                            lottieAnimationView.progress = 0.0f
                            lottieAnimationView.playAnimation()
                        }
                        return
                    }
                    lottieAnimationView.visibility = if (isShow) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (isShow) {
                        lottieAnimationView.progress = 0.0f
                        lottieAnimationView.playAnimation()
                    } else {
                        lottieAnimationView.progress = 0.0f
                        lottieAnimationView.pauseAnimation()
                    }
                } else {
                    lottieAnimationView.visibility = View.GONE
                }
            } ?: run {
                lottieAnimationView.visibility = View.GONE
            }
        }

        override fun startCountDownTime(product: ProductEntity) {
            // The tag is only known inside this callback. This card's countdown view is bound to
            // the tag first, so a timer already running for the tag writes here too; a new timer
            // starts only when none runs for the tag.
            PaySdkManager.getTimerTag(product.sku, PaySdkManager.PAGE_MULTIPLE) { tag ->
                bindTimerView(tag, viewBinding.countDownTime)
                if (!mTimerMap.containsKey(tag)) {
                    startTimer(product, tag, viewBinding.countDownTime)
                }
            }
        }
    }

    /**
     * Behaves like ProductViewHolder over the second layout's binding. In onBind, the computed
     * price is handed to a PriceTextUpdater built on this holder instead of to a lambda.
     */
    @Keep
    inner class ProductTwoViewHolder(val viewBinding: ProductTwoBinding) :
        BaseProductViewHolder(viewBinding.root) {

        override fun isShowRightBadge(): Boolean {
            return viewBinding.voiceBadge.visibility == View.VISIBLE
        }

        override fun onBind(product: ProductEntity, position: Int) {
            // Style first, then the per-product state, which overrides badge visibility as in the
            // default holder.
            setItemStyle()
            viewBinding.productHint.isVisible = !product.external?.skuTopScript.isNullOrBlank()
            viewBinding.productHint.text = product.external?.skuTopScript ?: ""

            viewBinding.productContentArea.isSelected = product.isDefaultSelected
            viewBinding.productTitle.text = product.sku.name

            //设置右下角
            productItemStyle?.let {
                if (it.productItemBadgeRightShow) {
                    viewBinding.voiceBadge.visibility = if (product.isDefaultSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    viewBinding.voiceBadge.visibility = View.GONE
                }
            } ?: run {
                viewBinding.voiceBadge.visibility = View.GONE
            }
            viewBinding.productPriceUnit.isSelected = product.isDefaultSelected
            viewBinding.productPrice.isSelected = product.isDefaultSelected
            viewBinding.multipleTvSuffix.isSelected = product.isDefaultSelected
            viewBinding.productTvNoSuffix.isSelected = product.isDefaultSelected
            // Same detail split as the default holder: "9.9/mo" shows "9.9" at 30dip with suffix
            // "/mo", and a detail without a slash goes whole to productTvNoSuffix.
            if (product.external?.isReplaceDes() == true) {
                val indexOf = product.sku.detail?.indexOf("/") ?: 0
                Logger2.log(TAG, "/ 的index = $indexOf")
                if (indexOf > -1) {
                    viewBinding.productTvNoSuffix.visibility = View.GONE
                    viewBinding.productPriceUnit.visibility = View.VISIBLE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.multipleTvSuffix.visibility = View.VISIBLE

                    //超过 4 个字符时缩小字号
                    val substring = product.sku.detail?.substring(0, indexOf) ?: ""
                    if (substring.length > 4) {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                    } else {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
                    }

                    viewBinding.productPrice.text = substring
                    viewBinding.multipleTvSuffix.text =
                        product.sku.detail?.substring(indexOf, product.sku.detail?.length ?: 0)
                } else {
                    Logger2.warn(TAG, "${product.sku.name} 没有 / ")
                    viewBinding.productPriceUnit.visibility = View.GONE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.productPrice.text = ""
                    viewBinding.multipleTvSuffix.visibility = View.GONE
                    viewBinding.productTvNoSuffix.visibility = View.VISIBLE
                    viewBinding.productTvNoSuffix.text = product.sku.detail
                }
            } else {
                viewBinding.productTvNoSuffix.visibility = View.GONE
                viewBinding.multipleTvSuffix.visibility = View.GONE
                viewBinding.productPriceUnit.visibility = View.VISIBLE
                viewBinding.productPrice.visibility = View.VISIBLE

                // The price result goes to PriceTextUpdater wrapping this holder rather than to an
                // inline lambda.
                PaySdkManager.getShowPrice(product.sku, PriceTextUpdater(this))
            }

            if (this@ProductAdapter.isShowOriginalPricePlaceholder()) {
                if (product.sku.price > 0) {
                    viewBinding.productOriginalPrice.visibility = View.VISIBLE
                    viewBinding.productOriginalPrice.paint.flags = viewBinding.productOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
                    viewBinding.productOriginalPrice.text = "¥${AmountUtil.changeF2Y(product.sku.price)}"
                } else {
                    viewBinding.productOriginalPrice.visibility = View.INVISIBLE
                }
            } else {
                viewBinding.productOriginalPrice.visibility = View.GONE
            }

            // List-wide choice between the description row, the countdown row, and hiding both,
            // with the same rules as the default holder.
            if (this@ProductAdapter.isShowProductDescribePlaceholder()) {
                if (product.isDownTimeFinished(PaySdkManager.PAGE_MULTIPLE)) {
                    //商品的描述
                    viewBinding.countDownTime.visibility = View.GONE
                    if (product.external?.isReplaceDes() == false) {
                        if (product.sku.detail.isNullOrBlank()) {
                            viewBinding.productDescribe.visibility = View.INVISIBLE
                        } else {
                            viewBinding.productDescribe.visibility = View.VISIBLE
                            viewBinding.productDescribe.text = product.sku.detail
                        }
                    } else {
                        viewBinding.productDescribe.visibility = View.VISIBLE
                        PaySdkManager.getShowPrice(product.sku) { showPrice ->
                            viewBinding.productDescribe.text = showPrice ?: ""
                        }
                    }
                } else {
                    //商品的倒计时
                    viewBinding.countDownTime.visibility = View.VISIBLE
                    viewBinding.productDescribe.visibility = View.INVISIBLE
                    this.startCountDownTime(product)

                }
            } else {
                viewBinding.countDownTime.visibility = View.GONE
                viewBinding.productDescribe.visibility = View.GONE
            }

            if (product.isDefaultSelected) {
                onSelectProductCallback?.invoke(product, position, this)
            }

            // Same click flow: the click callback always runs; a click on an unselected card moves
            // mSelectPos, reports the new selection and asks for a selection-only refresh.
            this.itemView.setOnClickListener {
                onClickProductCallback?.invoke(product, position, this)
                if (this.viewBinding.productContentArea.isSelected) {
                    Logger2.log(TAG, "点击的当前选中")
                    return@setOnClickListener
                }
                val lastSelectPosition = mSelectPos
                mSelectPos = position
                onSelectProductCallback?.invoke(product, position, this)
                if (lastSelectPosition != -1) {
                    val extra = Bundle()
                    extra.putBoolean(EXTRA_NOTIFY_SELECT, true)
                    notifyDataDiffChanged(extra)
                }
            }
        }

        /**
         * 设置自定义样式
         */
        override fun setItemStyle() {
            // Same style mapping as the default holder, applied to the second layout's views.
            productItemStyle?.let { style ->
                viewBinding.productContentArea.setBackgroundResource(style.productItemBackground)
                style.productTitleTextColor?.let {
                    viewBinding.productTitle.setTextColor(it)

                }

                style.productDescribeTextColor?.let {
                    viewBinding.productPriceUnit.setTextColor(it)
                    viewBinding.productPrice.setTextColor(it)
                    viewBinding.multipleTvSuffix.setTextColor(it)
                    viewBinding.productTvNoSuffix.setTextColor(it)
                }

                style.productOriginalPriceTextColor?.let {
                    viewBinding.productOriginalPrice.setTextColor(it)

                }
                style.productPriceTextColor?.let {
                    viewBinding.productDescribe.setTextColor(it)

                }

                style.productItemBadge?.let {
                    viewBinding.productHint.background = it
                }

                style.productItemBadgeTextColor?.let {
                    viewBinding.productHint.setTextColor(it)
                }
                when (style.productItemBadgeGravity) {
                    0 -> {
                        viewBinding.badgeArea.gravity = Gravity.START
                    }

                    1 -> {
                        viewBinding.badgeArea.gravity = Gravity.CENTER_HORIZONTAL
                    }

                    else -> {
                        //默认右边
                        viewBinding.badgeArea.gravity = Gravity.END
                    }
                }

                viewBinding.voiceBadge.visibility =
                    if (style.productItemBadgeRightShow) View.VISIBLE else View.GONE

                if (style.productItemBadgeRightLottie.isNullOrBlank()) {
                    viewBinding.voiceBadge.visibility = View.GONE
                    viewBinding.voicePlaceholder.visibility = View.GONE
                } else {
                    viewBinding.voiceBadge.setAnimation(style.productItemBadgeRightLottie)
                }

                style.countdownBackground?.let {
                    viewBinding.countDownTime.background = it
                }

                style.countdownTextColor?.let {
                    viewBinding.countDownTime.setTextColor(it)
                }
            }
        }

        /**
         * 是否显示右上角标
         */
        override fun showRightBadge(isShow: Boolean) {
            // Same visibility and animation rules as the default holder's showRightBadge.
            val lottieAnimationView = viewBinding.voiceBadge
            productItemStyle?.let {
                if (it.productItemBadgeRightShow) {
                    if (it.productItemBadgeRightLottie.isNullOrBlank()) {
                        lottieAnimationView.visibility = View.GONE
                        return
                    }
                    if ((lottieAnimationView.visibility == View.VISIBLE) == isShow) {
                        if (isShow && !lottieAnimationView.isAnimating) {
                            lottieAnimationView.progress = 0.0f
                            lottieAnimationView.playAnimation()
                        }
                        return
                    }
                    lottieAnimationView.visibility = if (isShow) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (isShow) {
                        lottieAnimationView.progress = 0.0f
                        lottieAnimationView.playAnimation()
                    } else {
                        lottieAnimationView.progress = 0.0f
                        lottieAnimationView.pauseAnimation()
                    }
                } else {
                    lottieAnimationView.visibility = View.GONE
                }
            } ?: run {
                lottieAnimationView.visibility = View.GONE
            }
        }

        override fun startCountDownTime(product: ProductEntity) {
            // Binds the view to the tag before checking mTimerMap, so a running timer for the tag
            // is reused and writes into this card.
            PaySdkManager.getTimerTag(product.sku, PaySdkManager.PAGE_MULTIPLE) { tag ->
                bindTimerView(tag, viewBinding.countDownTime)
                if (!mTimerMap.containsKey(tag)) {
                    startTimer(product, tag, viewBinding.countDownTime)
                }
            }
        }
    }

    /**
     * Handles partial refreshes: a null payload, or one without EXTRA_NOTIFY_SELECT, does nothing
     * here. With the flag set, each holder reads isDefaultSelected again for its position and
     * updates only the selected states and the lower-right badge.
     */
    override fun onNotifyDiffViewHolder(holder: BaseProductViewHolder, position: Int, payLoad: Bundle?) {
        if (payLoad != null) {
            // Positions past the end of a list that has shrunk are skipped.
            if (position >= products.size) {
                return
            }
            if (payLoad.getBoolean(EXTRA_NOTIFY_SELECT, false)) {
                if (holder is ProductViewHolder) {
                    holder.viewBinding.productContentArea.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.productPriceUnit.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.productPrice.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.multipleTvSuffix.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.productTvNoSuffix.isSelected = products[position].isDefaultSelected

                    // Same badge rule as in onBind: visible only for the selected product when the
                    // style enables it, hidden otherwise or when there is no style.
                    productItemStyle?.let {
                        if (it.productItemBadgeRightShow) {
                            holder.viewBinding.voiceBadge.visibility = if (products[position].isDefaultSelected) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        } else {
                            holder.viewBinding.voiceBadge.visibility = View.GONE
                        }
                    } ?: run {
                        holder.viewBinding.voiceBadge.visibility = View.GONE
                    }

                } else if (holder is ProductTwoViewHolder) {
                    // Same selection update for the second layout's holder, using the same set of
                    // views as its onBind.
                    holder.viewBinding.productContentArea.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.productPriceUnit.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.productPrice.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.multipleTvSuffix.isSelected = products[position].isDefaultSelected
                    holder.viewBinding.productTvNoSuffix.isSelected = products[position].isDefaultSelected

                    productItemStyle?.let {
                        if (it.productItemBadgeRightShow) {
                            holder.viewBinding.voiceBadge.visibility = if (products[position].isDefaultSelected) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        } else {
                            holder.viewBinding.voiceBadge.visibility = View.GONE
                        }
                    } ?: run {
                        holder.viewBinding.voiceBadge.visibility = View.GONE
                    }

                }
            }
        }
    }
}
