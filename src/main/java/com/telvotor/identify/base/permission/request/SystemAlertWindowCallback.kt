/*
 * Runs when the system-alert-window screen returns and ignores its ActivityResult. It asks the
 * fragment, through withPermissionResult, to handle the outcome.
 */
package com.telvotor.identify.base.permission.request

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class SystemAlertWindowCallback(private val fragment: InvisibleFragment) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        fragment.withPermissionResult { fragment.requestSystemAlertWindowResult() }
    }
}
