package app.archive;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts the report requests carry.
 */
public final class DeviceInfo {

    /** The Android id, or "" when the system gives none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
