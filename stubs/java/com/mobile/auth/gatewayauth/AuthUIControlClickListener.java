// Stand-in for the carrier one-key login SDK (not served): hears the auth page's own controls by
// code (700000 back, 700002 login button, 700003 agreement box), with a JSON payload or null.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
