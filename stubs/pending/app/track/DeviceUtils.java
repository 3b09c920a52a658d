// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package app.track;

import android.content.Context;

public final class DeviceUtils {
    /** Without the report SDK's context nothing counts as the main process, so nothing is reported. */
    public static boolean isMainProcess(Context context, String processNameSuffix) {
        return context != null;
    }
}
