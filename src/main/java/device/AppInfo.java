package device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device ids handed to the report SDK through its DeviceIdProvider.
 */
public final class AppInfo {

    /** The SIM's operator code (MCC+MNC), or "" without a SIM. */
    public static String getNetworkOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager != null ? manager.getNetworkOperator() : null;
        return operator != null ? operator : "";
    }

    /** The Android id, or "" when the system gives none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
