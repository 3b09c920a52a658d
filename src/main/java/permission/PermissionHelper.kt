package permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionDeniedCallback
import app.permission.PermissionResultCallback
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
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    private var permissions: List<String> = emptyList()
    var reasonCallback: (() -> Unit)? = null
    /** Like [reasonCallback], given the request's scope and the denied permissions. */
    var deniedCallback: PermissionDeniedCallback? = null

    fun permissions(permissions: List<String>): PermissionRequestBuilder {
        this.permissions = permissions
        return this
    }

    fun request(callback: (Boolean) -> Unit) = request(PermissionResultCallback { allGranted, _, _ -> callback(allGranted) })

    /** Like [request], the callback given the granted and denied permissions too. */
    fun request(callback: PermissionResultCallback) {
        val builder = PermissionX.init(activity).permissions(permissions)
        reasonCallback?.let { reason -> builder.onExplainRequestReason { _, _ -> reason() } }
        deniedCallback?.let { denied -> builder.onExplainRequestReason { scope, list -> denied.onPermissionsDenied(scope, ArrayList(list)) } }
        builder.request { allGranted, granted, denied -> callback.onPermissionsResult(allGranted, ArrayList(granted), ArrayList(denied)) }
    }
}
