/*
 * Wraps the caller's init callback: it records the init outcome in DispatcherClient's static state
 * on the thread that reports it, then hands the result to the main thread.
 */
package client;

import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import app.threads.ThreadPoolHolder;

public final class InitResultCallback implements APICallback {

    public final APICallback callback;

    public InitResultCallback(APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        AmJointLog.i(DispatcherClient.TAG,
                "startInit onFailure: code:" + code
                        + ", msg:" + msg);
        // Written before posting, so a sendRequest made from the forwarded callback already sees
        // the new initSucceeded; initState 1 marks init finished on both paths.
        DispatcherClient.initSucceeded = false;
        DispatcherClient.initState = 1;
        ThreadPoolHolder.postToMain(new FailureNotifyTask(callback,
                code, msg));
    }

    @Override
    public void onSuccess(String data) {
        AmJointLog.i(DispatcherClient.TAG,
                "startInit onSuccess");
        DispatcherClient.initSucceeded = true;
        DispatcherClient.initState = 1;
        ThreadPoolHolder.postToMain(new InitSuccessTask(callback, data));
    }
}
