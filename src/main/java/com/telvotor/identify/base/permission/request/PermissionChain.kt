/*
 * Declares a class constructed from a permission request and a request callback.
 */
package com.telvotor.identify.base.permission.request

class PermissionChain(pb: PermissionRequest, chainTask: PermissionRequestCallback)
