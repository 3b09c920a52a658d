/*
 * Supplies device identifiers through AppInfo and the application context: getOaid returns the
 * network operator value, getAnid the Android ID.
 */
package com.telvotor.identify

import device.AppInfo
import app.track.DeviceIdProvider

class DeviceInfoProvider(val initializer: AppSDKInitializer) : DeviceIdProvider {

    override fun getOaid(): String {
        return AppInfo.getNetworkOperator(initializer.app.applicationContext)
    }

    override fun getAnid(): String {
        return AppInfo.getAndroidId(initializer.app.applicationContext)
    }
}
