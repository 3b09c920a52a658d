/*
 * Builds URL query strings and fires the daily heartbeat event, storing its last trigger time in
 * ReportPrefs.
 */
package app.track;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

import pay.util.SdkUtils;

public final class ReportUtils {

    private final static String QUERY_CHARSET = "UTF-8";

    /**
     * Encodes each key and value as UTF-8 form data and joins the pairs with &. Null values become
     * empty, an empty map gives "", and pair order follows HashMap iteration. Example: {"a b":
     * "x&y"} gives a+b=x%26y.
     */
    public static String buildQuery(HashMap<String, String> query) {
        StringBuilder buff = new StringBuilder();
        for (String key : query.keySet()) {
            String name;
            try {
                name = URLEncoder.encode(key, QUERY_CHARSET);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
            String value = query.get(key);
            if (value == null) {
                value = "";
            } else {
                try {
                    value = URLEncoder.encode(value, QUERY_CHARSET);
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
            }

            if (buff.length() > 0) {
                buff.append("&");
            }
            buff.append(name).append("=").append(value);
        }
        return buff.toString();
    }


    /** 检查心跳是否开始上报（以日期为区分，1 日 1 报） */
    public static void sendHeartbeat() {
        long triggerTime = ReportPrefs.getPrefs().getLong("key_heartbeat_trigger_time", 0L);
        long curTime = System.currentTimeMillis();
        SdkUtils.logDebug("check heartbeat");
        // A stored time of 0 means the heartbeat has never been sent. Two times fall on the same
        // day when their era, year and day of year match in the default time zone, so 23:50 and
        // then 00:10 the next day sends again.
        if (triggerTime != 0) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(triggerTime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(curTime);
            boolean sameDay = calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) &&
                    calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
            if (sameDay) return;
        }
        // Saving the time before queuing the event makes any later call on the same day return
        // early.
        ReportPrefs.getPrefs().edit().putLong("key_heartbeat_trigger_time", curTime).apply();
        SdkUtils.logDebug("report heartbeat");
        ReportDispatcher.enqueue("xh_heartbeat", curTime, null);
    }


}
