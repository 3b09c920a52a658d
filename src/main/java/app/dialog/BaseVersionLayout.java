/*
 * Abstract FrameLayout base that keeps the hosting Activity and a version string, which subclasses
 * can test with isVersionOne.
 */
package app.dialog;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class BaseVersionLayout extends FrameLayout {

    public final Activity activity;

    public static final int defaultMode = 0;

    public final String version;

    public BaseVersionLayout(Activity activity, String version) {
        super(activity);
        this.activity = activity;
        this.version = version;
    }

    public final boolean isVersionOne() {
        // Calling equals on the literal makes a null version give false instead of throwing.
        return "v1".equals(this.version);
    }

}
