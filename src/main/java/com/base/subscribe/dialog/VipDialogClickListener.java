/*
 * Handles clicks by dispatching on the constructor's type to a static handler on one of four
 * screens. The target is kept under a broad listener type and cast to the handler's class inside
 * onClick, so the type and the target's class must agree or the click throws a ClassCastException.
 */
package com.base.subscribe.dialog;

import android.view.View;

import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog;
import com.telvotor.identify.main.ui.MainMenuFragment;
import com.tools.pay.ui.SubInfoActivity;

// Routes a click to the handler selected by type.
public final class VipDialogClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public VipDialogClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                VipBindWarnDialog.onConfirmClick((VipBindWarnDialog) this.target, v);
                break;
            case 1:
                AutoRenewalVipBuySuccessDialog.openSettingsClick((AutoRenewalVipBuySuccessDialog) this.target, v);
                break;
            case 2:
                // Unlike the other branches, this handler receives no view.
                MainMenuFragment.openFruitClassify((MainMenuFragment) this.target);
                break;
            default:
                // Negative types and types above 2 also reach this branch.
                SubInfoActivity.showCancelDialog((SubInfoActivity) this.target, v);
        }
    }
}
