/*
 * Animator listener that finishes hiding the ProgressHolder's bar: at animation end it clears view
 * animations, resets progress to 0, sets the bar GONE and clears the loading flag.
 */
package app.login.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ProgressHideListener extends AnimatorListenerAdapter {

    public final ProgressHolder owner;

    public ProgressHideListener(ProgressHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProgressHolder progressHolder = this.owner;
        progressHolder.progressBar.clearAnimation();
        progressHolder.progressBar.setProgress(0);
        progressHolder.progressBar.setVisibility(View.GONE);
        // Cleared at the end, so loading stays true for the whole hide animation.
        progressHolder.loading = false;
    }
}
