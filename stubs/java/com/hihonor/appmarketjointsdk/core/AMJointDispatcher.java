// Stand-in for the dispatcher inside the Honor joint-SDK plugin image: it hands each request to
// the Honor app-market app (a content provider of that app) and returns the app's answer.
package com.hihonor.appmarketjointsdk.core;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.appmarketjointsdk.IAMJointDispatcher;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.callback.ApiRequestCallback;

public class AMJointDispatcher implements IAMJointDispatcher {
    public static final Uri APP_MARKET = Uri.parse("content://com.hihonor.appmarket.jointsdk");
    private final Application application;

    public AMJointDispatcher(Application application) {
        this.application = application;
    }

    @Override
    public void doApiRequest(ApiRequest request, ApiRequestCallback callback) {
        Bundle extras = new Bundle();
        extras.putInt("requestCode", request.requestCode);
        extras.putString("params", request.params);
        ApiResult result;
        try {
            Bundle answer = application.getContentResolver().call(APP_MARKET, "apiRequest", request.seq, extras);
            result = new ApiResult(request.seq, request.requestCode, answer.getString("result"), answer.getInt("resultCode"));
        } catch (RuntimeException e) {
            result = new ApiResult(request.seq, request.requestCode, "app market unavailable", 1010);
        }
        if (callback != null) callback.onResult(result);
    }
}
