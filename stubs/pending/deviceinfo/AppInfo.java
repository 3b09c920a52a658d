// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppInfo {
    public interface OaidCallback {
        void onOaid(String oaid);
    }

    /** The manifest meta-data UMENG_APPKEY, or "". */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            String key = info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
            return key == null ? "" : key;
        } catch (Exception e) {
            return "";
        }
    }

    /** No OAID provider here: nothing is reported. */
    public static void fetchOaid(Context context, OaidCallback callback) {
    }
}
