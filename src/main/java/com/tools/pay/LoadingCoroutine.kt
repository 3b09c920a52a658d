package com.tools.pay

import android.app.Activity

/**
 * Shows the loading indicator on [activity] while [AlternatePlatform.collectFlow] runs.
 */
internal suspend fun showLoadingWhile(activity: Activity) {
    PaySdk.showLoading(activity)

    try {
        AlternatePlatform.collectFlow()
    } finally {
        // Reached whether collectFlow returns normally, throws or is cancelled.
        PaySdk.hideLoading(activity)
    }
}
