/*
 * Mirrors the payment SDK's user and subscription state into local storage and passes the results
 * to callers. Queries, single updates and emissions from the SDK user flow all pass through
 * createUserInfo and then parseUserInfo, which writes the record and separate VIP keys to
 * UserInfoSp. isForeverVip and vipExpireTimeTimestamp read those stored keys, so they reflect the
 * last save. isLogin and isVip ask PaySdk directly. Callback variants launch on mainScope with
 * Dispatchers.Main.
 */
package com.base.subscribe

import android.annotation.SuppressLint
import androidx.annotation.Keep
import app.sub.FailureCallback
import app.subscribe.ui.ExceptionHandlerContext
import app.subscribe.ui.Logger2
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.sp.UserInfoSp
import com.base.subscribe.utils.mainScope
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object UserManager {
    private const val TAG = "UserManager"

    fun isLogin(): Boolean = PaySdk.isLogin()


    fun queryRenewalStatus(callback: ((Boolean) -> Unit)? = null) {
        val safeCallback = FailureCallback(callback)
        // The exception handler gets the callback wrapped in FailureCallback, while a successful
        // query invokes the raw callback.
        mainScope.launch(ExceptionHandlerContext(safeCallback) + Dispatchers.Main) {
            val subScribe = queryRenewalStatus()
            // renewalStatus 1 means auto-renewal is active
            callback?.invoke(subScribe?.renewalStatus == 1)
        }
    }

    fun fetchUserInfo(onSuccess: ((userInfo: UserInfo?) -> Unit)? = null) {
        // No callback is given to the handler, so if queryUser throws, onSuccess is never invoked.
        mainScope.launch(ExceptionHandlerContext(null) + Dispatchers.Main) {
            val userInfo: UserInfo? = queryUser()
            onSuccess?.invoke(userInfo)
        }
    }

    /**
     * Reads the flag parseUserInfo stored, defaulting to false when nothing has been saved.
     */
    val isForeverVip: Boolean
        get() = UserInfoSp.instance.getBoolean("key_is_forever_vip", false)

    /**
     * 更新用户数据
     */
    fun updateUserInfo(user: User?,onEnd:((userInfo:UserInfo?)->Unit)?=null) {
        mainScope.launch(ExceptionHandlerContext(null) + Dispatchers.Main) {
            var userInfo: UserInfo? = null
            // A null user skips storage entirely, leaving any stored data untouched, and onEnd
            // receives null.
            if (user != null) {
                val isSub = PaySdk.isOnSubscribe()
                userInfo = createUserInfo(user, isSub)
                parseUserInfo(userInfo)
            }
            onEnd?.invoke(userInfo)
        }
    }

    fun createUserInfo(user: User, isSub: Boolean): UserInfo {
        val settingInfo = UserInfo().apply {
            id = user.id
            bizId = user.bizId
            name = user.name
            nickName = user.nickName
            avatar = user.avatar
            isVip = user.isVip
            isForeverVip = user.isForeverVip
            vipExpireTimeTimestamp = user.vipExpireTimeTimestamp
            paymentThirdPlatformUserId = user.paymentThirdPlatformUserId
            // Renewal comes from a separate PaySdk.isOnSubscribe call, not from the User object.
            isRenewal = isSub
            openId = user.openId
            phoneNum = user.phoneNum
        }
        return settingInfo
    }


    /**
     * 获取本地存储的用户信息
     */
    fun getLocalUserInfo(): UserInfo? {
        return UserInfoSp.instance.getUserInfo()
    }

    suspend fun logout(): Boolean {
        val result = PaySdk.logout()
        if (result) {
            Logger2.info(TAG, "logout success")
            // Local data is cleared only when the SDK reports success; a failed logout keeps it.
            UserInfoSp.instance.clearAll()
        } else {
            Logger2.info(TAG, "logout failed")
        }
        return result
    }

    suspend fun queryUser(): UserInfo? {
        val user = PaySdk.queryUser()
        // The subscription check runs even when the user is null.
        val isSub = PaySdk.isOnSubscribe()
        Logger2.debug(TAG, "userInfo:$user, isSub:$isSub")
        if (user == null) {
            return null
        }

        val userInfo = createUserInfo(user, isSub)
        parseUserInfo(userInfo)
        return userInfo
    }

    fun parseUserInfo(result: UserInfo) {
        val sp = UserInfoSp.instance
        sp.saveUserInfo(result)
        sp.putBoolean("key_vip_state", result.isVip)
        sp.putLong("key_vip_finish_at", result.vipExpireTimeTimestamp)
        sp.putBoolean("key_is_forever_vip", result.isForeverVip)
        // A null third-party id is stored as an empty string.
        sp.savePaymentThirdPlatformUserId(result.paymentThirdPlatformUserId ?: "")
    }

    /**
     * 获得VIP时间戳
     */
    fun vipExpireTimeTimestamp(): Long {
        val sp = UserInfoSp.instance
        // Returns 0L when no expiry has been stored.
        return sp.getLong("key_vip_finish_at", 0L)
    }

    /**
     * 是否为VIP
     */
    fun isVip(): Boolean = PaySdk.isVip()


    /**
     * 监听用户信息更新
     */
    suspend fun observerUserFlow(onEnd: ((userInfo: UserInfo?) -> Unit)? = null) {
        // Collection suspends the caller for as long as the flow emits. Each emission starts its
        // own coroutine through updateUserInfo, so collection does not wait for storage.
        PaySdk.getUserFlow().collect {
           updateUserInfo(it,onEnd)
        }
    }

    @SuppressLint("SuspiciousIndentation")
    suspend fun queryRenewalStatus(): SubscribeInfo? {
       return PaySdk.querySubscribeInfo()

    }
}
