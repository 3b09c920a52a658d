/*
 * Adds device, app, locale and network headers to every outgoing OkHttp request, and can sign it
 * first. intercept fills one insertion-ordered map: SignUtils may write signature entries, then
 * device fields, a locale country, a network label, a timestamp and a value from
 * SignatureUtil.sign follow, and the ZenviTro interceptor may add more. The map is then copied
 * onto a new request builder, and the chain proceeds with that request.
 */
package app.http

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import androidx.core.content.ContextCompat
import app.sign.LogUtil
import app.sign.NetworkMonitor
import app.sign.SignUtils
import language.LanguageTable
import zenvitro.ZenviTro
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import java.util.Locale

abstract class HeaderInterceptor : Interceptor {

    final override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // The instance is read as a SignHeaderInterceptor to reach its sign switch, host filter
        // and log parameters.
        val actFilterConfig = this as SignHeaderInterceptor
        // Insertion order is kept, so headers reach the request in the order they are put here,
        // with any signature entries first.
        val headers = linkedMapOf<String, String?>()
        // One timestamp is shared by signing, the ts header and the vc input, so all three agree
        // within a single request.
        val timeMillis = System.currentTimeMillis().toString()
        val logParams = actFilterConfig.logParams

        if (actFilterConfig.enableSign) {
            val urlFilters = actFilterConfig.urlFilter
            // A null filter signs every request; otherwise only requests whose host is in the
            // filter are signed, and unsigned requests still get all the other headers.
            if (urlFilters == null) {
                SignUtils.signRequest(headers, request, timeMillis, logParams.logTag)
            } else {
                val host = request.url.host
                if (urlFilters.contains(host)) {
                    SignUtils.signRequest(headers, request, timeMillis, logParams.logTag)
                }
            }
        }

        // Screen size and version code are cut to whole numbers before they become strings.
        val width = SignUtils.screenWidth.value.toInt().toString()
        headers["w"] = width
        val height = SignUtils.screenHeight.value.toInt().toString()
        headers["h"] = height
        val deviceModel = SignUtils.deviceModel.value
        headers["model"] = deviceModel
        val deviceBrand = SignUtils.deviceBrand.value
        headers["vendor"] = deviceBrand
        val osName = SignUtils.osName.value
        headers["sdk"] = osName
        val userAgent = SignUtils.userAgent.value
        headers["dpi"] = userAgent
        val packageName = SignUtils.packageName.value
        headers["pkg"] = packageName
        val versionCode = SignUtils.versionCode.value.toInt().toString()
        headers["v"] = versionCode
        val versionName = SignUtils.versionName.value
        headers["vn"] = versionName
        val sdkVersion = SignUtils.sdkVersion
        headers["vs"] = sdkVersion
        val appCode = SignUtils.appCode.value
        headers["lc"] = appCode
        val token = SignUtils.token.value
        headers["tk"] = token
        val currentLanguage = SignUtils.currentLanguage()
        headers["lang"] = currentLanguage
        val platform = SignUtils.platform
        headers["os"] = platform
        headers["op"] = SignUtils.simOperator.value

        var locale: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                locale = ZenviTro.application.resources.configuration.locales[0].country
            } catch (e: Exception) {
                // Fall back to a country derived from the language table
                var countryCode = ""
                val country2: Locale
                // The country code stays empty unless an interceptor is registered; in that case
                // the interceptor is reset and "cn" is looked up.
                val interceptor = ZenviTro.interceptor
                if (interceptor != null) {
                    interceptor.reset()
                    countryCode = "cn"
                }

                val languageTable = LanguageTable.languages
                var language = "English"
                // Each row is matched by joining its second and third columns, and the first match
                // wins; with countryCode "cn", a row whose joined columns equal "cn" supplies its
                // first column as the language.
                for (i in languageTable.indices) {
                    val countryAreas = languageTable[i]
                    if (TextUtils.equals(countryAreas[1] + countryAreas[2], countryCode)) {
                        language = countryAreas[0]
                        break
                    }
                }

                // Only the simplified Chinese name gives Locale.CHINA and so country "CN"; any
                // other result, including no match, uses Locale.ENGLISH.
                country2 = if (TextUtils.equals(language, "简体中文")) {
                    Locale.CHINA
                } else {
                    Locale.ENGLISH
                }
                locale = country2.country
            }
        } else {
            locale = ZenviTro.application.resources.configuration.locale.country
        }
        headers["locale"] = locale

        // Make sure the network monitor is initialised
        NetworkMonitor.instance.value
        val manager = ZenviTro.application.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo = manager.activeNetworkInfo
        val activeNetworkType: String
        // Wi-Fi is checked before the cellular type, so a device with both reports "wifi".
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            val networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val state = networkInfo?.state
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                activeNetworkType = "wifi"
            } else {
                val telephonyManager = ZenviTro.application.getSystemService("phone") as TelephonyManager
                // Reading the cellular network type needs READ_PHONE_STATE; without it the label
                // is "unknow".
                if (ContextCompat.checkSelfPermission(ZenviTro.application, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    // Map TelephonyManager network types to a generation label
                    activeNetworkType = when (telephonyManager.networkType) {
                        20 -> "5g"
                        1, 2, 4, 7, 11 -> "2g"
                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3g"
                        13 -> "4g"
                        else -> "unknow"
                    }
                } else {
                    activeNetworkType = "unknow"
                }
            }
        } else {
            activeNetworkType = "no_net"
        }
        headers["ntt"] = activeNetworkType
        headers["ts"] = timeMillis
        // The vc input is plain concatenation with no separator: token "t1", package "p", language
        // "en" and timestamp "123" give "t1pen123".
        val rawData = SignUtils.token.value + SignUtils.packageName.value + currentLanguage + timeMillis
        headers["vc"] = SignatureUtil.sign(rawData)
        headers["telecom"] = SignUtils.simOperator.value

        // Without a registered interceptor the ad id is an empty string.
        val adId = ZenviTro.interceptor?.adId() ?: ""

        // In debug mode adid and imei are sent only inside one Base64 JSON header, encodeData, and
        // reportImei is triggered; otherwise they go out as separate plain headers.
        if (ZenviTro.debugMode) {
            val json = JSONObject()
            json.put("adid", adId)
            json.put("imei", SignUtils.imei.value)
            ZenviTro.interceptor?.reportImei()

            LogUtil.i(logParams.logTag, "imei json $json")
            val encodeData = Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP)
            headers["encodeData"] = encodeData
        } else {
            headers["adid"] = adId
            val imei = SignUtils.imei.value
            headers["imei"] = imei
        }

        val hashImei = SignUtils.hashedImei.value
        headers["imeimd5"] = hashImei
        val brand = Build.BRAND
        headers["brand"] = brand
        val appKey = SignUtils.appKey
        headers["ch"] = appKey

        // Extra params are added last, so a key already in the map is overwritten with the extra
        // value but keeps its earlier position.
        val extraParams = ZenviTro.interceptor?.extraParams()
        if (extraParams != null) {
            headers.putAll(extraParams)
        }

        // Null values are sent as empty headers; addHeader appends, so a name the request already
        // carries ends up with two values.
        headers.entries.forEach {
            if (it.value == null || builder.addHeader(it.key, it.value!!) == null) {
                builder.addHeader(it.key, "")
            }
        }
        return chain.proceed(builder.build())
    }
}
