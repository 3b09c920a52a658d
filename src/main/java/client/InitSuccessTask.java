package client;

import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk;

/**
 * Reports a successful init to the caller on the main thread.
 */
public final class InitSuccessTask implements Runnable {
    public final APICallback initCallback;
    public final String response;

    public InitSuccessTask(APICallback initCallback, String response) {
        this.initCallback = initCallback;
        this.response = response;
    }

    @Override
    public final void run() {
        // A null callback is skipped and leaves
        // AMJointSdk.initCallback unchanged. Otherwise it is cleared only after onSuccess
        // returns.
        if (initCallback != null) {
            initCallback.onSuccess(response);
            //回调执行完毕后, 清空初始化回调
            AMJointSdk.initCallback = null;
        }
    }
}
