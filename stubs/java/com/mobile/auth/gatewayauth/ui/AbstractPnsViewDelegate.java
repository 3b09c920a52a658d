// Stand-in for the carrier one-key login SDK (not served): the app's own views on the auth page.
// The auth page inflates the registered layout, attaches it here and calls onViewCreated.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /** Called by the auth page once the registered layout is inflated. */
    public final void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
