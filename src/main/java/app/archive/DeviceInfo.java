package app.archive;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

import device.AppInfo;

/**
 * Device facts the report requests carry.
 */
public final class DeviceInfo {

    /** The device id the report SDK sends: the Android id. */
    public static String getDeviceId(Context context) {
        return AppInfo.getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        return AppInfo.getAndroidId(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpuInfo() {
        return Build.HARDWARE;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Width*height in pixels. */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The id of the device's eMMC storage chip, "" where the system shows none. */
    public static String getMmcid() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/cid"))) {
            String cid = reader.readLine();
            return cid != null ? cid.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
