// Stand-in for the Honor app-market joint SDK's dispatcher interface (implemented in its plugin).
package com.hihonor.appmarketjointsdk;

import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.callback.ApiRequestCallback;

public interface IAMJointDispatcher {
    void doApiRequest(ApiRequest request, ApiRequestCallback callback);
}
