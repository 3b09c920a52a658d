package com.base.subscribe

import androidx.annotation.Keep

/**
 * Handed to VipExpireDialog by the host, which shows its rewarded ad when the ad button is tapped.
 */
@Keep
interface AdCallback {
    fun onAdButtonClick()
}
