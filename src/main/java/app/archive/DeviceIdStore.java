package app.archive;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

import device.AppInfo;

/**
 * The app's own device id: made once, kept in the "utils" preferences under "tm", with the app key
 * it was made for under "ta:&lt;id&gt;".
 */
public final class DeviceIdStore {
    public static String deviceId;

    private DeviceIdStore() {
    }

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return AppInfo.getAndroidId(context);
    }

    public static boolean isInvalid(String id) {
        return TextUtils.isEmpty(id) || id.replace("0", "").replace("-", "").isEmpty();
    }

    public static String generateDeviceId(Context context) {
        return UUID.randomUUID().toString();
    }

    /** Reads the stored id; a device without one gets a new one. */
    public static void loadDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utils", Context.MODE_PRIVATE);
        deviceId = prefs.getString("tm", null);
        if (isInvalid(deviceId)) {
            deviceId = generateDeviceId(context);
            prefs.edit().putString("tm", deviceId).commit();
        }
    }

    public static void saveDeviceId(Context context, String id, String appKey) {
        context.getSharedPreferences("utils", Context.MODE_PRIVATE).edit().putString("ta:" + id, appKey).commit();
    }

    /** Nothing to load ahead: loadDeviceId reads the id when a context is at hand. */
    public static void ensureLoaded() {
    }

    /** Whether the store holds a valid id; it holds one kind, whatever key is asked for. */
    public static boolean hasKey(String key) {
        return !isInvalid(deviceId);
    }
}
