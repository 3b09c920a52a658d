/*
 * Builds the callback string from the sku name and the price run together, followed by a comma,
 * the sku type, another comma and the tag. For example, "Pro", "9.9", "sub" and "t1" give
 * "Pro9.9,sub,t1". A null sku writes the text "null" in its fields.
 */
package app.sub

import com.tools.pay.entity.Sku

class SkuPriceTagCallback(
    private val sku: Sku?,
    private val tag: String,
    private val callback: ((String) -> Unit)?,
) : (String) -> Unit {
    override fun invoke(price: String) {
        callback?.invoke(
            buildString {
                append(sku?.name)
                append(price)
                append(',')
                append(sku?.skuType)
                append(',')
                append(tag)
            }
        )
    }
}
