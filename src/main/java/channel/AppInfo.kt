package channel

import android.content.Context
import com.xhroi.report.sdk.ReportCore

/** The channel the app was installed from. */
object AppInfo {
    fun getChannel(context: Context): String = ReportCore.getChannel() ?: ""
}
