/*
 * Each call of provider reads PaySdk.context, so PaySdk.init must run before it is used.
 */
package com.tools.pay

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the SDK's preferences file.
 */
object PrefsProvider {
    val provider: () -> SharedPreferences = {
        PaySdk.context.getSharedPreferences("pay_sdk_prefs", Context.MODE_PRIVATE)
    }
}
