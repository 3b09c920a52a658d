/*
 * Callback for the end of a permission request, receiving non-null granted and denied lists plus
 * the deniedForever flag.
 */
package app.permission;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface PermissionResultCallback {

    void onPermissionsResult(boolean deniedForever,
                             @NonNull ArrayList<String> grantedPermissions,
                             @NonNull ArrayList<String> deniedPermissions);
}
