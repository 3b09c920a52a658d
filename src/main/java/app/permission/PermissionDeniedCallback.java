package app.permission;

import androidx.annotation.NonNull;

import com.telvotor.identify.base.permission.request.PermissionChain;

import java.util.ArrayList;

public interface PermissionDeniedCallback {

    /**
     * Gets the chain and the denied permissions; neither may be null.
     */
    void onPermissionsDenied(@NonNull PermissionChain permissionChain, @NonNull ArrayList<String> snapshotDeniedPermissions);

}
