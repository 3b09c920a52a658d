/*
 * Immutable holder of two auto-renewal flags and a URL, carried inside AppPayConfig.
 */
package com.ixrivia.pay

import androidx.annotation.Keep

@Keep
data class AutoRenewalConfig(
    val autoRenewalCheckedUseXH: Boolean,
    val autoRenewalChecked: Boolean,
    val autoRenewalUrl: String
)
