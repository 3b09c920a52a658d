// Stand-in for HMS Core's availability check (not served): HMS Core is the Huawei ID app; when it
// is missing, the user is sent to the app market's page for it.
package com.huawei.hms.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

class HuaweiApiAvailability private constructor() {

    fun isHuaweiMobileServicesAvailable(context: Context): Int = try {
        context.packageManager.getPackageInfo(HMS_PACKAGE, 0)
        SUCCESS
    } catch (e: PackageManager.NameNotFoundException) {
        SERVICE_MISSING
    }

    fun resolveError(activity: Activity, code: Int, requestCode: Int) {
        if (code == SERVICE_MISSING) {
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$HMS_PACKAGE")), requestCode)
        }
    }

    companion object {
        const val HMS_PACKAGE = "com.huawei.hwid"
        const val SUCCESS = 0
        const val SERVICE_MISSING = 1

        @JvmStatic
        fun getInstance() = HuaweiApiAvailability()
    }
}
