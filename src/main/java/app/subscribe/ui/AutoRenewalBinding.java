/*
 * Holds the views of the auto renewal page, whose root is a scroll view; five parameters fill six
 * fields.
 */
package app.subscribe.ui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_auto_renewal_layout; contentView is the renewal rows' container.
 */
public final class AutoRenewalBinding implements ViewBinding {

    private final NestedScrollView rootView;
    public final LinearLayout llRenewalRoot;
    public final LinearLayout contentView;
    public final AppCompatTextView tvRenewalManager;
    public final AppCompatTextView tvRenewalPrice;
    public final AppCompatTextView tvRenewalTime;

    public AutoRenewalBinding(NestedScrollView rootView, LinearLayout llRenewalRoot, AppCompatTextView tvRenewalManager,
                              AppCompatTextView tvRenewalPrice, AppCompatTextView tvRenewalTime) {
        this.rootView = rootView;
        this.llRenewalRoot = llRenewalRoot;
        // contentView is llRenewalRoot under a second name, the same LinearLayout.
        this.contentView = llRenewalRoot;
        this.tvRenewalManager = tvRenewalManager;
        this.tvRenewalPrice = tvRenewalPrice;
        this.tvRenewalTime = tvRenewalTime;
    }

    /**
     * Returns the NestedScrollView root with its concrete type, so callers need no cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
