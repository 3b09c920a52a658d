/*
 * Holds the member notice dialog's views; the root is the fifth constructor argument, after the
 * four child views, and the constructor only stores them.
 */
package app.subscribe.ui;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_member_notice.
 */
public final class DialogMemberNoticeBinding implements ViewBinding {

    public final AppCompatImageView ivClose;
    public final AppCompatTextView title;
    public final AppCompatTextView tvGoPay;
    public final AppCompatTextView tvMemberNoticeInfo;
    private final ConstraintLayout rootView;
    /**
     * container is a separate ConstraintLayout from rootView, so getRoot does not return it.
     */
    public final ConstraintLayout container;

    public DialogMemberNoticeBinding(AppCompatImageView ivClose, AppCompatTextView title, AppCompatTextView tvGoPay,
                                     AppCompatTextView tvMemberNoticeInfo, ConstraintLayout rootView,
                                     ConstraintLayout container) {
        this.ivClose = ivClose;
        this.title = title;
        this.tvGoPay = tvGoPay;
        this.tvMemberNoticeInfo = tvMemberNoticeInfo;
        this.rootView = rootView;
        this.container = container;
    }

    /**
     * Returns rootView, the fifth constructor argument.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
