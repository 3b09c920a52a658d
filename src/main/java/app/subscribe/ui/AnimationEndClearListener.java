/*
 * After the default end handling, clears any animation attached to the ProgressHolder2 progress
 * bar when the animator finishes.
 */
package app.subscribe.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndClearListener extends AnimatorListenerAdapter {

    public final ProgressHolder2 holder;

    public AnimationEndClearListener(ProgressHolder2 holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.progressBar.clearAnimation();
    }

}
