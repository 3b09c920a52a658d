/*
 * Holds the web page screen's views as fields, storing the five views it is given with no lookups.
 */
package app.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_web_client.
 */
public final class ActivityWebClientBinding implements ViewBinding {

    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView back;
    public final ProgressBar progress;
    public final AppCompatTextView title;
    public final FrameLayout webContent;

    public ActivityWebClientBinding(ConstraintLayout rootView, AppCompatImageView back, ProgressBar progress,
                                    AppCompatTextView title, FrameLayout webContent) {
        this.rootView = rootView;
        this.back = back;
        this.progress = progress;
        this.title = title;
        this.webContent = webContent;
    }

    /**
     * The ConstraintLayout return type narrows ViewBinding's View, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
