/*
 * Tracks offer countdowns per SKU tag by storing a start timestamp under "start_time_<tag>" in
 * ProductCountDownSpStore. A countdown ends at start plus interval hours. The home page shows the
 * single product's timer while it runs, otherwise the multiple product's, with tags resolved
 * through PaySdkManager.getTimerTag.
 */
package com.base.subscribe.manager

import androidx.annotation.Keep
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import app.subscribe.ui.ProductCountDownSpStore

@Keep
object ProductDownTimeManager {

    const val ONE_HOUR = 60 * 60 * 1000L
    const val TIME_INIT = -1L

    const val INTERVAL_TIME = 10L

    val END_TIME = arrayListOf("00", "00", "00", "00")

    /**
     * When null, isShowSingle returns false and the home timer uses mMultipleProduct.
     */
    var mSingleProduct: ProductEntity? = null

    var mMultipleProduct: ProductEntity? = null

    private fun isTimeNeedInit(skuTag: String): Boolean {
        val startTime = getStartTime(skuTag)
        return startTime == TIME_INIT
    }

    @JvmOverloads
    fun getAllRemainderTime(skuTag: String, interval: Int, unit: Long = ONE_HOUR): Long {
        val startTime = ProductCountDownSpStore.spInstance.value.getLong("start_time_$skuTag", TIME_INIT)
        // Example: start T, interval 2, ONE_HOUR gives end T+7,200,000; at T+3,600,000 it returns
        // 3,600,000. An unset start (-1) gives an end long past, so 0.
        val endTime = startTime + unit * interval
        val nowTime = System.currentTimeMillis()
        return Math.max(endTime - nowTime, 0L)
    }

    // Start time is stored per SKU tag; TIME_INIT means the countdown has not started
    fun getStartTime(skuTag: String): Long {
        return ProductCountDownSpStore.spInstance.value.getLong("start_time_$skuTag", TIME_INIT)
    }

    fun isTimeEnd(skuTag: String, interval: Int): Boolean {
        val startTime = ProductCountDownSpStore.spInstance.value.getLong("start_time_$skuTag", TIME_INIT)
        // This always uses hours; an end equal to now counts as ended.
        val endTime = startTime + interval * ONE_HOUR
        return endTime <= System.currentTimeMillis()
    }

    fun resetStartTime(skuTag: String) {
        ProductCountDownSpStore.spInstance.value.putLong("start_time_$skuTag", TIME_INIT)
    }


    fun saveStartTime(skuTag: String, time: Long) {
        // First write wins until resetStartTime restores TIME_INIT.
        if (isTimeNeedInit(skuTag)) {
            ProductCountDownSpStore.spInstance.value.putLong("start_time_$skuTag", time)
        }
    }

    fun isHomeShowTimer(): Boolean {
        return getHomeAllRemainderTime() > 0
    }

    fun isShowSingle(): Boolean {
        if (mSingleProduct != null) {
            var oldTag = ""
            val page = PaySdkManager.PAGE_SINGLE
            // oldTag is read right after this call, so only a tag delivered before it returns is
            // used.
            PaySdkManager.getTimerTag(mSingleProduct?.sku, page) { oldTag = it }
            val isSingleEnd =
                isTimeEnd(oldTag, mSingleProduct?.external?.interval ?: 0)
            return !isSingleEnd
        }
        return false
    }

    fun getHomeAllRemainderTime(): Long {
        val showSingle = isShowSingle()
        val page: String
        val product: ProductEntity?
        val interval: Int
        if (showSingle) {
            page = PaySdkManager.PAGE_SINGLE
            product = mSingleProduct
            interval = product?.external?.interval ?: 0
        } else {
            page = PaySdkManager.PAGE_MULTIPLE
            product = mMultipleProduct
            interval = product?.external?.interval ?: 0
        }
        var result = 0L
        var oldTag = ""
        PaySdkManager.getTimerTag(product?.sku, page) {
            oldTag = it
        }
        // With no product the result stays 0, so isHomeShowTimer is false.
        product?.let {
            result = getAllRemainderTime(oldTag, interval)
        }
        return result
    }

}
