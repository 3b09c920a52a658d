// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package com.xhroi.report.sdk;

public final class ReportCore {
    public static boolean initialized;
    /** Set by the report SDK's init; until then nothing counts as the main process. */
    public static android.app.Application app;

    public static String getAppKey() {
        return "";
    }

    /** Events reach no server until the report SDK's area lands. */
    public static void reportEvent(String event, java.util.Map<String, Object> params, boolean now) {
    }

    public interface EventSink {
        String getAppCode();
    }

    public static EventSink getEventSink() {
        return () -> "";
    }
}
