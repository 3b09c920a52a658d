/*
 * Click listener whose behaviour depends on an int fixed at construction; any value other than 0
 * forwards the clicked view to PlNoSmsFrag.handleClick.
 */
package com.telvotor.identify.main.module.classify;

import android.view.View;

import com.callaren.phonelogin.page.fragment.PlNoSmsFrag;

public final class PictureRangingClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and read only by the switch in onClick.
     */
    public final int type;

    public PictureRangingClickListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                String str = PictureRangingFragment.TAG;
                return;
            default:
                PlNoSmsFrag.handleClick(view);
                return;
        }
    }
}
