/*
 * Reads the UMENG_APPKEY string from the application's manifest meta-data and falls back to "" on
 * every failure. Through OaidCallback, the fetchOaid method could report an OAID; its body is
 * empty, so the callback is never called.
 */
package deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfo {
    public interface OaidCallback {
        void onOaid(String oaid);
    }

    /** The manifest meta-data UMENG_APPKEY, or "". */
    public static String getAppKey(Context context) {
        // A NameNotFoundException, or any other failure of the package lookup, lands in the catch
        // and yields "".
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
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
