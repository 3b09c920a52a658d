/*
 * When a popup animation ends, removes the PopupItemView from its PopupLayout, passes the stored
 * message to the layout's reporter, and clears the animating flag.
 */
package app.dialog;

import android.view.animation.Animation;

public final class RemoveViewAnimListener extends PopupLayout.BaseAnimListener {

    public final PopupLayout owner;
    public final PopupItemView popupItemView;
    /**
     * Supplied by the caller and forwarded unchanged to owner.reporter.report after the view is
     * removed.
     */
    public final String reportMsg;

    public RemoveViewAnimListener(PopupLayout owner, PopupItemView popupItemView, String msg) {
        this.owner = owner;
        this.popupItemView = popupItemView;
        this.reportMsg = msg;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.removeView(popupItemView);
        owner.reporter.report(reportMsg);
        owner.animating = false;
    }
}
