/*
 * Sends each click to one of three static handlers, picked by the type given at construction,
 * casting the shared target to that handler's class. The cast happens per click, so a target whose
 * class does not match its type fails only when the view is tapped.
 */
package com.base.subscribe.module.product;

import android.view.View;

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;
import com.tools.pay.AlertDialogBuilder;

// Routes a click to the handler selected by type.
public final class ProductClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public ProductClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                MultProductFragment.onActionClick((MultProductFragment) this.target, v);
                break;
            case 1:
                PlVerifyInputFrag.onBackClick((PlVerifyInputFrag) this.target, v);
                break;
            default:
                // Every type except 0 and 1 ends up here.
                AlertDialogBuilder.onButtonClick((AlertDialogBuilder) this.target, v);
        }
    }
}
