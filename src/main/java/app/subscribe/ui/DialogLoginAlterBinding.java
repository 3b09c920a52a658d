/*
 * Holds the login dialog's FrameLayout root and its three text views as fields, stored exactly as
 * passed.
 */
package app.subscribe.ui;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_login_alter.
 */
public final class DialogLoginAlterBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppCompatTextView tvAgreeLogin;
    public final AppCompatTextView tvCancel;
    public final AppCompatTextView tvLoginDialogInfo;

    /**
     * tvAgreeLogin, tvCancel and tvLoginDialogInfo share one type; the compiler cannot catch
     * swapped arguments, so keep the order.
     */
    public DialogLoginAlterBinding(FrameLayout rootView, AppCompatTextView tvAgreeLogin, AppCompatTextView tvCancel,
                                   AppCompatTextView tvLoginDialogInfo) {
        this.rootView = rootView;
        this.tvAgreeLogin = tvAgreeLogin;
        this.tvCancel = tvCancel;
        this.tvLoginDialogInfo = tvLoginDialogInfo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
