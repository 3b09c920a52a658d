/*
 * Does the same merge as SkuChangeHandler, except that for a known tag it always calls putPaySku
 * without comparing pay channels. An empty map gets a newly created entity, stored in entityRef
 * and under the tag. A new tag on a non-empty map is ignored.
 */
package app.sub

import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

class SkuEntityUpdater(
	val entityMap: ConcurrentHashMap<String, ProductEntity>,
	val sku: Sku,
	val entityRef: Ref.ObjectRef<ProductEntity?>,
	val autoRenew: Boolean,
	val productType: String,
	val payChannelConfig: PayChanelConfig?
) : (String) -> Unit {
	override fun invoke(skuTag: String) {
		if (entityMap.containsKey(skuTag)) {
			entityMap[skuTag]?.putPaySku(sku.payChannel, sku)
		} else if (entityMap.isEmpty()) {
			entityRef.element = SkuDataHolder.createNewSkuDetail(
				autoRenew,
				productType,
				sku,
				payChannelConfig
			)
			// If createNewSkuDetail returns null, entityRef holds null and the map stays empty.
			entityRef.element?.let { entity ->
				entityMap[skuTag] = entity
			}
		}
	}
}
