/*
 * Holds the renewal notice dialog's views, storing the root and four child views it is given
 * without lookups.
 */
package app.subscribe.ui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_auto_renewal_notice.
 */
public final class AutoRenewalNoticeBinding implements ViewBinding {

    /**
     * Private; getRoot is the only way to it, and it is the view the dialog should show as its
     * content.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView confirm;
    public final LinearLayout content;
    public final AppCompatTextView msg;
    public final AppCompatTextView title;

    public AutoRenewalNoticeBinding(ConstraintLayout rootView, AppCompatTextView confirm, LinearLayout content,
                                    AppCompatTextView msg, AppCompatTextView title) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.content = content;
        this.msg = msg;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
