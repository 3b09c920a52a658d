/*
 * Holds the root, the fragment container panel and a background layer as fields, stored as given
 * with no lookups.
 */
package app.login.ui;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/** Binding of pl_activity_no_sms: the root and the nav host panel that slides in. */
public final class NoSmsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FragmentContainerView panel;
    public final ConstraintLayout background;

    public NoSmsBinding(ConstraintLayout root, FragmentContainerView panel, ConstraintLayout background) {
        this.root = root;
        this.panel = panel;
        this.background = background;
    }

    /**
     * Returns root rather than background, so root is the view the activity shows.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
