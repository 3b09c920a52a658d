package fraud

import android.content.Context
import com.xhroi.report.sdk.ReportCore

/**
 * Reports a paid user to the report server's anti-fraud check, once per start.
 */
class AntiFraudReporter private constructor() {
    private var reported = false

    fun report(context: Context, channel: String, token: String) {
        if (reported) return
        reported = true
        ReportCore.reportEvent("anti_fraud", mapOf("channel" to channel, "token" to token, "pkg" to context.packageName), true)
    }

    companion object {
        val instance by lazy { AntiFraudReporter() }
    }
}
