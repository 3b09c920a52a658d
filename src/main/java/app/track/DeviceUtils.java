/*
 * Device and process helpers. They read a buffered stream into a string, read Android system
 * properties by reflection, check a fixed set of su binary paths, and decide whether the current
 * process is the app's main process or a named one. The process name is resolved once and cached
 * in the static processName shared by all callers.
 */
package app.track;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.reflect.Method;

public final class DeviceUtils {

    @Nullable
    public static Boolean cachedResult;
    public static String processName;

    /**
     * Reads in 512-byte chunks and stops after the first read that does not fill the buffer,
     * returning whatever text has been collected. An exception ends reading and keeps the partial
     * text. Each chunk is decoded with the platform default charset.
     */
    public static String readStream(BufferedInputStream stream) {
        final int length = 512;
        final byte[] bytes = new byte[length];
        int read;
        final StringBuilder builder = new StringBuilder();
        do {
            try {
                read = stream.read(bytes);
                if (read > 0)
                    builder.append(new String(bytes, 0, read));
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        } while (read >= length);
        return builder.toString();
    }

    @Nullable
    public static String getSystemProperty(String name) {
        Object value = null;
        try {
            final Method m = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            value = m.invoke(null, name);
        } catch (Exception ignored) {
        }
        // Returns null when the hidden class or method is missing or the call fails, because every
        // exception is swallowed.
        return value != null ? (String) value : null;
    }

    public static boolean isRooted() {
        final String[] paths = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };
        boolean result = false;
        // Returns true as soon as any one listed path exists; only the file's presence is checked.
        for (String path : paths) {
            if (new File(path).exists()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isMainProcess(Context context, @Nullable String processNameSuffix) {
        // Resolved only while the cache is empty. On P and above the public API is used; below it,
        // the code reflects into ActivityThread and falls back to the package name. With that
        // fallback, a null suffix counts as the main process.
        if (TextUtils.isEmpty(processName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    @SuppressLint("PrivateApi")
                    final Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    final Method methodCurrentProcess = activityThread.getDeclaredMethod("currentProcessName");
                    processName = (String) methodCurrentProcess.invoke(null);
                } catch (Exception e) {
                    processName = context.getPackageName();
                }
            }
        }
        final String currentProcessName = processName;
        final String packageName = context.getPackageName();
        // Example with package "com.a" and suffix "push": "com.a:push" returns true and "com.a"
        // returns false. A name that is empty or lacks the package prefix also returns true.
        if (!TextUtils.isEmpty(currentProcessName) && currentProcessName.startsWith(packageName)) {
            final String targetProcess = processNameSuffix == null ?
                    packageName :
                    packageName + ":" + processNameSuffix;
            return TextUtils.equals(currentProcessName, targetProcess);
        }
        return true;
    }
}
