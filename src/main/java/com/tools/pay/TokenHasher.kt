package com.tools.pay

import android.content.Context

/**
 * Fallback device token and cached app facts of AccountManager and PayPush.
 */
object TokenHasher {
    var appVersion: String? = null

    fun hash(text: String): String = DeviceUtils.digest(text)

    fun getChannel(context: Context): String = DeviceUtils.getChannel(context)
}
