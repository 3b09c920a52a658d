/*
 * Reports USER_PRIVACY_NOT_AGREE to an optional callback and marks init finished.
 */
package client;

import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.cons.ErrorCode;

public final class PrivacyDeniedTask implements Runnable {
    public final APICallback callback;

    public PrivacyDeniedTask(APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailure(ErrorCode.USER_PRIVACY_NOT_AGREE.getCode(),
                    ErrorCode.USER_PRIVACY_NOT_AGREE.getMessage());
        }
        // Set even when callback is null, so init counts as finished after a privacy refusal.
        DispatcherClient.initState = 1;
    }
}
