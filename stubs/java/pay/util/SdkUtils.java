// Stands in for the report-SDK logging (logDebug/logAll) of src/main/java/pay/util/SdkUtils.java,
// which stays out of the build (it needs Alipay SDK internals). Goes when that file builds.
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
