/*
 * Drives a permission request for a PermissionRequest builder. It finishes at once when nothing
 * needs asking, and otherwise hands the request back to the builder with this object as the
 * callback.
 */
package app.permission2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.telvotor.identify.base.permission.request.BasePermissionRequest
import com.telvotor.identify.base.permission.request.PermissionRequest

class AppPermissionRequest(permissionBuilder: PermissionRequest) :
    BasePermissionRequest(permissionBuilder) {

    /**
     * Merges the already granted permissions and the newly passed ones into a set, so duplicates
     * count once. For example, granted {CAMERA} plus [CAMERA, RECORD_AUDIO] requests two; an empty
     * union finishes.
     */
    override fun onRequested(permissions: ArrayList<String>) {
        builder.let {
            val set = HashSet<String>(it.granted).apply {
                addAll(permissions)
            }
            if (set.isNotEmpty()) {
                it.request(set, this)
            } else {
                finish()
            }
        }
    }

    private fun PermissionRequest.isGranted(permission: String): Boolean {
        val activity = activity()!!
        return ContextCompat.checkSelfPermission(
            activity,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Sorts the builder's permissions into granted ones, which are recorded in builder.granted,
     * and missing ones. The activity must be available, or isGranted throws.
     */
    fun requestMissingPermissions() {
        val needRequest = ArrayList<String>()
        builder.let {
            for (permission in it.permissions) {
                if (it.isGranted(permission)) {
                    it.granted.add(permission)
                } else {
                    needRequest.add(permission)
                }
            }
            if (needRequest.isEmpty()) {
                finish()
            } else {
                it.request(it.permissions, this)
            }
        }
    }

}
