/*
 * Loads the multi-product SKU list from PaySdk and reports each stage to the UI as ProductAction
 * values written to uiState. fetchProduct runs fetchSkuList, then either onSkuResult or
 * onSkuError, and both paths call selectDefaultProduct. That method reads, and may flag, entries
 * in the shared products list, which findSelectedProduct reads later.
 */
package com.base.subscribe.module.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscribe.ui.BooleanContextElement
import app.subscribe.ui.Logger2
import app.subscribe.ui.DefaultPayChannel
import app.subscribe.ui.ProductAction
import app.subscribe.ui.ProductContextElement
import app.subscribe.ui.ProductListItem
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.RxLauncher
import com.tools.pay.PaySdk
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MultProductViewModel: ViewModel() {

    /**
     * Replaced only on a non-empty result, so failed or empty queries keep the previous contents
     * for selectDefaultProduct.
     */
    val products = mutableListOf<ProductEntity>()
    val uiState = MutableStateFlow<ProductAction?>(null)
    val actionFlow = uiState.asStateFlow()

    /**
     * Exceptions from the query or merge are caught and routed to onSkuError.
     */
    fun fetchProduct(source: String, isRetry: Boolean) {
        RxLauncher.launch<Unit>(viewModelScope) {
            onRequest = {
                try {
                    val skuList = fetchSkuList(source)
                    onSkuResult(skuList)
                } catch (e: Exception) {
                    onSkuError()
                }
            }
        }

    }


    fun findSelectedProduct() : ProductEntity?{
        return products.find { it.isDefaultSelected }
    }


    /**
     * Returns null rather than an empty list when the SDK gives nothing, which onSkuResult treats
     * as the no-data case.
     */
    private suspend fun fetchSkuList(source: String): List<ProductEntity>? {
        Logger2.d("MultProductViewModel","mSource = $source")
        Logger2.d("MultProductViewModel","多商品网络请求")
        return PaySdk.querySkus(
                PaySdkManager.PAGE_MULTIPLE,
                PaySdkManager.isNeedQueryThirdSku(
                    DefaultPayChannel.config.supportPayChanelList
                )
            ).also { Logger2.d("MultProductViewModel","netList = $it") }
            .takeIf { !it.isNullOrEmpty() }
            ?.let { SkuDataHolder.mergeSkuList(PaySdkManager.PAGE_MULTIPLE, false, it, DefaultPayChannel.config) }
    }

    private suspend fun onSkuResult(skuList: List<ProductEntity>?) {
        if (skuList == null) { // 无商品数据
            selectDefaultProduct()
            delay(10)
            uiState.value = BooleanContextElement(true)
        } else {
            products.clear()
            products.addAll(skuList)
            // StateFlow keeps only the latest value, so these short delays let collectors see each
            // action before the next one overwrites it.
            delay(10)
            Logger2.d("MultProductViewModel","onResult() skuList = ${skuList?.size}")
            uiState.value = BooleanContextElement(false)
            delay(10)
            selectDefaultProduct()
            delay(10)
            uiState.value = ProductListItem(products)
        }
    }

    private suspend fun onSkuError() {
        selectDefaultProduct()
        uiState.value = BooleanContextElement(true)
    }

    private fun selectDefaultProduct() {
        val selected = if (products.isNotEmpty()) {
            val selected = products.filter { it.isDefaultSelected }
            if (selected.isNotEmpty()) {
                // Among flagged products this prefers the last one whose external interval is
                // above zero, e.g. flags on A(interval 0), B(7) and C(3) pick C; if none has a
                // positive interval, the first flagged product wins.
                selected.lastOrNull { it.external?.interval ?: 0 > 0 } ?: selected[0]
            } else {
                // With nothing flagged, the first product is marked default in place, so
                // findSelectedProduct returns it later.
                products[0].apply { products[0].isDefaultSelected = true }
            }
        } else null
        if (selected != null) {
            uiState.value = ProductContextElement(selected)
        } else {
            uiState.value = ProductContextElement(null)
        }
    }
}
