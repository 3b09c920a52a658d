package com.base.subscribe.bean

import androidx.annotation.Keep

/**
 * The pay SDK's user as the subscribe pages store it (UserManager.createUserInfo, UserInfoSp).
 */
@Keep
class UserInfo {
    var id: String = ""
    var bizId: String = ""
    var name: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var isVip: Boolean = false
    var isForeverVip: Boolean = false
    var isRenewal: Boolean = false
    var vipExpireTimeTimestamp: Long = 0L
    var paymentThirdPlatformUserId: String? = null
    var openId: String? = null
    var phoneNum: String? = null
}
