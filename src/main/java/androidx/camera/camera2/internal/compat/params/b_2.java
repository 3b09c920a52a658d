/*
 * Returns the ICU TimeZone object for the UTC zone.
 */
package androidx.camera.camera2.internal.compat.params;

import android.icu.util.TimeZone;

public final class b_2 {
    public static TimeZone c() {
        return TimeZone.getTimeZone("UTC");
    }
}
