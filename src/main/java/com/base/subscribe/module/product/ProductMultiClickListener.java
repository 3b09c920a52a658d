package com.base.subscribe.module.product;

import android.view.View;

import com.telvotor.identify.main.module.classify.PictureTakeFragment;
import com.ixrivia.pay.ui.SubMultiProductsFragment;

// Routes a click to the handler selected by type.
public final class ProductMultiClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object, so any target is accepted at construction. The cast in onClick decides
     * whether it fits.
     */
    public final Object target;

    /**
     * Here the type comes before the target, unlike the other listeners.
     */
    public ProductMultiClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 2:
                PictureTakeFragment.openPicker((PictureTakeFragment) this.target, v);
                break;
            // Every type other than 2 lands here, without the view.
            default:
                SubMultiProductsFragment.showLogoutDialog((SubMultiProductsFragment) this.target);
        }
    }
}
