/*
 * Base dialog fragment whose sealed onCreate dismisses any instance restored from saved state, so
 * the dialog only stays up when freshly created.
 */
package com.telvotor.identify.base.permission.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class RationaleDialogFragment extends DialogFragment {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            dismiss();
        }
    }
}
