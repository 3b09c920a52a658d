/*
 * View binding for a page whose root is a ConstraintLayout. inflate builds it from
 * activity_single_product, and getRoot returns that root.
 */
package app.subscribe.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.subscribe.R;

public final class RootBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public RootBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Inflates activity_single_product, whose fragment_container holds the page's fragment.
     */
    public static RootBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, inflate returns the layout's root view
        // itself. The cast requires that root to be a ConstraintLayout.
        return new RootBinding((ConstraintLayout) inflater.inflate(R.layout.activity_single_product, null, false));
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
