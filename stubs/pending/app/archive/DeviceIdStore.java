// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package app.archive;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdStore {
    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
