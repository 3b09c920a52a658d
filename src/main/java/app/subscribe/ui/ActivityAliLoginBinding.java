/*
 * Holds the login page's views as fields; the constructor stores eight views into nine fields, as
 * protocolCheck repeats cbProtocol.
 */
package app.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_ali_login.
 */
public final class ActivityAliLoginBinding implements ViewBinding {

    /**
     * rootView is private and reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView appName;
    public final AppCompatImageView back;
    public final AppCompatCheckBox cbProtocol;
    public final AppCompatCheckBox protocolCheck;
    public final FrameLayout flAliLogin;
    public final AppCompatImageView ivAppLaunch;
    public final AppCompatTextView tvLoginBottomInfo;
    public final View viewStatus;

    public ActivityAliLoginBinding(ConstraintLayout rootView, AppCompatTextView appName, AppCompatImageView back,
                                   AppCompatCheckBox cbProtocol, FrameLayout flAliLogin, AppCompatImageView ivAppLaunch,
                                   AppCompatTextView tvLoginBottomInfo, View viewStatus) {
        this.rootView = rootView;
        this.appName = appName;
        this.back = back;
        this.cbProtocol = cbProtocol;
        // protocolCheck and cbProtocol are one check box, so its checked state reads the same
        // through either name.
        this.protocolCheck = cbProtocol;
        this.flAliLogin = flAliLogin;
        this.ivAppLaunch = ivAppLaunch;
        this.tvLoginBottomInfo = tvLoginBottomInfo;
        this.viewStatus = viewStatus;
    }

    /**
     * Narrows the return type to ConstraintLayout, the view the activity should set as its
     * content.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
