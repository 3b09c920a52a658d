/*
 * Global layout listener that resizes the content view so it stays above the soft keyboard. It
 * measures the visible window frame, estimates the keyboard height from the screen height, and,
 * when the visible height has changed since the last pass, sets the shared layout params' height
 * and requests a layout.
 */
package app.login.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardHelper helper;
    public final Activity activity;

    public KeyboardLayoutListener(KeyboardHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int currentHeight;

        Rect frame = new Rect();
        View contentView = helper.contentView;
        // The visible display frame leaves out the area covered by the keyboard and system bars;
        // rectHeight below adds the status bar height, or 0 when that resource is missing, to the
        // screen height.
        contentView.getWindowVisibleDisplayFrame(frame);
        // 屏幕高度加状态栏高度
        int rectHeight = UiUtils.getScreenHeight(activity) + (
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android") > 0 ?
                        activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android")) : 0);

        // The status bar height is subtracted back out, so this is screen height minus visible
        // height; for example screen 2000, status bar 60 and a visible frame of 1100 give
        // rectHeight 2060 and keyboardHeight 2060 - 1100 - 60 = 900.
        int keyboardHeight = rectHeight -
                (frame.bottom - frame.top) -
                (activity.getResources().getIdentifier("status_bar_height", "dimen", "android") > 0 ?
                        activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android")) : 0);
        // 通过计算得到键盘高度

        if ((currentHeight = frame.bottom - frame.top) != helper.lastHeight) {
            // Reached only when the visible height differs from helper.lastHeight, which stops the
            // requestLayout below from redoing this work on every following pass.
            FrameLayout.LayoutParams layoutParams = helper.layoutParams;
            // The keyboard counts as shown when it takes more than a quarter of rectHeight; with
            // the numbers above, 900 > 515.
            boolean isShow = keyboardHeight > rectHeight / 4;
            if (isShow) {
                // With the numbers above, 2060 - 900 = 1160, the visible frame height plus the
                // status bar.
                layoutParams.height = rectHeight - keyboardHeight;
            } else {
                // Hidden keyboard: the view gets the full screen-plus-status-bar height.
                layoutParams.height = rectHeight;
            }
            contentView.requestLayout();
            // Stores the visible frame height, not the layout height, for the next comparison.
            helper.lastHeight = currentHeight;
        }
    }

}
