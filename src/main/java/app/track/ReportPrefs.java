/*
 * Keeps the report counters, timestamps, flags and cached configs in one private preferences file,
 * opened on first use and cached in a static field. Per-event values use a fixed prefix plus the
 * event key, which is how AppLogLoader finds key_event_count_AppLogLoader and
 * key_event_time_AppLogLoader. Writes go through apply, so they return before the data reaches
 * disk.
 */
package app.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xhroi.report.sdk.ReportCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一 SharedPreferences 管理
 *
 * 存储内容：
 *   1. 业务上报事件计数 （按 event key）
 *   2. 业务上报事件时间 （按 event key）
 *   3. 业务上报事件是否已触发 （按 event key）
 *   4. 缓存配置（init config / ibu config）
 */
public final class ReportPrefs {

    public static SharedPreferences sharedPrefs;

    /** 获取 report_ad_counter 的 SharedPreferences 实例（首次调用时创建） */
    public static SharedPreferences getPrefs() {
        // ReportCore.app must be set before the first call, because the context is dereferenced to
        // create the instance; later calls reuse the cached instance.
        Context context = ReportCore.app;
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    /** 保存指定 key 的业务上报事件时间 */
    public static void saveEventTime(String eventKey, long time) {
        getPrefs().edit().putLong("key_event_time_" + eventKey, time).apply();
    }

    /** 获取指定 key 的业务上报事件计数 */
    public static int getEventCount(String eventKey) {
        // Returns 0 for an event never counted, which gives AppLogLoader its shortest retry delay.
        return getPrefs().getInt("key_event_count_" + eventKey, 0);
    }

    /** 标记指定 key 的业务上报已触发 */
    public static void markEventHappened(String eventKey) {
        getPrefs().edit().putBoolean("key_event_happened_" + eventKey, true).apply();
    }

    /** 查询指定 key 的业务上报是否已触发 */
    public static boolean hasEventHappened(String eventKey) {
        return getPrefs().getBoolean("key_event_happened_" + eventKey, false);
    }

    /** 从缓存恢复 InitConfig */
    public static InitConfig getInitConfig() {
        // Both config getters return null for a missing, empty or malformed cached string, and
        // print the parse error in the last case.
        String json = getPrefs().getString("key_init_config", null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return InitConfig.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**  从缓存恢复 IbuConfig */
    public static IbuConfig getIbuConfig() {
        String json = getPrefs().getString("key_ibu_config", null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject obj = new JSONObject(json);
            IbuConfig config = new IbuConfig();
            config.result = obj.optInt("result", 0);
            obj.optInt("iss", 0);
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
