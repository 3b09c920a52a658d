package client;

import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.callback.ApiRequestCallback;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.util.HashMap;

import app.threads.ThreadPoolHolder;

/**
 * Receives the dispatcher's result for one request and posts it to the callback kept under seq.
 */
public final class ResultCallback implements ApiRequestCallback {

    public final String seq;

    public ResultCallback(String seq) {
        this.seq = seq;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        // seq holds the sequence id built when the request was sent, which is the key its callback
        // was stored under.
        String seq = this.seq;
        HashMap<String, APICallback> pendingCallbacks =
                DispatcherClient.pendingCallbacks;
        StringBuilder sb = new StringBuilder("apiResult success requestCode: ");
        sb.append(apiResult.requestCode);
        AmJointLog.d("AMJointDispatcherClient", sb.toString());
        // Failures in the lookup or posting are logged and swallowed, so they never reach the code
        // delivering the result.
        try {
            APICallback callback = pendingCallbacks.get(seq);
            // A missing entry is skipped silently. A found callback is handed to
            // ThreadPoolHolder.postToMain rather than invoked on the current thread.
            if (callback != null) {
                ThreadPoolHolder.postToMain(new ResultNotifyTask(apiResult, callback));
            }
        } catch (Exception e) {
            AmJointLog.e("AMJointDispatcherClient", "onResult:", e);
        } finally {
            // The callback is only delivered once, so it is dropped in every case
            pendingCallbacks.remove(apiResult.seq);
        }
    }
}
