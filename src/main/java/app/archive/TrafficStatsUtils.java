/*
 * Sets the calling thread's traffic-stats tag and logs it. If a tag other than 0 or -1 is already
 * set, it is logged with a stack dump but still overwritten.
 */
package app.archive;

import android.annotation.SuppressLint;
import android.net.TrafficStats;

public final class TrafficStatsUtils {

    @SuppressLint({"NewApi"})
    public static void setTrafficTag(final int tag) {
        Logger2.log(1, "BTrafficStatsUtilsset tag 0x" + Integer.toHexString(tag) + " for " + Thread.currentThread().getName());
        int threadStatsTag;
        if ((threadStatsTag = TrafficStats.getThreadStatsTag()) != 0 && threadStatsTag != -1) {
            Logger2.log(2, "Bad logic! traffic tag already set: 0x" + Integer.toHexString(threadStatsTag));
            Thread.dumpStack();
        }
        TrafficStats.setThreadStatsTag(tag);
    }
}
