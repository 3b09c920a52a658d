/*
 * Holds a fixed reference to each view of one product card layout and returns its ConstraintLayout
 * through getRoot. The constructor takes fourteen views and stores each in the field of the same
 * name, with no alias fields. No view is inflated, checked or changed here.
 */
package app.subscribe.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.base.subscribe.widget.FontTextview;

/**
 * View binding of layout_product_item, one product card.
 */
public final class ProductOneBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final LinearLayoutCompat badgeArea;
    /**
     * Four fields (countDownTime, productPrice, productPriceUnit, productTvNoSuffix) are typed
     * FontTextview, and multipleTvSuffix is a plain TextView. Callers see only what those declared
     * types offer.
     */
    public final FontTextview countDownTime;
    public final TextView multipleTvSuffix;
    public final ConstraintLayout productContentArea;
    public final AppCompatTextView productDescribe;
    public final AppCompatTextView productHint;
    public final AppCompatTextView productOriginalPrice;
    public final FontTextview productPrice;
    public final FontTextview productPriceUnit;
    public final AppCompatTextView productTitle;
    public final FontTextview productTvNoSuffix;
    /**
     * A LottieAnimationView, so this badge shows an animation loaded into it rather than a still
     * image.
     */
    public final LottieAnimationView voiceBadge;
    public final View voicePlaceholder;

    /**
     * Stores every argument as given, without null checks. The field names match
     * ProductTwoBinding's, except that class adds priceText.
     */
    public ProductOneBinding(ConstraintLayout rootView, LinearLayoutCompat badgeArea, FontTextview countDownTime,
                             TextView multipleTvSuffix, ConstraintLayout productContentArea,
                             AppCompatTextView productDescribe, AppCompatTextView productHint,
                             AppCompatTextView productOriginalPrice, FontTextview productPrice,
                             FontTextview productPriceUnit, AppCompatTextView productTitle,
                             FontTextview productTvNoSuffix, LottieAnimationView voiceBadge, View voicePlaceholder) {
        this.rootView = rootView;
        this.badgeArea = badgeArea;
        this.countDownTime = countDownTime;
        this.multipleTvSuffix = multipleTvSuffix;
        this.productContentArea = productContentArea;
        this.productDescribe = productDescribe;
        this.productHint = productHint;
        this.productOriginalPrice = productOriginalPrice;
        this.productPrice = productPrice;
        this.productPriceUnit = productPriceUnit;
        this.productTitle = productTitle;
        this.productTvNoSuffix = productTvNoSuffix;
        this.voiceBadge = voiceBadge;
        this.voicePlaceholder = voicePlaceholder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
