/*
 * getAndroidId reads the string saved under androidIdKey in the initializer's prefs and returns an
 * empty string when none is stored; the other methods do nothing or return a new empty map.
 */
package com.telvotor.identify

import zenvitro.SecretParamsProvider

class SdkConfigProvider(val initializer: AppSDKInitializer) : SecretParamsProvider {

    override fun getAndroidId(): String {
        val config = initializer.config
        var androidId: String? = config.prefs().getString(
            config.androidIdKey, null
        )
        if (androidId == null) {
            androidId = ""
        }
        return androidId
    }

    override fun prepare() {
    }

    override fun getExtraParams(): LinkedHashMap<Any, Any> {
        return linkedMapOf()
    }

    override fun release() {
    }

}
