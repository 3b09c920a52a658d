/*
 * Holds a fixed reference to each view of a page layout rooted in a FrameLayout, including a
 * SubLottieView button and a timer text. The constructor takes eight views and fills eleven
 * fields, because selectIcon, closeView and countDownText are second names for ivAgree, ivClose
 * and tvCloseTimer. getRoot returns the FrameLayout.
 */
package app.subscribe.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.base.subscribe.widget.SubLottieView;

/**
 * View binding of fragment_single_product, the single-product page.
 */
public final class ProductBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final ImageView ivAgree;
    public final ImageView selectIcon;
    public final AppCompatTextView tvContent;
    public final SubLottieView btSubscribe;
    public final AppCompatTextView btSubscribeRightHint;
    public final AppCompatTextView tvArticle;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView closeView;
    public final AppCompatTextView tvCloseTimer;
    public final AppCompatTextView countDownText;

    /**
     * Each alias points at the same object as its source argument. A listener or text set through
     * one name replaces what was set through the other, and a null argument leaves both names
     * null.
     */
    public ProductBinding(FrameLayout rootView, ImageView ivAgree, AppCompatTextView tvContent, SubLottieView btSubscribe,
                          AppCompatTextView btSubscribeRightHint, AppCompatTextView tvArticle,
                          AppCompatImageView ivClose, AppCompatTextView tvCloseTimer) {
        this.rootView = rootView;
        this.ivAgree = ivAgree;
        this.selectIcon = ivAgree;
        this.tvContent = tvContent;
        this.btSubscribe = btSubscribe;
        this.btSubscribeRightHint = btSubscribeRightHint;
        this.tvArticle = tvArticle;
        this.ivClose = ivClose;
        this.closeView = ivClose;
        this.tvCloseTimer = tvCloseTimer;
        this.countDownText = tvCloseTimer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
