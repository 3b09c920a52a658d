package com.tools.pay

import android.app.Activity

/**
 * Shows the loading indicator on [activity] while [AlternatePlatform.collectFlow] runs.
 */
internal suspend fun showLoadingWhile(activity: Activity) {
    PaySdk.showLoading(activity)

    AlternatePlatform.collectFlow()

    // Reached only when collectFlow returns normally; an exception skips hiding.
    PaySdk.hideLoading(activity)
}
