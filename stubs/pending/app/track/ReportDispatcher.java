// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package app.track;

import java.util.Map;

public final class ReportDispatcher {
    public static void enqueue(String key, long timestamp, Map<String, Object> extras) {
    }
}
