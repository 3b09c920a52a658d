package client;

import android.text.TextUtils;

import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.callback.RESULT;

/**
 * Hands a dispatcher result to the caller's callback on the main thread.
 */
public final class ResultNotifyTask implements Runnable {
    public final ApiResult apiResult;
    public final APICallback apiCallback;

    public ResultNotifyTask(ApiResult apiResult, APICallback apiCallback) {
        this.apiResult = apiResult;
        this.apiCallback = apiCallback;
    }

    @Override
    public final void run() {
        // A code equal to RESULT.OK's goes to onSuccess, anything else to
        // onFailure with that code. Empty result text becomes the OK or FAIL default message.
        if (apiResult.resultCode == RESULT.OK.getCode()) {
            apiCallback.onSuccess(!TextUtils.isEmpty(apiResult.result) ? apiResult.result : RESULT.OK.getErrorMsg());
        } else {
            apiCallback.onFailure(apiResult.resultCode, !TextUtils.isEmpty(apiResult.result) ? apiResult.result : RESULT.FAIL.getErrorMsg());
        }
    }
}
