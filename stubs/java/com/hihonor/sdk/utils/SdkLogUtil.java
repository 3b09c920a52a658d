// Stand-in for the Honor plugin framework's logger.
package com.hihonor.sdk.utils;

import android.util.Log;

public final class SdkLogUtil {
    private static boolean enabled;

    public static void enable(Boolean enable) {
        enabled = enable != null && enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (enabled) Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e("SdkLogUtil", msg);
    }
}
