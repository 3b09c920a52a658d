/*
 * Logs the incoming SKU tag, then asks PaySdkManager for the timer tag of this sku and the tag
 * given to the constructor. The incoming skuTag is only logged. The SkuTimerResolver handed over
 * carries skuExternal, the shared result ref and the sku.
 */
package app.sub

import app.subscribe.ui.Logger2
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.SkuExternal
import com.tools.pay.entity.Sku
import kotlin.jvm.internal.Ref

class SkuTimerTagCallback(
	val sku: Sku,
	val tag: String,
	val skuExternal: SkuExternal,
	val resultRef: Ref.ObjectRef<Any?>
) : (String) -> Unit {
	override fun invoke(skuTag: String) {
		Logger2.info("SkuDataHolder", "createNewSkuDetail skuTag = $skuTag")
		PaySdkManager.getTimerTag(sku, tag, SkuTimerResolver(skuExternal, resultRef, sku))
	}
}
