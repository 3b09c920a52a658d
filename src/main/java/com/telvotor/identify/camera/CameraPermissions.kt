/*
 * Lists the runtime permissions the camera needs and checks whether the first entry, the camera
 * permission, is currently granted.
 */
package com.telvotor.identify.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object CameraPermissions {
    val PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
    )
    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED

    }
}
