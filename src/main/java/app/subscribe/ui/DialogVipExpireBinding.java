/*
 * Holds a fixed reference to each view of one dialog layout, so callers read views as fields
 * instead of looking them up by id. The constructor receives every view already found and stores
 * each one as given. getRoot returns the top ConstraintLayout, as the ViewBinding contract asks.
 * Nothing here inflates, checks or changes a view.
 */
package app.subscribe.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_vip_expire.
 */
public final class DialogVipExpireBinding implements ViewBinding {

    /**
     * Private and reached only through getRoot. The thirteen view fields below are public and
     * final, so they can be read directly but never reassigned.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView btSub;
    public final CardView contentBox;
    public final RecyclerView featureList;
    public final AppCompatImageView ivFeatureLeft;
    public final AppCompatImageView ivFeatureRight;
    public final View lineLeft;
    public final View lineRight;
    public final AppCompatTextView tvAdButton;
    public final AppCompatTextView tvAdLimit;
    public final AppCompatTextView tvFeatureTitle;
    public final AppCompatTextView tvRewardVip;
    public final AppCompatTextView tvTitle;
    public final AppCompatImageView vipExitIvClose;

    /**
     * Stores each argument in the field of the same name with no null checks, so the caller must
     * find every view first. A null passed here stays null in its field.
     */
    public DialogVipExpireBinding(ConstraintLayout rootView, AppCompatTextView btSub, CardView contentBox,
                                  RecyclerView featureList, AppCompatImageView ivFeatureLeft,
                                  AppCompatImageView ivFeatureRight, View lineLeft, View lineRight,
                                  AppCompatTextView tvAdButton, AppCompatTextView tvAdLimit,
                                  AppCompatTextView tvFeatureTitle, AppCompatTextView tvRewardVip,
                                  AppCompatTextView tvTitle, AppCompatImageView vipExitIvClose) {
        this.rootView = rootView;
        this.btSub = btSub;
        this.contentBox = contentBox;
        this.featureList = featureList;
        this.ivFeatureLeft = ivFeatureLeft;
        this.ivFeatureRight = ivFeatureRight;
        this.lineLeft = lineLeft;
        this.lineRight = lineRight;
        this.tvAdButton = tvAdButton;
        this.tvAdLimit = tvAdLimit;
        this.tvFeatureTitle = tvFeatureTitle;
        this.tvRewardVip = tvRewardVip;
        this.tvTitle = tvTitle;
        this.vipExitIvClose = vipExitIvClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
