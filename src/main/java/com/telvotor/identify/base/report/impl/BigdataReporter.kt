/*
 * Sends events with parameters to the app's backend through Retrofit's ApiService, signing each
 * upload with an MD5 of the token, the app key string resource and a millisecond timestamp. init
 * stores the token. If the token is still empty when an event is sent, the device id is fetched
 * and kept for later calls. Plain reportEvent only calls dispatchEvent and uploads nothing.
 * Uploads run on GlobalScope, so callers return before the request finishes, and any exception
 * inside the coroutine is caught and ignored.
 */
package com.telvotor.identify.base.report.impl

import android.content.Context
import api.ApiService
import com.telvotor.identify.R
import com.telvotor.identify.base.network.NetworkService
import app.util.getDeviceId
import app.flags.BooleanFlags
import java.security.MessageDigest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import reporting.ReportTask

class BigdataReporter : ReportTask {
    private var token: String = ""
    override fun preInit(context: Context) {
    }

    override fun hasFlag(flag: Int): Boolean {
        // Bit value 4 of the mask selects this reporter; for example, flag 6 matches and flag 3
        // does not.
        return (flag and 4) != 0
    }

    override fun init(context: Context, token: String) {
        this.token = token
    }

    override fun reportEvent(context: Context, key: String) {
        dispatchEvent("Big", key)
    }

    override fun onAppStart(context: Context) {

    }

    override fun reportEventWithParams(
        context: Context,
        key: String,
        paramMap: Map<String, String>
    ) {
        GlobalScope.launch {
            try {
                // The same ts goes into the signature, the ts parameter and the uploadEvent call,
                // so all three agree.
                val ts = System.currentTimeMillis()
                if (token.isEmpty()) {
                    token = getDeviceId(context, false)
                }
                val sign = createSign(
                    token,
                    context.getString(R.string.ENCRYPT_MD5_APP_KEY), ts
                ) ?: return@launch
                // Copying paramMap leaves the caller's map unchanged when key and ts are added; a
                // caller entry named key or ts is overwritten.
                val param = HashMap<String, Any>(paramMap).toMutableMap()
                param["key"] = key
                param["ts"] = ts
                val apiService =
                    NetworkService.createRetrofit(context).create(ApiService::class.java)
                apiService.uploadEvent(ts, sign, param)

                logReportEvent(key, param)

            } catch (e: Exception) {
            }
        }

    }

    companion object {
        private fun logReportEvent(key: String, map: Map<String, Any>?) {
            val json = JSONObject(map)
            if (!BooleanFlags.DEBUG_LOG) {
                return
            }
            // Message for the "report event Big" debug tag; no log output is attached.
            val reportEvent = if (map.isNullOrEmpty()) {
                "key:$key"
            } else {
                "key:$key,json:$json"
            }
        }

        // MD5 of token, package name, app key, timestamp and secret, as lowercase hex.
        private fun createSign(userToken: String?, appKey: String?, timestamp: Long): String? {
            val raw = userToken + "com.velladex.photoidentifymaster" + appKey + timestamp + "YOUR_SIGN_SECRET"
            val md = MessageDigest.getInstance("MD5")
            val bytes = raw.toByteArray()
            md.update(bytes)
            val digest = md.digest()
            // Each digest byte becomes two lowercase hex characters, so the 16-byte MD5 gives a
            // 32-character string.
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}
