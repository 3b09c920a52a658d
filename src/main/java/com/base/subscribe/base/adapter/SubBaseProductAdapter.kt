/*
 * Drives a RecyclerView product list where one item is selected and items may carry a countdown;
 * when a countdown ends, the item is either removed or its countdown is swapped back to the
 * description. setProductData fills products and picks the first flagged item, and the mSelectPos
 * setter is the one place that moves the isDefaultSelected flag, stores mSelectProduct and fires
 * onSelectProductListener. On bind, each BaseViewHolder fills its texts and then starts a timer
 * kept in the shared mTimerMap, keyed by the tag from PaySdkManager.getTimerTag. Selection changes
 * are redrawn through a Bundle payload handled in onNotifyDiffViewHolder, and removals end in a
 * delayed call to countDownRemoveItemListener.
 */
package com.base.subscribe.base.adapter

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.module.product.adapter.DiffAdapter
import com.base.subscribe.utils.AmountUtil
import com.base.subscribe.utils.CountDownTimeUtils
import com.base.subscribe.utils.MyCountDownTimer
import app.subscribe.ui.Logger2
import app.subscribe.ui.MainThreadHandler
import app.login.ui.LanguageCatalog
import java.util.concurrent.ConcurrentHashMap

abstract class SubBaseProductAdapter(private val productPage: String) :
    DiffAdapter<SubBaseProductAdapter.BaseViewHolder>() {

    companion object {
        private const val TAG = "SubBaseProductAdapter"
        /**
         * Handler token, so a pending RemoveRunnable can be dropped before a new one is posted.
         */
        private const val REMOVE_TOKEN = "REMOVE_NOTIFY"
        /**
         * Payload key for a partial rebind that only refreshes the selected state.
         */
        private const val EXTRA_NOTIFY_SELECT = "notify_select"
    }

    /**
     * Timers for all holders, keyed by timer tag; an entry leaves only when its item is removed or
     * cancelTimer runs, not when a holder is recycled.
     */
    private val mTimerMap = ConcurrentHashMap<String, MyCountDownTimer>()
    val products: MutableList<ProductEntity> = ArrayList()

    // 设置是否需要移出倒计时商品列表，默认为true
    var isRemoveCountDownProduct = true
    /**
     * Written only by the mSelectPos setter, so it keeps the old product when setProductData finds
     * no flagged item.
     */
    var mSelectProduct: ProductEntity? = null

    /**
     * Assumes products is not empty, since products[field] is always read. A negative value
     * becomes 0, and a value at or past the end is ignored: with 3 products at position 1, setting
     * 5 keeps 1, but the flags are still reset and the listener still fires.
     */
    var mSelectPos = 0
        set(value) {
            // 先判断选中逻辑没问题
            if (value < 0) {
                field = 0
            } else {
                if (value < products.size) {
                    field = value
                }
            }
            // 设置选中属性
            for (p in products) {
                // Clearing every flag first leaves exactly one product marked as selected.
                p.isDefaultSelected = false
            }
            products[field].isDefaultSelected = true
            mSelectProduct = products[field]
            // Fires on every assignment, even one that keeps the same position.
            onSelectProductListener?.invoke(mSelectProduct!!, field)
        }


    /**
     * Cancels every timer the holders started and empties the map, so later binds start fresh
     * timers.
     */
    fun cancelTimer() {
        for (timer in mTimerMap.values) {
            timer.cancel()
        }
        mTimerMap.clear()
    }


    var onSelectProductListener: ((entity: ProductEntity, position: Int) -> Unit)? = null

    var countDownRemoveItemListener: (() -> Unit)? = null


    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Copies data instead of keeping the caller's list. If no product is flagged, the setter never
     * runs and the previous selection fields stay as they were.
     */
    fun setProductData(data: MutableList<ProductEntity>) {
        products.clear()
        products.addAll(data)
        for (index in 0 until products.size) {
            if (products[index].isDefaultSelected) {
                mSelectPos = index
                break
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position >= products.size) {
            return
        }
        val item = products[position]
        // onBind runs before handleCountDown, so the countdown's visibility choice overrides the
        // describe view that setPriceAndDescribe made visible.
        holder.onBind(item, position)
        holder.handleCountDown(productPage, item, mTimerMap) { data ->
            // 倒计时结束
            if (isRemoveCountDownProduct) {
                removeData(data)
            } else if (products.getOrNull(holder.adapterPosition) === data) {
                holder.tvCountDown?.visibility = View.INVISIBLE
                holder.tvProductDescribe?.visibility = View.VISIBLE
            }
        }
        holder.itemBox?.setOnClickListener {
            // Clicking the item that is already selected causes no listener call and no redraw.
            if (holder.itemBox?.isSelected == true) {
                Logger2.log(TAG, "点击的当前选中")
                return@setOnClickListener
            }
            // 保存当前的选中位置
            val preSelectPos = mSelectPos
            mSelectPos = position
            // The setter never stores a negative value, so this check passes for every click.
            if (preSelectPos != -1) {
                // 更新选中状态
                val payload = Bundle()
                payload.putBoolean(EXTRA_NOTIFY_SELECT, true)
                notifyDataDiffChanged(payload)
            }
        }
    }

    override fun onNotifyDiffViewHolder(holder: BaseViewHolder, position: Int, bundle: Bundle?) {
        // A null bundle carries no partial change, so nothing is redone.
        bundle?.let {
            if (position >= products.size) {
                return
            }
            if (it.getBoolean(EXTRA_NOTIFY_SELECT, false)) {
                // A selection payload refreshes the selected state of the item box and its texts.
                holder.checkSelect(products[position], position)
            }
        }
    }

    /**
     * Runs on the main handler once removals have settled, and reads the listener at that moment.
     */
    inner class RemoveRunnable : Runnable {
        override fun run() {
            countDownRemoveItemListener?.invoke()
        }
    }

    // 移除倒计时商品
    private fun removeData(data: ProductEntity) {
        // indexOf uses equals, so the first product equal to the finished one is the one removed.
        val index = products.indexOf(data)
        if (index > -1 && index < products.size) {
            products.removeAt(index)
            notifyItemRemoved(index)
            // notifyDataSetChanged after notifyItemRemoved rebinds the visible holders, so click
            // listeners and callbacks pick up the shifted positions.
            notifyDataSetChanged()
            // The timer has already finished, so its entry is only dropped, not cancelled.
            PaySdkManager.getTimerTag(data.sku, productPage) { sku ->
                mTimerMap.remove(sku)
            }
            // If the list is now empty, the selection fields are left untouched.
            if (products.isNotEmpty()) {
                // The selected product is matched by sku id, not by identity.
                if (data.sku?.id == mSelectProduct?.sku?.id) {
                    // 被选中的也是倒计时的则默认第一个
                    mSelectPos = 0
                    // 选中第一个
                    mSelectProduct?.let { product ->
                        val index = mSelectPos
                        Logger2.log(TAG, "倒计时结束后选中 position:${index} name:${product.sku.name}")
                        // 更新选中状态
                        val payload = Bundle()
                        payload.putBoolean(EXTRA_NOTIFY_SELECT, true)
                        notifyDataDiffChanged(payload)
                    }
                } else {
                    // 不是选中的则保持当前选中的数据
                    // 寻找上一个选中的索引
                    val preSelectIndex = products.indexOf(mSelectProduct)
                    if (preSelectIndex != -1) {
                        // Follows the selected product to its new index; for example, selected at
                        // 3 with index 1 removed gives 2. This runs the setter, so
                        // onSelectProductListener fires again.
                        mSelectPos = preSelectIndex
                    }
                }
            }
            // 隔一会处理下
            MainThreadHandler.mainHandler.removeCallbacksAndMessages(REMOVE_TOKEN)
            HandlerCompat.postDelayed(
                MainThreadHandler.mainHandler,
                RemoveRunnable(),
                REMOVE_TOKEN,
                150
            )
        }
    }

    /**
     * Every view lookup may return null, so a subclass layout can leave out any of these ids and
     * the code skips that view.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemBox: View? = itemView.findViewById<View>(R.id.sub_item_box)
        val tvProductScript: TextView? = itemView.findViewById<TextView>(R.id.sub_script)
        val tvProductName: TextView? = itemView.findViewById<TextView>(R.id.sub_name)
        val tvProductPrice: TextView? = itemView.findViewById<TextView>(R.id.sub_price)
        val tvProductOriginPrice: TextView? = itemView.findViewById<TextView>(R.id.sub_origin_price)
        val tvProductDescribe: TextView? = itemView.findViewById<TextView>(R.id.sub_describe)
        val tvCountDown: TextView? = itemView.findViewById<TextView>(R.id.sub_countDown)

        /**
         * The product last passed to onBind. Timer callbacks compare against it by identity, so a
         * reused holder never shows another item's countdown.
         */
        private var boundItem: ProductEntity? = null

        fun checkSelect(item: ProductEntity, position: Int) {
            // 设置选中状态
            itemBox?.isSelected = item.isDefaultSelected
            tvProductScript?.isSelected = item.isDefaultSelected
            tvProductName?.isSelected = item.isDefaultSelected
            tvProductPrice?.isSelected = item.isDefaultSelected
            tvProductOriginPrice?.isSelected = item.isDefaultSelected
            tvProductDescribe?.isSelected = item.isDefaultSelected
            tvCountDown?.isSelected = item.isDefaultSelected
        }

        /**
         * 绑定数据
         */
        fun onBind(product: ProductEntity, position: Int) {
            // Set first, so countdown callbacks started for an earlier product stop writing into
            // this holder.
            boundItem = product
            checkSelect(product, position)
            // Hidden when the top script is null, empty or only whitespace.
            tvProductScript?.visibility =
                if (product.external?.skuTopScript?.isNotBlank() == true) View.VISIBLE else View.GONE
            tvProductScript?.text = setDeleteLineText(product.external?.skuTopScript ?: "")
            // 是否控制删除线由实现者实现
            tvProductName?.text = setDeleteLineText(product.sku.name)
            setPriceAndDescribe(product, position)
            // Called last, so subclasses see all the common views already filled.
            onProductBound(product)
        }

        private fun setPriceAndDescribe(item: ProductEntity, position: Int) {
            // A null external counts as no replacement.
            val replace: Boolean = item.external?.isReplaceDes() ?: false
            Logger2.log(
                TAG,
                "处理价格、描述-> position:${position} 是否替换:$replace, 描述信息:${
                    item.sku.detail
                }"
            )
            // Reset because holders are reused; handleCountDown may hide the describe view again
            // afterwards.
            tvProductOriginPrice?.visibility = View.VISIBLE
            tvProductPrice?.visibility = View.VISIBLE
            tvProductDescribe?.visibility = View.VISIBLE

            val currency =
                LanguageCatalog.application.resources.getString(R.string.str_sub_money_symbol)
            // 原价
            if (item.sku.price == item.sku.showPrice) {
                // INVISIBLE rather than GONE keeps the layout space when there is no discount.
                tvProductOriginPrice?.visibility = View.INVISIBLE
            } else {
                tvProductOriginPrice?.visibility = View.VISIBLE
            }
            // Strike-through is added to the paint flags already set.
            tvProductOriginPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

            tvProductOriginPrice?.text = StringBuilder(currency)
                .append(AmountUtil.changeF2Y(item.sku.price)).toString()
            // With replacement, the price slot shows sku.detail and the describe slot shows the
            // show price; without it, the two swap places.
            if (replace) {
                // 有替换需求的情况
                if ((item.sku.detail?.indexOf("/", 0) ?: 0) > -1
                ) {
                    // The symbol is prefixed when detail contains a slash, and also when detail is
                    // null, because the fallback 0 is greater than -1. A detail of "x/y" gets the
                    // symbol, but "abc" does not.
                    tvProductPrice?.text = StringBuilder(currency)
                        .append(setDeleteLineText(item.sku.detail ?: "")).toString()
                } else {
                    tvProductPrice?.text = setDeleteLineText(item.sku.detail ?: "")
                }
                // The describe text is filled when getShowPrice calls back, and is formatted from
                // item.sku.showPrice.
                PaySdkManager.getShowPrice(item.sku) { data ->
                    tvProductDescribe?.text = StringBuilder().append(currency)
                        .append(AmountUtil.changeF2Y(item.sku.showPrice)).toString()
                }
            } else {
                PaySdkManager.getShowPrice(item.sku) { data ->
                    tvProductPrice?.text =
                        StringBuilder().append(currency)
                            .append(AmountUtil.changeF2Y(item.sku.showPrice))
                            .toString()
                }
                tvProductDescribe?.text = setDeleteLineText(item.sku.detail ?: "")
            }
        }

        /**
         * Hook for subclasses to decorate the script, name and detail texts; by default the text
         * is returned unchanged.
         */
        open fun setDeleteLineText(sourceText: String): CharSequence {
            return sourceText
        }

        /**
         * 开启倒计时逻辑
         */
        private fun startCountDownTime(
            page: String,
            item: ProductEntity,
            timerMap: ConcurrentHashMap<String, MyCountDownTimer>,
            listener: ((data: ProductEntity) -> Unit)? = null
        ) {
            // Any timer already under this key is cancelled and replaced, so rebinding the same
            // product restarts its countdown instead of running a second one.
            PaySdkManager.getTimerTag(item.sku, page) { sku ->
                val timer = timerMap[sku]
                timer?.cancel()
                // The remaining time comes from ProductDownTimeManager for this key and the
                // external interval, which is 0 when external is null.
                val newTimer = MyCountDownTimer(
                    ProductDownTimeManager.getAllRemainderTime(
                        sku,
                        item.external?.interval ?: 0
                    ), 10
                )
                timerMap[sku] = newTimer
                newTimer.start(object : MyCountDownTimer.DefaultTimerCallBack() {
                    override fun onFinish() {
                        // Posted to the main handler because the end callback changes the list and
                        // the views.
                        val callDownEnd = Runnable { listener?.invoke(item) }
                        MainThreadHandler.mainHandler.post(callDownEnd)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (boundItem !== item) return
                        tvCountDown?.text =
                            CountDownTimeUtils.getCountDownTimeStr(millisUntilFinished)
                    }

                    override fun onStart(millisUntilStart: Long) {
                        super.onStart(millisUntilStart)
                        if (boundItem !== item) return
                        tvCountDown?.text =
                            CountDownTimeUtils.getCountDownTimeStr(millisUntilStart)
                    }
                })
            }
        }

        /**
         * Chooses per bind between the countdown and the describe text, based on
         * isDownTimeFinished for this page.
         */
        fun handleCountDown(
            page: String,
            product: ProductEntity,
            timerMap: ConcurrentHashMap<String, MyCountDownTimer>,
            onTimeEnd: (data: ProductEntity) -> Unit,
        ) {
            if (product.isDownTimeFinished(page)) {
                tvProductDescribe?.visibility = View.VISIBLE
                tvCountDown?.visibility = View.INVISIBLE
            } else {
                // Without a countdown view the description stays visible, but the timer still
                // starts, so the item can still be removed when it ends.
                if (tvCountDown != null) {
                    tvProductDescribe?.visibility = View.INVISIBLE
                    tvCountDown.visibility = View.VISIBLE
                }
                startCountDownTime(page, product, timerMap, onTimeEnd)
            }
        }

        /**
         * Called at the end of onBind for views specific to a subclass.
         */
        abstract fun onProductBound(product: ProductEntity)
    }
}
