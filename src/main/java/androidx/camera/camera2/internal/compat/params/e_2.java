/*
 * Reads component index 3 of a Color, which is alpha for any three-component color space.
 */
package androidx.camera.camera2.internal.compat.params;

import android.graphics.Color;

public final class e_2 {
    public static float a(Color color) {
        return color.getComponent(3);
    }
}
