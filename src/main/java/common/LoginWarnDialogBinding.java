/*
 * Holds the login warning dialog's root and its confirm, cancel and content text views, and
 * returns the root through getRoot.
 */
package common;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binding of dialog_login_warn_layout. */
public final class LoginWarnDialogBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatTextView confirmButton;
    public final AppCompatTextView cancelButton;
    public final AppCompatTextView contentText;

    /**
     * The parameter names differ from the fields: agree becomes confirmButton, cancel becomes
     * cancelButton, and tvLoginDialogInfo becomes contentText. The argument order decides which is
     * which.
     */
    public LoginWarnDialogBinding(FrameLayout root, AppCompatTextView agree, AppCompatTextView cancel,
            AppCompatTextView tvLoginDialogInfo) {
        this.root = root;
        this.confirmButton = agree;
        this.cancelButton = cancel;
        this.contentText = tvLoginDialogInfo;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
