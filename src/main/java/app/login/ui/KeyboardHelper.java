/*
 * Adjusts an Activity's root content view for the soft keyboard: the constructor takes the first
 * child of android.R.id.content, registers a KeyboardLayoutListener on its view tree, and keeps
 * the child's layout params and last visible height for that listener to update.
 */
package app.login.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class KeyboardHelper {

    public final View contentView;
    /**
     * Starts at 0, so the first layout with a non-zero visible height applies a height.
     */
    public int lastHeight;
    public final FrameLayout.LayoutParams layoutParams;

    public KeyboardHelper(Activity activity) {

        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, activity));
        // The cast to FrameLayout.LayoutParams relies on the child's parent being the content
        // FrameLayout; global layout callbacks run on later layout passes, so the listener sees
        // these params already set.
        this.layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

}
