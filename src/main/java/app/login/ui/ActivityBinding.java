/*
 * Holds the views of the web client layout as fields so callers skip id lookups; the constructor
 * only stores the views it is given.
 */
package app.login.ui;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_pl_web_client (made by WebClientBindingLambda); rootLayout is the toolbar. */
public final class ActivityBinding implements ViewBinding {
    public final ConstraintLayout contentView;
    public final AppCompatImageView closeButton;
    public final ProgressBar loadingView;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleView;
    public final FrameLayout webContainer;

    public ActivityBinding(ConstraintLayout contentView, AppCompatImageView closeButton, ProgressBar loadingView,
                           ConstraintLayout rootLayout, AppCompatTextView titleView, FrameLayout webContainer) {
        this.contentView = contentView;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.webContainer = webContainer;
    }

    /**
     * Returns contentView, not rootLayout, so this is the view to hand to setContentView; the
     * narrowed return type saves callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return contentView;
    }
}
