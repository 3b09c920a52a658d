/*
 * Animator update listener that drives the holder's progress bar from a fixed starting value.
 */
package app.login.ui;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int startProgress;
    public final ProgressHolder holder;

    public ProgressAnimatorListener(ProgressHolder holder, int startProgress) {
        this.holder = holder;
        this.startProgress = startProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Moves the bar from startProgress up to 100 as the animation runs
        float fraction = animator.getAnimatedFraction();
        // This is a linear interpolation truncated to int. With startProgress 40 and fraction 0.5,
        // (60 * 0.5) + 40 = 70, and fraction 1 gives exactly 100.
        holder.progressBar.setProgress((int) ((100 - startProgress) * fraction + startProgress));
    }
}
