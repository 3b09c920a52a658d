// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package com.xhroi.report.sdk;

public final class ReportCore {
    public static boolean initialized;

    public interface EventSink {
        String getAppCode();
    }

    /** Set by XHReportSdk.initialize (sub branch). */
    public static android.app.Application app;

    public static String getAppKey() {
        return null;
    }

    /** No report server here: events go nowhere (sub branch). */
    public static void reportEvent(String key, java.util.Map<String, Object> extras, boolean now) {
    }

    public static EventSink getEventSink() {
        return () -> "";
    }
}
