/*
 * Finishes one upload batch from ReportTask. Success deletes the sent rows by ID and flushes
 * again; an error keeps them and posts flushCallback after 30 seconds.
 */
package app.track;

import androidx.annotation.NonNull;

import com.xhroi.report.sdk.ReportCore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ReportCallback implements HttpTask.HttpCallback {

    public final List<Long> events;

    public ReportCallback(ArrayList<Long> events) {
        this.events = events;
    }

    @Override
    public final void onError(int errorCode) {
        ReportDispatcher.flushing = false;
        ReportDispatcher.handler.postDelayed(ReportDispatcher.flushCallback, 30000L);
    }

    @Override
    public final void onSuccess(@NonNull JSONObject data) {
        // Clearing flushing first lets the flush scheduled below run instead of skipping.
        ReportDispatcher.flushing = false;
        ReportDatabase.getInstance(ReportCore.app).deleteEvents("report_event", events);
        ReportDispatcher.scheduleFlush();
    }
}
