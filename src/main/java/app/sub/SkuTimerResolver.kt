/*
 * Decides whether a SKU becomes the default-selected product. When it qualifies, the code writes a
 * new ProductEntity into the shared ref; otherwise the ref keeps its earlier value. SKUs that are
 * not timed always qualify, and their stored countdown start is reset. For timed SKUs, a start
 * time is saved the first time the tag has none. After that, the SKU qualifies only while its
 * countdown of external.interval hours has not ended.
 */
package app.sub

import android.text.format.DateUtils
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.base.subscribe.manager.ProductDownTimeManager
import com.tools.pay.entity.Sku
import kotlin.jvm.internal.Ref
import app.subscribe.ui.Logger2

class SkuTimerResolver(
    private val external: SkuExternal,
    private val ref: Ref.ObjectRef<Any?>,
    private val sku: Sku
) : (String) -> Unit {
    override fun invoke(timerTag: String) {
        // In the non-timer branch, the stored start is cleared for this tag and the SKU is always
        // selected.
        if (external.isNotTimerSku()) {
            ProductDownTimeManager.resetStartTime(timerTag)
            ref.element = ProductEntity().apply {
                isDefaultSelected = true
                this.sku = this@SkuTimerResolver.sku
                this.external = this@SkuTimerResolver.external
                // Registers the SKU under its own pay channel in the new entity.
                putPaySku(this@SkuTimerResolver.sku.payChannel, this@SkuTimerResolver.sku)
            }
        } else {
            // The time is taken once here, so the saved start and the fallback check below both
            // use the same instant.
            val currentTimeMillis = System.currentTimeMillis()
            // 存储开始倒计时时间
            if (ProductDownTimeManager.getStartTime(timerTag) == -1L) {
                // 如果开始时间为-1就重新设置
                ProductDownTimeManager.saveStartTime(timerTag, currentTimeMillis)
            }
            // 获取过去持续时间已开始运行倒计时
            val startTime = ProductDownTimeManager.getStartTime(timerTag)
            Logger2.i("SkuDataHolder", "spStartTime = $startTime")
            // If the read still gives -1 after saving, the fallback compares now plus the interval
            // against a slightly later clock reading. That is true for any interval of an hour or
            // more. For example, interval 2 gives now + 7,200,000 ms, which is greater than now.
            val itsTime = if (startTime == -1L) {
                currentTimeMillis + external.interval * DateUtils.HOUR_IN_MILLIS > System.currentTimeMillis()
            } else {
                // 判断时间是否结束
                !ProductDownTimeManager.isTimeEnd(timerTag, external.interval)
            }
            // When the countdown is over, nothing is written, so the caller sees whatever the ref
            // held before.
            if (itsTime) {
                ref.element = ProductEntity().apply {
                    isDefaultSelected = true
                    this.sku = this@SkuTimerResolver.sku
                    this.external = this@SkuTimerResolver.external
                    putPaySku(this@SkuTimerResolver.sku.payChannel, this@SkuTimerResolver.sku)
                }
            }
        }
    }
}
