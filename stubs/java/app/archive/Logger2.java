// Stand-in for the log class of a vendor's helpers, which app/archive/TrafficStatsUtils calls.
package app.archive;

import android.util.Log;

/**
 * Log lines of the archive helpers, by level: 1 a debug line, 2 a warning.
 */
public final class Logger2 {

    public static void log(final int level, final String msg) {
        Log.println(level == 2 ? Log.WARN : Log.DEBUG, "archive", msg);
    }
}
