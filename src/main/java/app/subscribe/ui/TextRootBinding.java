/*
 * View binding holding a ConstraintLayout root and a title text view. The constructor takes the
 * text view first, then the root, and getRoot returns the layout.
 */
package app.subscribe.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextRootBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public TextRootBinding(AppCompatTextView titleText, ConstraintLayout rootLayout) {

        this.rootLayout = rootLayout;
        this.titleText = titleText;

    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
