/*
 * Persists a UserInfo as Gson JSON and a payment user id string in the user_sp file, through one
 * lazily created shared instance.
 */
package com.base.subscribe.sp

import app.subscribe.ui.Logger2
import com.base.subscribe.bean.UserInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserInfoSp : BaseSharePrefs() {
    override fun getSPName(): String {
        return "user_sp"
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        // A null userInfo is stored as an empty string, which getUserInfo turns back into null.
        val json = if (userInfo == null) "" else Gson().toJson(userInfo)
        Logger2.log("UserInfoSp", "sp-user:$json")
        putString("key_user_info", json)
    }

    fun getUserInfo(): UserInfo? {
        val string = getString("key_user_info", "")
        return if (string.isEmpty()) null else Gson().fromJson<UserInfo>(string, TypeToken.get(UserInfo::class.java).type)
    }

    fun savePaymentThirdPlatformUserId(id: String) {
        putString("paymentThirdPlatformUserId", id)
    }

    /**
     * Empty string when no id was saved.
     */
    val paymentThirdPlatformUserId: String
        get() = getString("paymentThirdPlatformUserId", "")

    companion object {
        val instance: UserInfoSp by lazy { UserInfoSp() }
    }
}
