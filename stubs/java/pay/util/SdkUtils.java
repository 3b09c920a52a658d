// TEMPORARY, branch `report` only: stands in for the report-SDK logging of
// src/main/java/pay/util/SdkUtils.java (logDebug/logAll), which is in the pay area and does not
// build yet. Delete this file once pay/util/SdkUtils.java builds.
package pay.util;

import android.util.Log;

import com.xhroi.report.sdk.ReportCore;

public final class SdkUtils {
    public static void logDebug(String s) {
        if (ReportCore.isDebugMode()) Log.d("XHReportSdk", s);
    }

    public static void logAll(Object... objects) {
        if (ReportCore.isDebugMode()) {
            StringBuilder builder = new StringBuilder();
            for (Object object : objects) builder.append(object).append(" ");
            Log.d("XHReportSdk", builder.toString());
        }
    }
}
