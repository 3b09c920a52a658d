/*
 * Callback receiving the ExplainScope together with the permissions denied at that moment; both
 * arguments are non-null.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.ArrayList;

public interface PermissionDeniedCallback {

    void onPermissionsDenied(@NonNull ExplainScope permissionChain, @NonNull ArrayList<String> snapshotDeniedPermissions);

}
