package permission

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/** Starts runtime permission requests for an activity. */
class PermissionHelper(private val activity: FragmentActivity) {
    fun permissions(permissions: List<String>) = PermissionRequestBuilder(activity).permissions(permissions)
}

/**
 * One runtime permission request, run by PermissionX. [reasonCallback] runs instead of the result
 * when the user has denied and the system suggests explaining why.
 */
class PermissionRequestBuilder(private val activity: FragmentActivity) {
    private var permissions: List<String> = emptyList()
    var reasonCallback: (() -> Unit)? = null

    fun permissions(permissions: List<String>): PermissionRequestBuilder {
        this.permissions = permissions
        return this
    }

    fun request(callback: (Boolean) -> Unit) {
        val builder = PermissionX.init(activity).permissions(permissions)
        reasonCallback?.let { reason -> builder.onExplainRequestReason { _, _ -> reason() } }
        builder.request { allGranted, _, _ -> callback(allGranted) }
    }
}
