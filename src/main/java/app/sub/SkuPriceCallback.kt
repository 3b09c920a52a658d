/*
 * Passes the callback the sku name, the price and the sku type joined with no separator. For
 * example, "Pro", "9.9" and "sub" give "Pro9.9sub", and a null sku puts "null" in both sku slots.
 */
package app.sub

import com.tools.pay.entity.Sku

class SkuPriceCallback(
    private val sku: Sku?,
    private val callback: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(price: String) {
        callback?.invoke("${sku?.name}$price${sku?.skuType}")
    }
}
