/*
 * Immutable value holder bundling two keys, an app id, a token, a version code and a nested
 * AutoRenewalConfig; @Keep keeps shrinkers from stripping or renaming it.
 */
package com.ixrivia.pay

import androidx.annotation.Keep

@Keep
data class AppPayConfig(
    val umengAppKey: String,
    val umengPushSecret: String,
    val autoRenewalConfig: AutoRenewalConfig,
    val wxAppId: String,
    val token: String,
    val versionCode: Int
)
