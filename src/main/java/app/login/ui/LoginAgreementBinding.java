/*
 * Holds the views of the login agreement page as fields so callers skip id lookups; the
 * constructor only stores what it is given, in the order the fields are declared.
 */
package app.login.ui;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of frag_hw_login. */
public final class LoginAgreementBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout llHwlogin;
    public final AppCompatImageView back;
    public final AppCompatImageView ivAppLaunch;
    public final AppCompatImageView ivLoginIcon;
    public final AppCompatTextView tvBtnName;
    public final AppCompatTextView tvLoginBottomInfo;
    public final AppCompatTextView tvPageName;

    public LoginAgreementBinding(ConstraintLayout root, LinearLayout llHwlogin, AppCompatImageView back,
            AppCompatImageView ivAppLaunch, AppCompatImageView ivLoginIcon, AppCompatTextView tvBtnName,
            AppCompatTextView tvLoginBottomInfo, AppCompatTextView tvPageName) {
        this.root = root;
        this.llHwlogin = llHwlogin;
        this.back = back;
        this.ivAppLaunch = ivAppLaunch;
        this.ivLoginIcon = ivLoginIcon;
        this.tvBtnName = tvBtnName;
        this.tvLoginBottomInfo = tvLoginBottomInfo;
        this.tvPageName = tvPageName;
    }

    /**
     * getRoot narrows ViewBinding's return type to ConstraintLayout, and this root is the view to
     * pass to setContentView or return from onCreateView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
