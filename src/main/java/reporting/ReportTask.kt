package reporting

import android.content.Context
import android.util.Log

/**
 * One analytics channel. ReporterHelper picks the channels of an event by their flag bits.
 */
interface ReportTask {

    /** Before the user's consent: only what the channel allows without it. */
    fun preInit(context: Context)

    fun hasFlag(flag: Int): Boolean

    /** After the user's consent. */
    fun init(context: Context, token: String)

    fun reportEvent(context: Context, key: String)

    fun onAppStart(context: Context)

    fun reportEventWithParams(context: Context, key: String, paramMap: Map<String, String>)

    /** Logs what a channel has sent. */
    fun dispatchEvent(channel: String, key: String, paramMap: Map<String, String>? = null) {
        Log.d("Report", "$channel: $key $paramMap")
    }
}
