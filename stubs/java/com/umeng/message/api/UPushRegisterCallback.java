// Stand-in for the Umeng push SDK (com.umeng.message), whose current API is not served by the registry.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
