/*
 * Captures one event's key, time and extras when built. When run, it inserts them as a row of
 * report_event through the shared ReportDatabase, opened with the app context.
 */
package app.track;

import com.xhroi.report.sdk.ReportCore;

import java.util.Map;

/**
 * Stores one event on the report thread.
 */
public final class EventSaveTask implements Runnable {
    public final String key;
    public final long timestamp;
    public final Map<String, Object> extras;

    public EventSaveTask(String key, long timestamp, Map<String, Object> extras) {
        this.key = key;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    @Override
    public void run() {
        ReportDatabase.getInstance(ReportCore.app).insertEvent("report_event", key, timestamp, extras);
    }
}
