/*
 * Inflates fragment_sub_feature and checks that all nine views with an ID are present. The typed
 * references are then kept for the member page: back button, user info area, avatar, nickname, VIP
 * state, tag, renewal manager, instructions and status view. The only way to get an instance is
 * inflate, which fails with an exception instead of returning a partial binding.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.R;

/**
 * View binding of fragment_sub_feature, the VIP member page.
 */
public final class SubFeatureBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final AppCompatImageView back;
    public final View userInfoArea;
    public final AppCompatImageView ivAvatar;
    public final AppCompatTextView tvNickName;
    public final AppCompatTextView tvVipState;
    public final AppCompatImageView ivVipTag;
    public final AppCompatTextView tvRenewalManager;
    public final AppCompatTextView tvVipInstructions;
    public final View viewStatus;

    /**
     * The constructor is private, so every instance comes from inflate after its views have been
     * checked.
     */
    private SubFeatureBinding(ConstraintLayout rootView, AppCompatImageView back, View userInfoArea,
                              AppCompatImageView ivAvatar, AppCompatTextView tvNickName, AppCompatTextView tvVipState,
                              AppCompatImageView ivVipTag, AppCompatTextView tvRenewalManager,
                              AppCompatTextView tvVipInstructions, View viewStatus) {
        this.rootView = rootView;
        this.back = back;
        this.userInfoArea = userInfoArea;
        this.ivAvatar = ivAvatar;
        this.tvNickName = tvNickName;
        this.tvVipState = tvVipState;
        this.ivVipTag = ivVipTag;
        this.tvRenewalManager = tvRenewalManager;
        this.tvVipInstructions = tvVipInstructions;
        this.viewStatus = viewStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SubFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without a parent attachment and added by hand when asked,
        // so root is the inflated layout itself in both cases.
        View root = inflater.inflate(R.layout.fragment_sub_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The order of the IDs matches the order of the constructor's parameters: views[0] is the
        // back button and views[8] is the status view.
        int[] ids = {R.id.back, R.id.user_info_area, R.id.iv_avatar, R.id.tv_nick_name, R.id.tv_vip_state,
                R.id.iv_vip_tag, R.id.tv_renewal_manager, R.id.tv_vip_instructions, R.id.view_status};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The message names the resource of the first missing ID, and no binding is
                // created.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The casts rely on the layout's view types; a view of another class here throws
        // ClassCastException.
        return new SubFeatureBinding((ConstraintLayout) root, (AppCompatImageView) views[0], views[1],
                (AppCompatImageView) views[2], (AppCompatTextView) views[3], (AppCompatTextView) views[4],
                (AppCompatImageView) views[5], (AppCompatTextView) views[6], (AppCompatTextView) views[7], views[8]);
    }
}
