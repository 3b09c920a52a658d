package com.tools.pay.utils

import android.content.pm.PackageManager
import com.tools.pay.PaySdk

/** Whether the device has Huawei's or Honor's account and payment services. */
object PayUtils {
    fun isSupportHuaweiPay(): Boolean = isInstalled("com.huawei.hwid")

    fun isSupportHonorPay(): Boolean = isInstalled("com.hihonor.id")

    internal fun isInstalled(pkg: String): Boolean = try {
        PaySdk.context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
