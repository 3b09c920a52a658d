package com.google.gson.internal

import android.content.Context
import com.base.subscribe.utils.AmountUtil
import com.ixrivia.pay.R
import com.tools.pay.entity.Sku
import com.tools.pay.platform.huaweiSubPrice
import com.tools.pay.platform.huaweiTrialPrice
import config.PayConstants

/** A sku's prices as the AliPay page shows them, in yuan. */
object SkuPriceUtils {

    /**
     * The first payment: for a Huawei sku with the store's product, the store's introductory or
     * own price; else the pay server's price.
     */
    fun formatPrice(sku: Sku): String = AmountUtil.changeF2Y(huaweiTrialPrice(sku))

    /** Each renewal's price per period, e.g. "¥18/month"; empty for a sku that does not renew. */
    fun formatRenewalPrice(sku: Sku, context: Context): String {
        if (sku.skuType != 2) return ""
        val period = PayConstants.formatCycleDesc(sku, context)
        return context.getString(R.string.sub_discount_describe_pirce, AmountUtil.changeF2Y(huaweiSubPrice(sku)), period)
    }
}
