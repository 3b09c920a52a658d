// Stand-in for the carrier one-key login SDK (not served): the listener the login token reaches.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
