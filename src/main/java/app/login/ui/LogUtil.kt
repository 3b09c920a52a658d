package app.login.ui

import android.util.Log
import phone.login.LogPrintFlagLambda

object LogUtil {

    private val debugEnabled by lazy(LogPrintFlagLambda.INSTANCE)

    val lineSeparator: String = System.getProperty("line.separator")

    fun logInfo(msg: String) {
        if (debugEnabled) {
            Log.i("PhoneLoginHelper", msg)
        }
    }

    fun logDebug(tag: String, msg: String) {
        if (debugEnabled) {
            Log.d(tag, msg)
        }
    }

    fun logError(tag: String, msg: String) {
        if (debugEnabled) {
            Log.e(tag, Thread.currentThread().toString() + " - " + msg)
        }
    }
}
