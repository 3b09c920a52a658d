// Stand-in for the Honor app-market joint SDK's result callback.
package com.hihonor.appmarketjointsdk.callback;

public interface APICallback {
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
