/*
 * Binds a discounted package purchase page. It loads products when skus is empty, then fills the
 * root layout's price views from product and wires the pay button. Prices are integer hundredths
 * turned into display decimals with BigDecimal. The pay button either pays at once or, for a
 * subscription whose renewal box is unchecked, first shows a renewal notice dialog. subCallback is
 * told when binding ends.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.isVisible
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.PayChanelConfig
import com.xhroi.report.sdk.ReportCore
import app.subscribe.ui.Logger2 as LogUtil
import app.track.DeviceUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Function: 套餐 折扣购买
 */
@Keep
class SubDiscountHelper(activity: Activity) : SubBaseHelper(activity) {
    /**
     * Only channels 0 and 1 are offered on this page; 1 is also the fallback channel at the pay
     * click.
     */
    override fun payChanelConfig() = PayChanelConfig(supportPayChanelList = mutableListOf(0, 1))

    override fun onBindPage() = PaySdkManager.PAGE_DISCOUNT

    /**
     * @param view 页面支付相关的基础 View
     * @param callback 支付订单的回调
     */
    fun bindView(view: ViewGroup, callback: SubBaseHelper.SubDiscountCallback) {
        // rootView and subCallback are set before any fetch, so they are in place when the
        // deferred bind runs. When skus is empty, binding waits for fetchProduct to call back.
        this.rootView = view
        this.subCallback = callback
        val doBind = { bindData(view) }
        if (skus.isEmpty()) {
            fetchProduct(doBind)
        } else {
            doBind()
        }
    }

    private fun bindData(root: ViewGroup) {
        val originPrice = root.findViewById<TextView>(R.id.sub_origin_price)
        val price = root.findViewById<TextView>(R.id.sub_price)
        val discountPrice = root.findViewById<TextView>(R.id.sub_discount_price)
        val discountPercent = root.findViewById<TextView>(R.id.sub_discount_percent)
        val tvRenewalPrice = root.findViewById<TextView>(R.id.sub_renewal_price)
        val describePeriodPrice = root.findViewById<TextView>(R.id.sub_describe_period_price)
        val tvRenewalNotice = root.findViewById<TextView>(R.id.sub_renewal_notice)
        val checkBox = root.findViewById<View>(R.id.sub_renewal_check_box)
        // Decided on each click: a renewal box that is a CheckBox is read through isChecked, any
        // other view through isSelected, and a missing box counts as checked.
        root.findViewById<View>(R.id.sub_bt_pay)?.setOnClickListener {
            //续费复选框是否选中
            val isCheck = if (checkBox is CheckBox) checkBox.isChecked else checkBox?.isSelected
                ?: true
            // Falls back to channel 1 when there is no callback or it returns null.
            val channel = subCallback?.getPayChannel(product) ?: 1
            val entity = product
            if (entity != null && entity.isSubProduct()) {
                if (isCheck) {
                    clickPay(product, channel)
                } else {
                    // For an unchecked subscription, the callback hears of the click, but payment
                    // waits for the renewal notice dialog instead of starting here.
                    subCallback?.clickPay(product)
                    showRenewalNoticeDialog(product, channel)
                }
            } else {
                // Non-subscription products, and a null product, pay without the renewal check.
                clickPay(product, channel)
            }
        }
        // product is read only after findProduct() runs. When it stays null, no price is filled,
        // but onViewBond is still called with null.
        findProduct()
        product?.let {
            // 上报支付页展示
            LogUtil.log("XhReport", "event = pay_show")
            // pay_show is reported only from the main process. The log line is written either way.
            if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
                ReportCore.reportEvent("pay_show", null, false)
            }
            // Amounts are truncated to two decimals: a price of 2999 shows as 29.99. The saving
            // below is price minus showPrice, e.g. 2999 - 1499 = 1500, which shows as 15.00.
            val mOriginPrice = BigDecimal(it.sku.price).divide(BigDecimal(100), 2, RoundingMode.DOWN)//原价
            val subPositive = it.sku.price - it.sku.showPrice
            val mDiscountPrice =
                BigDecimal(subPositive).divide(BigDecimal(100), 2, RoundingMode.DOWN) // 优惠差价
            //折扣价格是否有小数位
            val priceScale = if (it.sku.showPrice % 100 > 0) 2 else 0
            val mPrice = BigDecimal(it.sku.showPrice).divide(
                BigDecimal(100),
                priceScale,
                RoundingMode.DOWN
            ) // 打折后的价格
            val subscribePrice =
                BigDecimal(it.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            //折扣率的小数位
            val discount = mPrice.divide(mOriginPrice, 2, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP)

            // Days of -1 or 0 give an empty period text for the renewal hint.
            val mRenewalPeriod = if (it.sku.days == -1 || it.sku.days == 0)
                "" else it.getRenewalPeriod()
            originPrice?.text = mOriginPrice.toPlainString()
            price?.text = mPrice.toPlainString()
            discountPrice?.text = mDiscountPrice.toPlainString()
            discountPercent?.text = discount.toPlainString()

            // The period description line is shown only when disDesPrice has non-blank text, and
            // hidden otherwise.
            if (it.disDesPrice.isNotBlank()) {
                describePeriodPrice?.apply {
                    isVisible = true
                    text = it.disDesPrice
                }
            } else {
                describePeriodPrice?.isVisible = false
            }

            // Renewal price and hint are filled only for subscription products; for other products
            // those views keep whatever text they had.
            if (it.isSubProduct()) {
                tvRenewalPrice?.text = subscribePrice.toPlainString()
                tvRenewalNotice?.text = activity.getString(
                    R.string.string_renewal_hint,
                    subscribePrice.toPlainString(),
                    mRenewalPeriod
                )
            }
        }
        subCallback?.onViewBond(product)
    }
}
