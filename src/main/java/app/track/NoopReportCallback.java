/*
 * An HttpTask callback whose success and error handlers do nothing.
 */
package app.track;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class NoopReportCallback implements HttpTask.HttpCallback {

    @Override
    public final void onError(int errorCode) {
    }

    @Override
    public final void onSuccess(@NonNull JSONObject data) {
    }
}
