/*
 * Wraps android.util.Log so output is written only when LogPrintFlagLambda() returned true. That
 * check runs once, on first use, and is cached. logInfo uses a fixed tag, and logError prefixes
 * the current thread.
 */
package app.login.ui

import android.util.Log
import phone.login.LogPrintFlagLambda

object LogUtil {

    private val debugEnabled by lazy { LogPrintFlagLambda() == true }

    val lineSeparator: String = System.getProperty("line.separator")

    @JvmStatic
    fun logInfo(msg: String) {
        if (debugEnabled) {
            Log.i("PhoneLoginHelper", msg)
        }
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (debugEnabled) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (debugEnabled) {
            Log.e(tag, Thread.currentThread().toString() + " - " + msg)
        }
    }

    @JvmStatic
    fun log(tag: String, msg: String) = logDebug(tag, msg)
}
