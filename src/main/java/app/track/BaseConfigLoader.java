package app.track;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.xhroi.report.sdk.ReportCore;

import org.json.JSONObject;

/**
 * Fetches one server config: load asks shouldFetch, posts to getPath and hands the answer to
 * handleResponse; a failed request or a rejected answer goes to scheduleRetry.
 */
public abstract class BaseConfigLoader {

    /** True while the app is in the foreground; retries that fire meanwhile wait in pendingRetry. */
    public static boolean ready;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRetry;

    @NonNull
    public abstract String getName();

    @NonNull
    public abstract String getPath();

    public abstract boolean shouldFetch();

    public abstract boolean handleResponse(@NonNull JSONObject json);

    /** No retry unless the loader defines one. */
    public void scheduleRetry(boolean immediate) {
    }

    public final void scheduleLoad(long delay) {
        handler.postDelayed(this::load, delay);
    }

    public final void load() {
        if (!shouldFetch()) return;
        String url = ReportParams2.buildReportUrl(ReportCore.app, getPath());
        new HttpTask(url, new JSONObject(), new HttpTask.HttpCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject json) {
                if (!handleResponse(json)) scheduleRetry(false);
            }

            @Override
            public void onError(int code) {
                scheduleRetry(false);
            }
        }).execute();
    }

    /** Counts the attempt under the loader's name, then loads again. */
    public final void runRetry(int retryCount) {
        ReportPrefs.getPrefs().edit().putInt("key_event_count_" + getName(), retryCount + 1).apply();
        load();
    }

    static void runPendingRetries() {
        for (BaseConfigLoader loader : new BaseConfigLoader[]{AppLogLoader.instance, PromotionPlanLoader.instance}) {
            Runnable retry = loader.pendingRetry;
            loader.pendingRetry = null;
            if (retry != null) retry.run();
        }
    }
}
