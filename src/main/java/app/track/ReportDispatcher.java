/*
 * Owns the one background thread, created on first use, that saves report events and runs uploads.
 * enqueue queues a save and delays the flush; scheduleFlush runs the flush at once.
 */
package app.track;

import android.os.Handler;
import android.os.HandlerThread;

import com.xhroi.report.sdk.ReportCore;

import java.util.Map;

public final class ReportDispatcher {

    public static Handler handler;
    public final static ReportTask flushTask = new ReportTask(0);
    public static boolean flushing = false;
    public final static BehaviorFlushTask flushCallback = new BehaviorFlushTask();

    public static void enqueue(String key, long timestamp, Map<String, Object> extras) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("xh_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // One thread runs saves and flushes in the order they were posted. Before ReportCore is
        // initialized, events are saved but no flush is scheduled.
        handler.post(new EventSaveTask(key, timestamp, extras));
        if (ReportCore.initialized) {
            // Removing and then posting again delays the flush: three calls 200 ms apart give one
            // flush 1 s after the last.
            handler.removeCallbacks(flushTask);
            handler.postDelayed(flushTask, 1000L);
        }
    }

    public static void scheduleFlush() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("xh_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        if (ReportCore.initialized) {
            handler.removeCallbacks(flushTask);
            handler.post(flushTask);
        }
    }

}
