/*
 * Forwards each tag and message to android.util.Log. v, d, i and w log at their own levels and
 * error logs at error level. debug, log, info and warn only call d, d, i and w.
 */
package app.subscribe.ui

import android.util.Log

/**
 * Log lines of the subscribe pages, by level.
 */
object Logger2 {
    fun v(tag: String, msg: String) { Log.v(tag, msg) }
    fun d(tag: String, msg: String) { Log.d(tag, msg) }
    fun debug(tag: String, msg: String) = d(tag, msg)
    fun log(tag: String, msg: String) = d(tag, msg)
    fun i(tag: String, msg: String) { Log.i(tag, msg) }
    fun info(tag: String, msg: String) = i(tag, msg)
    fun w(tag: String, msg: String) { Log.w(tag, msg) }
    fun warn(tag: String, msg: String) = w(tag, msg)
    fun error(tag: String, msg: String) { Log.e(tag, msg) }
}
