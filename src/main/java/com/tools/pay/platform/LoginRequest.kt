/*
 * Holds the activity and arbitrary data passed to a login call.
 */
package com.tools.pay.platform

import android.app.Activity

data class LoginRequest(
    val activity: Activity? = null,
    val data: Any? = null,
)
