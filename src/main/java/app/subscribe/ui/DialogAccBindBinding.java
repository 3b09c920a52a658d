/*
 * Holds a FrameLayout root and three text views for the dialog, storing them as given without
 * lookups.
 */
package app.subscribe.ui;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_acc_bind.
 */
public final class DialogAccBindBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppCompatTextView tvBindBody;
    public final AppCompatTextView tvBindCancel;
    public final AppCompatTextView tvToBind;

    /**
     * The three text views share one type, so argument order alone decides which field gets which
     * view.
     */
    public DialogAccBindBinding(FrameLayout rootView, AppCompatTextView tvBindBody, AppCompatTextView tvBindCancel,
                                AppCompatTextView tvToBind) {
        this.rootView = rootView;
        this.tvBindBody = tvBindBody;
        this.tvBindCancel = tvBindCancel;
        this.tvToBind = tvToBind;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
