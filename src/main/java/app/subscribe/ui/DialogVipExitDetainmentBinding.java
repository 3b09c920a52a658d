/*
 * Holds the exit offer dialog's views; eleven constructor arguments fill twelve fields, since
 * checkBox repeats cbAgree, and the constructor only stores them.
 */
package app.subscribe.ui;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_vip_exit_detainment, the exit offer of the multi-product page.
 */
public final class DialogVipExitDetainmentBinding implements ViewBinding {

    /**
     * Private; reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivClose;
    public final ConstraintLayout productBox;
    public final AppCompatTextView tvProductName;
    public final AppCompatTextView tvPrice;
    public final AppCompatTextView tvOriginalPrice;
    public final AppCompatTextView tvRenewalHint;
    public final AppCompatTextView btnPay;
    /**
     * cbAgree and checkBox are one check box, so its checked state reads the same through either
     * name.
     */
    public final AppCompatCheckBox cbAgree;
    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView tvProtocol;
    public final AppCompatTextView tvAdButton;

    /**
     * Seven of the arguments are AppCompatTextView, so swapped positions compile unnoticed; each
     * lands in the field of the same name.
     */
    public DialogVipExitDetainmentBinding(ConstraintLayout rootView, AppCompatImageView ivClose,
                                          ConstraintLayout productBox, AppCompatTextView tvProductName,
                                          AppCompatTextView tvPrice, AppCompatTextView tvOriginalPrice,
                                          AppCompatTextView tvRenewalHint, AppCompatTextView btnPay,
                                          AppCompatCheckBox cbAgree, AppCompatTextView tvProtocol,
                                          AppCompatTextView tvAdButton) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.productBox = productBox;
        this.tvProductName = tvProductName;
        this.tvPrice = tvPrice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvRenewalHint = tvRenewalHint;
        this.btnPay = btnPay;
        this.cbAgree = cbAgree;
        this.checkBox = cbAgree;
        this.tvProtocol = tvProtocol;
        this.tvAdButton = tvAdButton;
    }

    /**
     * Returns rootView with its concrete ConstraintLayout type, not productBox.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
