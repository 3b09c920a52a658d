/*
 * String callback that only logs the current product's SKU tag at info level.
 */
package app.sub

import app.subscribe.ui.Logger2

internal object PayWayLogger : (String) -> Unit {
	override fun invoke(skuTag: String) {
		Logger2.info("MultProductFragment", "updatePayWay() 当前商品的特征值 => $skuTag")
	}
}
