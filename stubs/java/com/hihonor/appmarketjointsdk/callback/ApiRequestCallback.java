// Stand-in for the Honor app-market joint SDK's dispatcher-side result callback.
package com.hihonor.appmarketjointsdk.callback;

import com.hihonor.appmarketjointsdk.bean.ApiResult;

public interface ApiRequestCallback {
    void onResult(ApiResult apiResult);
}
