/*
 * Gathers app and device descriptors in one object. Most of them are Lazy values, so each provider
 * runs on the first .value read and its result is then cached. sdkVersion, platform and appId are
 * fixed when the object is first accessed, and appLanguage is recomputed on every read.
 */
package app.login.ui

import android.os.Build
import android.text.TextUtils
import app.subscribe.ui.PayReportUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import phone.login.AppNameProvider
import phone.login.ChannelProvider
import phone.login.DeviceBrandProvider
import phone.login.DeviceIdProvider
import phone.login.DeviceModelProvider
import phone.login.DisplayDensityProvider
import phone.login.NetworkTypeProvider
import phone.login.PackageNameProvider
import phone.login.ParsedConfigLambda
import phone.login.ScreenSizeProvider
import phone.login.SimOperatorLambda
import phone.login.TimeZoneProvider
import phone.login.VersionCodeProvider
import phone.login.VersionNameProvider

object LoginUtils {
    val appName = lazy(AppNameProvider.instance)
    val packageName = lazy(PackageNameProvider.instance)
    val versionName = lazy(VersionNameProvider.instance)
    val versionCode = lazy(VersionCodeProvider.instance)
    val deviceModel = lazy(DeviceModelProvider.instance)
    val displayDensity = lazy(DisplayDensityProvider.instance)
    val deviceBrand = lazy(DeviceBrandProvider.instance)
    val screenSize = lazy(ScreenSizeProvider.instance)
    val deviceId = lazy(DeviceIdProvider.instance)

    val sdkVersion = Build.VERSION.SDK_INT.toString()
    val channel = lazy(ChannelProvider.instance)
    val timeZone = lazy(TimeZoneProvider.instance)
    val platform = "android"
    val simOperator = lazy(SimOperatorLambda.instance)
    val networkType = lazy(NetworkTypeProvider.instance)
    val parsedConfig = lazy(ParsedConfigLambda.instance)
    val appLanguage: String
        get() {
            val currentLanguage = PayReportUtils.getPhoneLoginString(R.string.pl_current_language)


            // Each languages entry's elements 1 and 2 are joined and compared with the localized
            // pl_current_language string. For a sample entry holding "zh" and "CN", the key is
            // "zhCN" and the result is "zh-CN". An empty element 2 returns element 1 alone, and no
            // match leaves "English".
            var currentLanguageCode = "English"
            for (language in QueryFunctionalPlanGroupCallback.languages) {
                val languageCode = language[1] + language[2]
                if (TextUtils.equals(languageCode, currentLanguage)) {
                    currentLanguageCode = if (TextUtils.isEmpty(language[2])) language[1] else "${language[1]}-${language[2]}"
                    break
                }
            }

            return currentLanguageCode
        }
    /**
     * This is read once, during object initialization, so PhoneLoginHelper.params must already be
     * set when LoginUtils is first accessed.
     */
    @JvmField
    val appId = PhoneLoginHelper.params.appId
}
