/*
 * Holds a fixed reference to each view of a page layout: radio buttons with a radio group, check
 * boxes, two lists, a pager with an indicator, an error box and a bottom button. The constructor
 * takes 33 views and fills 39 fields. Six fields are second names for a view already passed in, so
 * two fields can point at one object. getRoot returns the top ConstraintLayout, which here is also
 * public as rootView.
 */
package app.subscribe.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.base.subscribe.widget.SubLottieView;
import com.base.subscribe.widget.banner.indictor.BannerIndicator;

/**
 * View binding of fragment_mult_product, the multi-product page.
 */
public final class FragmentMultProductBinding implements ViewBinding {

    /**
     * Unlike the other binding classes here, the root is public, so it can be read both as
     * rootView and through getRoot.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout animArea;
    public final AppCompatImageView back;
    /**
     * Same object as back, because it is set from the back argument. A click listener set through
     * one name replaces a listener set through the other.
     */
    public final AppCompatImageView closeIcon;
    public final AppCompatTextView btTopScript;
    public final AppCompatCheckBox cbProtocol;
    /**
     * Same check box as cbProtocol, so isChecked read through either field gives one answer.
     */
    public final AppCompatCheckBox payCheck;
    public final ConstraintLayout contentBox;
    public final BannerIndicator dotsIndicator;
    public final AppCompatImageView ivNetworkError;
    public final View mask;
    public final ConstraintLayout networkErrorBox;
    public final View pageBackground;
    public final LinearLayout productArea;
    public final RadioButton rbAliPay;
    public final View rbGap;
    public final RadioButton rbHonorPay;
    public final RadioButton rbHuaWeiPay;
    public final RadioButton rbWxPay;
    public final RecyclerView recyclerView;
    /**
     * Same RecyclerView as recyclerView, so an adapter set through either field is the one both
     * see.
     */
    public final RecyclerView r;
    public final View referContentBox;
    public final View referHeightView;
    public final RadioGroup rgPayWay;
    public final View topPlaceholder;
    public final SubLottieView tvBottomBtn;
    public final AppCompatTextView tvNetworkTry;
    public final AppCompatImageView tvProBadge;
    public final AppCompatTextView tvProtocol;
    public final AppCompatTextView tvRenewalHint;
    public final AppCompatTextView tvSubFeatureDescribe;
    /**
     * Same view as tvSubFeatureDescribe, and bannerTitle below is the same view as
     * tvSubFeatureTitle. Text written through a banner name shows in the feature view it shares.
     */
    public final AppCompatTextView bannerDescribe;
    public final AppCompatTextView tvSubFeatureTitle;
    public final AppCompatTextView bannerTitle;
    public final AppCompatTextView tvVipInstructions;
    public final ViewPager2 viewPager2;
    public final View viewStatus;
    public final AppCompatTextView vipMultipleTvCloseTimer;
    /**
     * Same view as vipMultipleTvCloseTimer.
     */
    public final AppCompatTextView countDownText;

    /**
     * There is no parameter for the six alias fields; each is filled by copying another argument.
     * When a view is added, renamed or reordered here, the alias assignments must follow the
     * argument they copy. No argument is checked for null, so a null one leaves both its field and
     * any alias null.
     */
    public FragmentMultProductBinding(ConstraintLayout rootView, ConstraintLayout animArea, AppCompatImageView back,
                                      AppCompatTextView btTopScript, AppCompatCheckBox cbProtocol,
                                      ConstraintLayout contentBox, BannerIndicator dotsIndicator,
                                      AppCompatImageView ivNetworkError, View mask, ConstraintLayout networkErrorBox,
                                      View pageBackground, LinearLayout productArea, RadioButton rbAliPay, View rbGap,
                                      RadioButton rbHonorPay, RadioButton rbHuaWeiPay, RadioButton rbWxPay,
                                      RecyclerView recyclerView, View referContentBox, View referHeightView,
                                      RadioGroup rgPayWay, View topPlaceholder, SubLottieView tvBottomBtn,
                                      AppCompatTextView tvNetworkTry, AppCompatImageView tvProBadge,
                                      AppCompatTextView tvProtocol, AppCompatTextView tvRenewalHint,
                                      AppCompatTextView tvSubFeatureDescribe, AppCompatTextView tvSubFeatureTitle,
                                      AppCompatTextView tvVipInstructions, ViewPager2 viewPager2, View viewStatus,
                                      AppCompatTextView vipMultipleTvCloseTimer) {
        this.rootView = rootView;
        this.animArea = animArea;
        this.back = back;
        this.closeIcon = back;
        this.btTopScript = btTopScript;
        this.cbProtocol = cbProtocol;
        this.payCheck = cbProtocol;
        this.contentBox = contentBox;
        this.dotsIndicator = dotsIndicator;
        this.ivNetworkError = ivNetworkError;
        this.mask = mask;
        this.networkErrorBox = networkErrorBox;
        this.pageBackground = pageBackground;
        this.productArea = productArea;
        this.rbAliPay = rbAliPay;
        this.rbGap = rbGap;
        this.rbHonorPay = rbHonorPay;
        this.rbHuaWeiPay = rbHuaWeiPay;
        this.rbWxPay = rbWxPay;
        this.recyclerView = recyclerView;
        this.r = recyclerView;
        this.referContentBox = referContentBox;
        this.referHeightView = referHeightView;
        this.rgPayWay = rgPayWay;
        this.topPlaceholder = topPlaceholder;
        this.tvBottomBtn = tvBottomBtn;
        this.tvNetworkTry = tvNetworkTry;
        this.tvProBadge = tvProBadge;
        this.tvProtocol = tvProtocol;
        this.tvRenewalHint = tvRenewalHint;
        this.tvSubFeatureDescribe = tvSubFeatureDescribe;
        this.bannerDescribe = tvSubFeatureDescribe;
        this.tvSubFeatureTitle = tvSubFeatureTitle;
        this.bannerTitle = tvSubFeatureTitle;
        this.tvVipInstructions = tvVipInstructions;
        this.viewPager2 = viewPager2;
        this.viewStatus = viewStatus;
        this.vipMultipleTvCloseTimer = vipMultipleTvCloseTimer;
        this.countDownText = vipMultipleTvCloseTimer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
