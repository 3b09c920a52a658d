/*
 * View binding whose root is the ConstraintLayout passed in. getRoot returns that same layout,
 * with no inflation or child lookup.
 */
package app.subscribe.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public ContainerBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
