/*
 * Decides, for a SKU timer tag, whether a product joins the shared list and map, and whether it is
 * selected by default. Auto-renew products reset their start time and are always added. Other
 * products record a start time, and timed ones are added only while their interval has not ended.
 * selectedFlag is shared across calls, so only the first added product whose sku is
 * default-selected keeps that mark.
 */
package app.sub

import android.text.format.DateUtils
import app.subscribe.ui.Logger2
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.base.subscribe.manager.ProductDownTimeManager
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

internal class SkuTimerHandler(
	val autoRenewFlag: Boolean,
	val skuList: MutableList<ProductEntity>,
	val productEntity: ProductEntity,
	val entityMap: ConcurrentHashMap<String, ProductEntity>,
	val tagRef: Ref.ObjectRef<String>,
	val selectedFlag: Ref.BooleanRef,
	val sku: Sku,
	val isTimed: Boolean,
	val skuExternal: SkuExternal
) : (String) -> Unit {
	override fun invoke(timerTag: String) {
		Logger2.info("SkuDataHolder", "当前sku的倒计时特征值 = $timerTag")
		if (autoRenewFlag) {
			ProductDownTimeManager.resetStartTime(timerTag)
			skuList.add(productEntity)
			// The map key comes from tagRef, not from timerTag.
			entityMap[tagRef.element] = productEntity
			if (!selectedFlag.element) {
				// Once a product takes the default, later products are forced to false, so at most
				// one stays selected per shared flag.
				productEntity.isDefaultSelected = sku.defaultSelected
				if (productEntity.isDefaultSelected) {
					selectedFlag.element = true
				}
			} else {
				productEntity.isDefaultSelected = false
			}
		} else {
			val currentTimeMillis = System.currentTimeMillis()
			ProductDownTimeManager.saveStartTime(timerTag, currentTimeMillis)
			// Products that are not timed are always added.
			val shouldAdd = if (isTimed) {
				val spStartTime = ProductDownTimeManager.getStartTime(timerTag)
				Logger2.info("SkuDataHolder", "spStartTime = $spStartTime")
				// With no stored start, the end is interval hours after now. For example, interval
				// 2 gives now plus 7,200,000 ms, which is still in the future, so the comparison
				// is false and .not() makes shouldAdd true.
				if (spStartTime == -1L) {
					(skuExternal.interval * DateUtils.HOUR_IN_MILLIS + currentTimeMillis) < System.currentTimeMillis()
				} else {
					// Otherwise ProductDownTimeManager judges whether the interval has ended;
					// .not() turns "ended" into "do not add".
					ProductDownTimeManager.isTimeEnd(timerTag, skuExternal.interval)
				}.not()
			} else true
			
			if (shouldAdd) {
				skuList.add(productEntity)
				entityMap[tagRef.element] = productEntity
				if (!selectedFlag.element) {
					productEntity.isDefaultSelected = sku.defaultSelected
					if (productEntity.isDefaultSelected) {
						selectedFlag.element = true
					}
				} else {
					productEntity.isDefaultSelected = false
				}
			}
		}
	}
}
