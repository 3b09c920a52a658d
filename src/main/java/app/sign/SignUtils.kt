/*
 * Signs outgoing OkHttp requests and supplies the device and app values that go with them. Most
 * values are lazy and cached after the first read. osVersion, platform and appId are read when the
 * object is initialized. addSignature reduces a request to a data string, hashes it with the
 * token, package, nonce, timestamp, version name and secret, and writes the nonce and signature
 * into the caller's params map. It uses buildQueryString for that step. getApiLanguage maps the
 * provider's current language to a label from LanguageTable.
 */
package app.sign

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.WindowManager
import base.AppContext
import buffer.RequestBodyBuffer
import crypto.HashUtils
import language.LanguageTable
import okhttp3.FormBody
import okhttp3.Request
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import java.util.UUID

object SignUtils {

    /**
     * Computed once, from the current window bounds on API 30 and above and from the real display
     * size below it. If no context exists at first read, the cached value stays 0.
     */
    val screenHeight: Int by lazy {
        val context = AppContext.getContext()
        if (context != null) {
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (Build.VERSION.SDK_INT >= 30) {
                manager.currentWindowMetrics.bounds.height()
            } else {
                val point = Point()
                manager.defaultDisplay.getRealSize(point)
                point.y
            }
        } else {
            0
        }
    }

    val screenWidth: Int by lazy {
        val context = AppContext.getContext()
        if (context != null) {
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (Build.VERSION.SDK_INT >= 30) {
                manager.currentWindowMetrics.bounds.width()
            } else {
                val point = Point()
                manager.defaultDisplay.getRealSize(point)
                point.x
            }
        } else {
            0
        }
    }

    val brand: String by lazy { Build.BRAND }

    val model: String by lazy { Build.MODEL }

    val manufacturer: String by lazy { Build.MANUFACTURER }

    val device: String by lazy { Build.DEVICE }

    val packageName: String by lazy { AppContext.getConfig().packageName }

    val versionCode: Int by lazy { AppContext.getConfig().versionCode }

    val versionName: String by lazy { AppContext.getConfig().versionName }

    val osVersion: String = Build.VERSION.SDK_INT.toString()

    val channel: String by lazy { AppContext.getConfig().channel }

    val token: String by lazy { AppContext.getConfig().token }

    val platform: String = "android"

    /**
     * Touching NetworkMonitor.instance first builds that singleton. A failing simOperator read
     * yields "0".
     */
    val simOperator: String by lazy {
        // Creates the shared network monitor
        NetworkMonitor.instance
        val manager = AppContext.getContext()!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            manager.simOperator
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * Read by reflection only below API 29. On newer APIs, or on any exception, the cached value
     * is "".
     */
    val imei: String by lazy {
        try {
            if (Build.VERSION.SDK_INT < 29) {
                val manager = AppContext.getContext()!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                return@lazy manager.javaClass.getMethod("getImei").invoke(manager) as String
            }
        } catch (e: Exception) {
            // Falls back to an empty value
        }
        ""
    }

    val imeiHash: String by lazy { HashUtils.hash(imei) }

    /**
     * Unlike the lazy fields, this reads the config as soon as SignUtils is first used, so the
     * config must be ready by then.
     */
    val appId: String = AppContext.getConfig().appId

    val secretKey: String by lazy { AppContext.getSecretKey() }

    /**
     * The data string depends on the request. GET signs the non-empty query parameters. A POST
     * form signs the query and body fields merged. A POST JSON body signs a lowercase hash of its
     * text. multipart/form-data signs an empty data string. A null body, another multipart
     * subtype, any other body or any other method leaves params unchanged.
     */
    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun addSignature(
        params: LinkedHashMap<String, String>,
        originRequest: Request,
        ts: String,
        logTAG: String
    ) {
        var needSign = true
        var nonce = ""
        val data: String
        if ("GET" == originRequest.method()) {
            LogUtils.d(logTAG, "GET")
            // TreeMap orders keys alphabetically, so the data string does not depend on parameter
            // order. For example, b=2&a=1 becomes "a=1&b=2&".
            val map = TreeMap<String, String>()
            val querySize = originRequest.url().querySize()
            for (i in 0 until querySize) {
                val value = originRequest.url().queryParameterValue(i)
                if (!value.isNullOrEmpty()) {
                    map[originRequest.url().queryParameterName(i)] = value
                }
            }
            // These keys stay out of data; the token, package and version name enter the signed
            // string separately.
            map.remove("pkg")
            map.remove("tk")
            map.remove("vn")
            data = buildQueryString(map)
        } else if ("POST" == originRequest.method()) {
            val body = originRequest.body()
            if (body == null) {
                data = ""
                needSign = false
            } else if (body is FormBody) {
                LogUtils.d(logTAG, "POST formbody")
                val map = TreeMap<String, String>()
                val querySize = originRequest.url().querySize()
                for (i in 0 until querySize) {
                    val value = originRequest.url().queryParameterValue(i)
                    if (!value.isNullOrEmpty()) {
                        map[originRequest.url().queryParameterName(i)] = value
                    }
                }
                val size = body.size()
                for (i in 0 until size) {
                    val value = body.value(i)
                    if (!value.isNullOrEmpty()) {
                        // A body field named like a query parameter overwrites the query value,
                        // because it is put later.
                        map[body.name(i)] = value
                    }
                }
                map.remove("pkg")
                map.remove("tk")
                map.remove("vn")
                data = buildQueryString(map)
            } else if ("application" == body.contentType()?.type() && "json" == body.contentType()?.subtype()) {
                LogUtils.d(logTAG, "POST json")
                val buffer = RequestBodyBuffer()
                body.writeTo(buffer)
                // The charset comes from the content type, with UTF-8 when none is given.
                val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                // Newlines and tabs are removed before hashing, so reformatted JSON hashes the
                // same as long as other whitespace matches.
                data = HashUtils.hash(buffer.readString(charset).replace("\n", "").replace("\t", ""))
                    .lowercase(Locale.ROOT)
            } else if ("multipart" == body.contentType()?.type()) {
                if ("form-data" == body.contentType()?.subtype()) {
                    LogUtils.d(logTAG, "POST formbody multipart/form-data")
                } else {
                    needSign = false
                }
                data = ""
            } else {
                data = ""
                needSign = false
            }
        } else {
            data = ""
            needSign = false
        }

        val signature: String
        if (needSign) {
            // A fresh random UUID without dashes gives a 32-character hex nonce on every signed
            // call.
            nonce = UUID.randomUUID().toString().replace("-", "")
            // SHA-1 over token, package, nonce, timestamp, version name, data and secret
            val origin = token + packageName + nonce + ts + versionName + data + secretKey
            val digest = MessageDigest.getInstance("SHA1")
            // The bytes use the platform default charset, so non-ASCII input signs differently if
            // that charset differs.
            digest.update(origin.toByteArray(Charset.defaultCharset()))
            val bytes = digest.digest()
            val hexDigits = "0123456789abcdef".toCharArray()
            val hex = CharArray(bytes.size * 2)
            var index = 0
            for (b in bytes) {
                // Each byte becomes two hex characters, high nibble first. Byte 0xA3 gives "a3",
                // and a 20-byte SHA-1 gives 40 characters.
                hex[index++] = hexDigits[b.toInt() ushr 4 and 0xf]
                hex[index++] = hexDigits[b.toInt() and 0xf]
            }
            signature = String(hex)
            params["n"] = nonce
            params["signature"] = signature
        } else {
            signature = ""
        }
        // Logging happens for unsigned requests too, with empty nonce and signature.
        LogUtils.d(logTAG, "tk = $token")
        LogUtils.d(logTAG, "pkg = $packageName")
        LogUtils.d(logTAG, "n = $nonce")
        LogUtils.d(logTAG, "ts = $ts")
        LogUtils.d(logTAG, "vn = $versionName")
        LogUtils.d(logTAG, "data = $data")
        LogUtils.d(logTAG, "signature = $signature")
    }

    @JvmStatic
    fun buildQueryString(map: TreeMap<String, String>): String {
        val builder = StringBuilder()
        // Each pair is written as key=value followed by &. trim removes only whitespace, so a
        // non-empty result keeps its final "&"; an empty map gives "".
        for ((key, value) in map) {
            builder.append(key)
            builder.append("=")
            builder.append(value)
            builder.append("&")
        }
        return builder.trim().toString()
    }

    @JvmStatic
    fun getApiLanguage(): String {
        val provider = AppContext.languageProvider
        val language: String
        if (provider != null) {
            // With a provider set, its current language is used
            language = provider.currentLanguage() ?: ""
        } else {
            language = ""
        }
        val table = LanguageTable.LANGUAGES
        // Only the first 29 rows are searched, so the table needs at least that many.
        for (i in 0 until 29) {
            val row = table[i]
            // A row matches when its second and third entries concatenated equal the language. The
            // return value is the second entry alone, or both joined by "-" when the third is
            // non-empty.
            if (TextUtils.equals(row[1] + row[2], language)) {
                return if (TextUtils.isEmpty(row[2])) {
                    row[1]
                } else {
                    row[1] + "-" + row[2]
                }
            }
        }
        // This is the result when no searched row matches.
        return "English"
    }
}
