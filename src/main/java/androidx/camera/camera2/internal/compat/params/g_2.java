/*
 * Holds two static helpers: one sets a menu item's icon tint list, and one reads component 2 of a
 * Color.
 */
package androidx.camera.camera2.internal.compat.params;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MenuItem;

public final class g_2 {
    public static void n(MenuItem item, ColorStateList list) {
        item.setIconTintList(list);
    }

    /**
     * Component 2 is the third channel, which is blue in an RGB color space.
     */
    public static float a(Color color) {
        return color.getComponent(2);
    }
}
