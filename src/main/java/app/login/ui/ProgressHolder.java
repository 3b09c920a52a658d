/*
 * Mutable state for one progress bar: a loading flag that starts false and two lists that start
 * empty.
 */
package app.login.ui;

import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressHolder {
    public boolean loading;
    public ArrayList listeners;
    public ArrayList items;
    public final ProgressBar progressBar;

    public ProgressHolder(ProgressBar bar) {
        loading = false;
        listeners = new ArrayList<>();
        items = new ArrayList<>();
        progressBar = bar;
    }
}
