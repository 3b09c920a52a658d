/*
 * Holds the login verification dialog's root together with its agree, cancel, info and title text
 * views, and returns the root through getRoot.
 */
package common;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binding of pl_dialog_verify_login_layout. */
public final class VerifyLoginDialogBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatTextView agree;
    public final AppCompatTextView cancel;
    public final AppCompatTextView tvInfo;
    public final AppCompatTextView tvTitle;

    /**
     * Every argument is stored in the field of the same name without a check, so callers must pass
     * the four text views in this order.
     */
    public VerifyLoginDialogBinding(FrameLayout root, AppCompatTextView agree, AppCompatTextView cancel,
            AppCompatTextView tvInfo, AppCompatTextView tvTitle) {
        this.root = root;
        this.agree = agree;
        this.cancel = cancel;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
