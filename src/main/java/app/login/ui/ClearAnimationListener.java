/*
 * Animator listener that, when the animation ends, clears any view animation still attached to the
 * ProgressHolder's progress bar.
 */
package app.login.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearAnimationListener extends AnimatorListenerAdapter {

    public final ProgressHolder owner;

    public ClearAnimationListener(ProgressHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.progressBar.clearAnimation();
    }
}
