/*
 * GradientDrawable subclass that adds nothing beyond calling the default constructor.
 */
package app.subscribe.ui;

import android.graphics.drawable.GradientDrawable;

public final class RoundedGradientDrawable extends GradientDrawable {
    public RoundedGradientDrawable() {
        super();
    }
}
