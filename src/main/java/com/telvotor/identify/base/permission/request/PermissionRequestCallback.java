/*
 * Callback contract for a permission request: it receives the denied permissions, exposes the
 * PermissionChain being run, and finishes the request.
 */
package com.telvotor.identify.base.permission.request;

import java.util.ArrayList;

public interface PermissionRequestCallback {

    void onPermissionsResult(ArrayList<String> deniedPermissions);

    PermissionChain getRequest();

    void finish();
}
