/*
 * Forwards a click to a static handler on one of four screen classes, chosen by the type fixed at
 * construction. The stored target is cast to that handler's class only when the click arrives, so
 * a type paired with the wrong target fails with a ClassCastException on click, not when the
 * listener is built.
 */
package com.base.subscribe.dialog;

import android.view.View;

import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog;
import com.telvotor.identify.main.ui.MainMenuFragment;
import com.tools.pay.ui.SubInfoActivity;

// Routes a click to the handler selected by type.
public final class ForeverDialogClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public ForeverDialogClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // Types 0 and 1 pass the clicked view on, while type 2 passes only the target.
                VipBindWarnDialog.onCancelClick((VipBindWarnDialog) this.target, v);
                break;
            case 1:
                ForeverVipBuySuccessDialog.confirmClick((ForeverVipBuySuccessDialog) this.target, v);
                break;
            case 2:
                MainMenuFragment.openAnimalClassify((MainMenuFragment) this.target);
                break;
            default:
                // Any type other than 0, 1 or 2 is treated as the subscription-info case.
                SubInfoActivity.cancelSubscription((SubInfoActivity) this.target, v);
        }
    }
}
