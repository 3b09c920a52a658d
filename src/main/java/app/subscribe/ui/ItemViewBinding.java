/*
 * Holds the views of one list item layout: a FrameLayout root that getRoot returns, a
 * LinearLayout, an image view and a text view. Each is stored as passed to the constructor and is
 * fixed after that.
 */
package app.subscribe.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_vip_expire_feature_item.
 */
public final class ItemViewBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final LinearLayout contentBox;
    public final AppCompatImageView image;
    public final AppCompatTextView text;

    public ItemViewBinding(FrameLayout rootView, LinearLayout contentBox, AppCompatImageView image,
                           AppCompatTextView text) {
        this.rootView = rootView;
        this.contentBox = contentBox;
        this.image = image;
        this.text = text;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
