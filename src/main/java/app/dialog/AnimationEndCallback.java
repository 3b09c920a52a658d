/*
 * Animation listener for a PopupLayout: when the animation ends it clears the attached
 * PopupItemView and then sets the layout's animating flag back to false.
 */
package app.dialog;

import android.view.animation.Animation;

public final class AnimationEndCallback extends PopupLayout.BaseAnimListener {

    public final PopupLayout owner;
    public final PopupItemView popupItemView;

    public AnimationEndCallback(PopupLayout owner, PopupItemView popupItemView) {
        this.owner = owner;
        this.popupItemView = popupItemView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.popupItemView.clear();
        owner.animating = false;
    }
}
