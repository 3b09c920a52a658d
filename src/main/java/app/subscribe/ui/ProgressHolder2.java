/*
 * Per-bar loading state: the progress bar, a loading flag that starts false, and two lists that
 * start empty.
 */
package app.subscribe.ui;

import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressHolder2 {

    public final ProgressBar progressBar;
    public boolean loading = false;

    public ArrayList animators = new ArrayList();

    public ArrayList progressSteps = new ArrayList();

    public ProgressHolder2(ProgressBar bar) {
        this.progressBar = bar;
    }

}
