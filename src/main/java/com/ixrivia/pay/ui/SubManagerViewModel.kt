/*
 * Holds the LiveData a subscription screen observes and fills it from coroutines in
 * viewModelScope, which are cancelled when the ViewModel is cleared. loadSubInfo sets
 * statusLiveData to true before its query and back to false after it. loadProducts keeps only the
 * skus of one channel. The two queryUserInfo overloads pair a user with subscription info inside a
 * ResultState. Values are set directly, which viewModelScope's main dispatcher allows.
 */
package com.ixrivia.pay.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.base.subscribe.PaySdkManager
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.ixrivia.pay.PayHelper
import kotlinx.coroutines.launch
import app.result.ResultState
import config.PayConstants

class SubManagerViewModel : ViewModel() {

    /**
     * vipUserLiveData hands out this same mutable instance, created on first access.
     */
    private val vipUserLiveDataLazy by lazy { MutableLiveData<ResultState<Pair<User?, SubscribeInfo?>>>() }

    val vipUserLiveData get() = vipUserLiveDataLazy

    /**
     * Stays false until a queryIsOnSubscribe call has finished.
     */
    val onSubscribeLiveData = MutableLiveData(false)

    /** The subscription of the channel loadSubInfo asked for; null when it has none. */
    val subInfoLiveData = MutableLiveData<SubscribeInfo?>()

    /** True while loadSubInfo runs. */
    val statusLiveData = MutableLiveData<Boolean>()

    fun loadSubInfo(channel: PayConstants.PayChannel) {
        viewModelScope.launch {
            statusLiveData.value = true
            // A query that fails counts as no subscription.
            subInfoLiveData.value = runCatching { PaySdk.querySubscribeInfo(channel.code) }.getOrNull()
            // This runs even after a failed query, because runCatching keeps the exception inside
            // the coroutine.
            statusLiveData.value = false
        }
    }

    /** The products page's skus on the channel loadProducts asked for. */
    val products = MutableLiveData<List<Sku>>()

    fun loadProducts(channel: PayConstants.PayChannel) {
        // Calls made close together run at the same time, and whichever finishes last sets
        // products.
        viewModelScope.launch {
            // A failed query leaves the list as it was. The store's products are fetched with the
            // skus on Huawei's channel.
            runCatching { PaySdk.querySkus(PaySdkManager.PAGE_MULTIPLE, channel == PayConstants.PayChannel.HuaWei) }
                .getOrNull()?.let { skus -> products.value = skus.filter { it.payChannel == channel.code } }
        }
    }

    fun queryIsOnSubscribe() {
        viewModelScope.launch {
            onSubscribeLiveData.value = PaySdk.isOnSubscribe()
        }
    }

    fun queryUserInfo() {
        viewModelScope.launch {
            try {
                // If the refresh gives null, observers get a ResultState with null data and -1
                // codes, and no subscription query is made.
                val userInfo = PayHelper.refreshUserInfo(null) ?: run {
                    vipUserLiveData.value = ResultState(null, -1, -1)
                    return@launch
                }
                //同步一次订阅信息
                val subscribeInfo = PaySdkManager.querySubscribeInfo(
                    listOf(1, 0, 5)
                )
                vipUserLiveData.value = ResultState(Pair(userInfo, subscribeInfo))
            } catch (ex: Exception) {
                // An Exception from either query reaches observers inside the ResultState instead
                // of propagating.
                vipUserLiveData.value = ResultState(null, -1, exception = ex)
            }
        }
    }

    fun queryUserInfo(cacheUserInfo: User?) {
        viewModelScope.launch {
            try {
                // A non-null cacheUserInfo is used as it is and skips the refresh. A null one
                // falls back to refreshUserInfo, and a null result from that ends the same way as
                // the overload without arguments.
                val userInfo = cacheUserInfo ?: PayHelper.refreshUserInfo(null) ?: run {
                    vipUserLiveData.value = ResultState(null, -1, -1)
                    return@launch
                }
                //查询一次订阅信息
                val subscribeInfo = PaySdkManager.querySubscribeInfo(
                    listOf(1, 0, 5)
                )
                vipUserLiveData.value = ResultState(Pair(userInfo, subscribeInfo))
            } catch (ex: Exception) {
                vipUserLiveData.value = ResultState(null, -1, exception = ex)
            }
        }
    }

}
