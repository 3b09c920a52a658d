/*
 * Writes OkHttp logging output through LogUtil, pretty-printing body messages that parse as JSON
 * and splitting them into one log call per line.
 */
package app.http

import app.sign.LogUtil
import zenvitro.params.LogParams
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HttpLogger(val config: LogParams) : LoggingConfig.LogSink {

    override fun log(level: HttpLoggingInterceptor.Level, message: String) {
        when (level) {
            HttpLoggingInterceptor.Level.BODY -> {
                val tag = config.tag
                // Body output is dropped while LogUtil logging is disabled, whereas messages at
                // other levels always reach LogUtil.i.
                if (LogUtil.enabled.value) {
                    var json = message
                    try {
                        // The first character picks the parser, and a successful parse indents by
                        // four spaces; a parse failure leaves the message as it was.
                        json = if (message.startsWith("{")) {
                            JSONObject(message).toString(4)
                        } else if (message.startsWith("[")) {
                            JSONArray(message).toString(4)
                        } else {
                            message
                        }
                    } catch (e: JSONException) {
                        // Not valid JSON: log the message unchanged
                    }
                    // Trailing empty pieces are dropped so that a final separator adds no blank
                    // log line.
                    val lines = json.split(Regex(LogUtil.LINE_SEPARATOR)).dropLastWhile { it.isEmpty() }
                    for (line in lines) {
                        LogUtil.i(tag, line)
                    }
                }
            }
            else -> {
                LogUtil.i(config.tag, message)
            }
        }
    }
}
