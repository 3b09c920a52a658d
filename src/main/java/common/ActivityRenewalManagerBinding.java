/*
 * Holds the renewal manager page's views: the back button, person image and name, VIP state, tag
 * and corner images, the page radio group and the ViewPager2. getRoot returns the ConstraintLayout
 * root.
 */
package common;

import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of activity_renewal_manager.
 */
public final class ActivityRenewalManagerBinding implements ViewBinding {

    /**
     * The root is private and can only be reached through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView back;
    public final ShapeableImageView ivPersonImg;
    public final AppCompatImageView ivRenewalTopLeft;
    public final AppCompatImageView ivRenewalTopRight;
    public final AppCompatImageView ivSubVipTag;
    public final RadioGroup rgRenewalPage;
    public final AppCompatTextView tvPersonName;
    public final AppCompatTextView tvVipState;
    public final ViewPager2 viewPager;

    /**
     * Each argument is stored in the field of the same name without a null check, so the ten
     * arguments must be passed in the declared order.
     */
    public ActivityRenewalManagerBinding(ConstraintLayout rootView, AppCompatImageView back, ShapeableImageView ivPersonImg,
                        AppCompatImageView ivRenewalTopLeft, AppCompatImageView ivRenewalTopRight,
                        AppCompatImageView ivSubVipTag, RadioGroup rgRenewalPage, AppCompatTextView tvPersonName,
                        AppCompatTextView tvVipState, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.ivPersonImg = ivPersonImg;
        this.ivRenewalTopLeft = ivRenewalTopLeft;
        this.ivRenewalTopRight = ivRenewalTopRight;
        this.ivSubVipTag = ivSubVipTag;
        this.rgRenewalPage = rgRenewalPage;
        this.tvPersonName = tvPersonName;
        this.tvVipState = tvVipState;
        this.viewPager = viewPager;
    }

    /**
     * The method returns ConstraintLayout rather than View, so callers get the layout type without
     * a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
