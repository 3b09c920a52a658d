/*
 * View binding pairing a ConstraintLayout root with one image view. Both are supplied by the
 * caller, and getRoot returns the layout, never the image.
 */
package app.subscribe.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView imageView;

    public ImageBinding(ConstraintLayout rootLayout, AppCompatImageView imageView) {

        this.rootLayout = rootLayout;
        this.imageView = imageView;

    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
