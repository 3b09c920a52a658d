/*
 * Opens AppStatusActivity from the application context when run, and forwards the server's
 * "content" text only if it is neither empty nor the literal "null".
 */
package app.track;

import android.content.Intent;
import android.text.TextUtils;

import com.milavia.report.sdk.AppStatusActivity;
import com.xhroi.report.sdk.ReportCore;

import org.json.JSONObject;

final class AppStatusLaunchTask implements Runnable {

    private final JSONObject data;

    AppStatusLaunchTask(JSONObject data) {
        this.data = data;
    }

    @Override
    public void run() {
        final String content = data.optString("content");
        final Intent intent = new Intent(ReportCore.app, AppStatusActivity.class);
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            intent.putExtra("content", content);
        }
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReportCore.app.startActivity(intent);
    }
}
