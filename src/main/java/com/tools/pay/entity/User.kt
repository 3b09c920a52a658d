/*
 * Holds a user profile that Gson fills from the server's JSON. The integer VIP flags stay private
 * and are read through Boolean properties, and the expiry timestamp is turned into a date string.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat

data class User(
    //用户ID
    @SerializedName("id")
    var id: String = "",

    //bizId
    @SerializedName("bizId")
    var bizId: String = "",

    //用户名称
    @SerializedName("name")
    var name: String = "",

    //昵称
    @SerializedName("nickName")
    var nickName: String? = "",

    //头像
    @SerializedName("avatar")
    var avatar: String? = "",

    //是否vip
    @SerializedName("isVip")
    private var vip: Int = 0,

    //是否为老用户
    @SerializedName("isOld")
    private var isOld: Int = 0,

    //是否永久vip
    @SerializedName("isForeverVip")
    private var foreverVip: Int = 0,

    //到期时间
    @SerializedName("vipExpireTime")
    var vipExpireTimeTimestamp: Long = 0L,

    /**
     * open id
     */
    @SerializedName("openId")
    var openId: String? = null,

    /**
     * paymentThirdPlatformUserId
     */
    @SerializedName("paymentThirdPlatformUserId")
    var paymentThirdPlatformUserId: String? = null,

    /**
     * 用户手机号
     */
    @SerializedName("phoneNum")
    var phoneNum: String? = null,

    /**
     * 是否新用户
     */
    @SerializedName("isNewUser")
    var isNewUser: Boolean? = null,
) {

    companion object {
        /**
         * One formatter is shared by every User and uses the device's default time zone, so the
         * same timestamp can show a different date in another zone.
         */
        private val format: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
    }

    val isForeverVip: Boolean get() {
        // Only the exact value 1 counts as true; 0 or any other number is false.
        return foreverVip == 1
    }

    val isVip: Boolean get() {
        return vip == 1
    }

    /**
     * 返回数据格式 2022/04/01
     */
    fun getExpireTime(): String {
        // The Long is read as epoch milliseconds. For example, 1648771200000 gives 2022/04/01, and
        // the default 0 gives 1970/01/01 in zones at or east of UTC.
        return format.format(vipExpireTimeTimestamp)
    }
}
