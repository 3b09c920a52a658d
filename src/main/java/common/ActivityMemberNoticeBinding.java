/*
 * Holds the member notice page's root layout, back button and status view, and returns the root
 * through getRoot.
 */
package common;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_member_notice.
 */
public final class ActivityMemberNoticeBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final AppCompatImageView back;
    public final View viewStatus;

    /**
     * The three references come only through this constructor and are stored as given, with no
     * null check.
     */
    public ActivityMemberNoticeBinding(ConstraintLayout rootView, AppCompatImageView back, View viewStatus) {
        this.rootView = rootView;
        this.back = back;
        this.viewStatus = viewStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
