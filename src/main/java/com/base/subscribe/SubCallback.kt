/*
 * Declares the callbacks a host supplies to hear of payment results, login, product-item selection
 * and clicks, pay clicks and page display. Most of them carry a source string and the
 * ProductEntity involved, which may be null.
 */
package com.base.subscribe

import androidx.annotation.Keep
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.adapter.ProductAdapter

/**
 * * SubCallback
 * * Description：订阅回调，除 paySuccess 外均有空的默认实现，可按需重写
 */
@Keep
interface SubCallback {


    fun paySuccess(source: String, productEntity: ProductEntity?)

    fun payFailed(source: String, productEntity: ProductEntity?, code: Int, msg: String) {

    }

    fun loginSuccess(userBean: UserInfo?) {

    }

    /**
     * The default does nothing and returns false, so a host must override this to return true.
     */
    fun onLogin(isExitDialog: Boolean): Boolean {
        return false
    }

    fun onSelectedProductItem(
        source: String, productEntity: ProductEntity?, position: Int,
        viewholder: ProductAdapter.BaseProductViewHolder
    ) {

    }

    fun clickProductItem(
        source: String, productEntity: ProductEntity?, position: Int,
        viewholder: ProductAdapter.BaseProductViewHolder
    ) {

    }

    fun clickPay(source: String, productEntity: ProductEntity?) {
    }

    fun onPageShow(source: String) {

    }

}
