/*
 * Clears only the light-navigation-bars appearance bit, because the value is 0 under that mask,
 * and leaves other appearance flags untouched.
 */
package androidx.camera.core.impl.utils;

import android.view.WindowInsetsController;

public final class b_2 {
    public static void d(WindowInsetsController insetsController) {
        insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
