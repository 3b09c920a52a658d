/*
 * Passes the map of permission names to granted flags from a multi-permission request to the
 * fragment, inside its withPermissionResult wrapper.
 */
package com.telvotor.identify.base.permission.request

import androidx.activity.result.ActivityResultCallback

internal class NormalPermissionCallback(private val fragment: InvisibleFragment) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        fragment.withPermissionResult { fragment.requestNormalPermissionResult(result) }
    }
}
