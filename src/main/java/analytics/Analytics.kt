package analytics

import com.telvotor.identify.base.report.ReporterHelper

/** Page events of the message screens. */
object Analytics {
    /** The message detail page was shown. */
    fun track() = ReporterHelper.d("show", "msg_detail_show", "msg_detail_show")
}
