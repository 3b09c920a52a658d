/*
 * Animator update listener that moves the ProgressHolder2 bar from a fixed starting value toward
 * 100.
 */
package app.subscribe.ui;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressHolder2 holder;
    public final int startProgress;

    public ProgressAnimatorListener2(ProgressHolder2 holder, int startProgress) {
        this.holder = holder;
        this.startProgress = startProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Moves the bar from startProgress up to 100 as the animation runs
        float fraction = animation.getAnimatedFraction();
        // The result is truncated to int. With startProgress 20 and fraction 0.25, (80 * 0.25) +
        // 20 = 40, and fraction 1 gives 100.
        holder.progressBar.setProgress((int) ((100 - startProgress) * fraction + startProgress));
    }

}
