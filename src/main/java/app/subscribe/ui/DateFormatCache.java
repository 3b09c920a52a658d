/*
 * Formats millisecond timestamps using SimpleDateFormat instances cached per thread and keyed by
 * pattern.
 */
package app.subscribe.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public abstract class DateFormatCache {
    public static final ThreadLocalHashMap formatCache = new ThreadLocalHashMap();

    public static String formatDate(long time, String pattern) {
        // Each thread has its own map because SimpleDateFormat is not thread-safe, so each thread
        // creates each pattern once.
        Map cache = formatCache.get();
        SimpleDateFormat sdf = (SimpleDateFormat) cache.get(pattern);
        if (sdf == null) {
            sdf = new SimpleDateFormat(pattern);
            cache.put(pattern, sdf);
        }

        return sdf.format(new Date(time));
    }
}
