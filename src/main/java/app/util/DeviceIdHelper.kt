/*
 * Returns the device id held in DeviceIdStore, creating or reloading it when it is empty or
 * invalid. A new id is also written to the "utils" preferences and to system settings. It is tied
 * to the current app key stored under "ta:" plus the id, and a mismatch discards the id and
 * generates another through a recursive call.
 */
package app.util

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import app.archive.DeviceIdStore
import deviceinfo.AppInfo

fun getDeviceId(context : Context, updateDeviceInfo : Boolean) : String {
    if (TextUtils.isEmpty(DeviceIdStore.deviceId) || DeviceIdStore.isInvalid(DeviceIdStore.deviceId)) {
        if (updateDeviceInfo) {
            val newDeviceId = DeviceIdStore.generateDeviceId(context)
            DeviceIdStore.deviceId = newDeviceId
            val editor = context.getSharedPreferences("utils", 0).edit()
            editor.putString("tm", newDeviceId)
            editor.commit()
            // Also keep a copy in the system settings; failures are ignored.
            val contentResolver = context.contentResolver
            try {
                Settings.System.putString(contentResolver, "android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC760}", DeviceIdStore.deviceId)
            } catch (e: Exception) {
            }
        } else {
            DeviceIdStore.loadDeviceId(context)
        }
        val storedAppKey: String? = context.getSharedPreferences("utils", 0).getString(("ta:" + DeviceIdStore.deviceId), null)
        val appKey: String = AppInfo.getAppKey(context)
        if (TextUtils.isEmpty(storedAppKey)) {
            DeviceIdStore.saveDeviceId(context, DeviceIdStore.deviceId, appKey)
        } else if (storedAppKey != appKey) {
            DeviceIdStore.saveDeviceId(context, DeviceIdStore.deviceId, null)
            DeviceIdStore.deviceId = null
            return getDeviceId(context, true)
        }
    }

    // Throws NullPointerException if the id is still null after loading.
    return DeviceIdStore.deviceId!!
}
