/*
 * Click listener whose handler only reads PictureTakeFragment.DEFAULT_INDEX into a local and does
 * nothing with the view.
 */
package com.telvotor.identify.main.module.classify;

import android.view.View;

public final class PictureTakeClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = PictureTakeFragment.DEFAULT_INDEX;
    }
}
