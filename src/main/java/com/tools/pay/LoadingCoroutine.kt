package com.tools.pay

import android.app.Activity

/**
 * Shows the loading indicator on [activity] while [AlternatePlatform.pollPayResult] runs.
 */
internal suspend fun showLoadingWhile(activity: Activity) {
    PaySdk.showLoading(activity)

    try {
        AlternatePlatform.pollPayResult()
    } finally {
        // Reached whether pollPayResult returns normally, throws or is cancelled.
        PaySdk.hideLoading(activity)
    }
}
