/*
 * Merges a Sku into a map of ProductEntity keyed by tag. For a known tag it adds the sku under its
 * pay channel, unless the entity already holds a sku on that same channel. For an empty map it
 * creates an entity, publishes it through entityRef and stores it under the tag. A new tag on a
 * non-empty map changes nothing.
 */
package app.sub

import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

internal class SkuChangeHandler(
	private val entityMap: ConcurrentHashMap<String, ProductEntity>,
	private val sku: Sku,
	private val entityRef: Ref.ObjectRef<ProductEntity?>,
	private val autoRenew: Boolean,
	private val productType: String,
	private val payChannelConfig: PayChanelConfig?
) : (String) -> Unit {
	override fun invoke(skuTag: String) {
		when {
			entityMap.containsKey(skuTag) -> {
				val existingEntity = entityMap[skuTag]
				// Example: the stored sku is on channel 1 and the incoming one on channel 2, so
				// putPaySku runs; if both are on channel 1, nothing changes.
				if (existingEntity?.sku == null || 
					sku.payChannel != existingEntity.sku?.payChannel) {
					existingEntity?.putPaySku(sku.payChannel, sku)
				}
			}
			entityMap.isEmpty() -> {
				entityRef.element = SkuDataHolder.createNewSkuDetail(
					autoRenew,
					productType,
					sku,
					payChannelConfig
				)
				entityRef.element?.let { entity -> 
					entityMap[skuTag] = entity 
				}
			}
		}
	}
}
