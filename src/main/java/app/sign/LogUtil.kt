package app.sign

import android.util.Log
import app.flags.BooleanFlags
import kotlinx.coroutines.flow.MutableStateFlow

/** The network logs: written only while [enabled] holds true. */
object LogUtil {
    val enabled = MutableStateFlow(BooleanFlags.DEBUG_LOG)

    const val LINE_SEPARATOR = "\n"

    fun log(tag: String, msg: String) = i(tag, msg)

    fun i(tag: String, msg: String) {
        if (enabled.value) Log.i(tag, msg)
    }
}
