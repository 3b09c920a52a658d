/*
 * Sizes and styles the product cards for the subscribe page. Card width depends on how many
 * products the base adapter holds when each holder is created. Once a card is bound, the price
 * text the base class wrote is restyled in place with larger digits.
 */
package com.ixrivia.pay.ui

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.utils.SubSpannableUtil
import com.ixrivia.pay.R
import app.result.DisplayUtil

class SubProductAdapter(page: String) : SubBaseProductAdapter(page) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sub_product_item, parent, false)
        // More than three cards gives about 3.5 cards per screen width, for example 1080 / 3.5 =
        // 308 px. That value is raised to pay_dp_104 if it is smaller. Exactly three cards keeps
        // the width set in the layout.
        if (products.size > 3) {
            val width = (Resources.getSystem().displayMetrics.widthPixels / 3.5).toInt()
            view.layoutParams.width = width.coerceAtLeast(parent.context.resources.getDimensionPixelSize(R.dimen.pay_dp_104))
        } else if (products.size <= 2) {
            val layoutParams = view.layoutParams
            // One or two cards each take half the screen width minus 33dp.
            layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels / 2) -
                DisplayUtil.dpToPx(parent.context, 33f)
            if (products.size == 1) {
                // A single card is pushed right toward the middle. On a 1080 px screen where 16, 8
                // and 4dp come to 48, 24 and 12 px, this gives (540 − 48 − 24) / 2 = 234 and a
                // shift of 246 px.
                val exceptLeftRightMargin =
                    (Resources.getSystem().displayMetrics.widthPixels / 2) -
                        DisplayUtil.dpToPx(parent.context, 16f)
                val centerMargin = DisplayUtil.dpToPx(parent.context, 8f)
                val width = (exceptLeftRightMargin - centerMargin) / 2
                view.translationX =
                    (width + DisplayUtil.dpToPx(parent.context, 4f)).toFloat()
            }
        }
        return ProductViewHolder(view)
    }

    class ProductViewHolder(view: View) : BaseViewHolder(view) {
        override fun setDeleteLineText(sourceText: String): CharSequence {
            return SubSpannableUtil.addDeleteLine(sourceText, "&")
        }

        override fun onProductBound(product: ProductEntity) {
            // This reads the text the base adapter has already bound, so the restyling depends on
            // that text being set first.
            var price: String = tvProductPrice?.text.toString()
            val sign: String = itemView.context.getString(R.string.pay_str_sub_money_symbol)
            val sPoint = price.indexOf(sign)
            val weekPoint = price.indexOf("/")
            // The price is restyled only when it starts with the currency symbol. Otherwise it
            // stays as plain text.
            if (sPoint == 0) {
                val sizeSign = AbsoluteSizeSpan(16, true)
                val numSize = AbsoluteSizeSpan(30, true)
                val weekNum = AbsoluteSizeSpan(12, true)
                // The sizes are in dp: 16 for the symbol, 30 for the amount, and 12 for everything
                // from the first "/" to the end. For a price shaped like symbol + "12/week", "12"
                // gets 30 and "/week" gets 12.
                val ssb: SpannableString = if (weekPoint > -1) {
                    SpannableString(price).apply {
                        setSpan(sizeSign, sPoint, sign.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(numSize, sign.length, weekPoint, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(weekNum, weekPoint, price.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    SpannableString(price).apply {
                        setSpan(sizeSign, sPoint, sign.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(numSize, sign.length, price.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                tvProductPrice?.text = ssb
            }
        }
    }
}
