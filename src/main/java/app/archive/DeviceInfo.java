package app.archive;

import android.content.Context;

import device.AppInfo;

/**
 * Device facts the report requests carry.
 */
public final class DeviceInfo {

    /** The device id the report SDK sends: the Android id. */
    public static String getDeviceId(Context context) {
        return AppInfo.getAndroidId(context);
    }
}
