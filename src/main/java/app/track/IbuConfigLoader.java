/*
 * A singleton loader for the "/ibu" endpoint. It asks to fetch only while reporting is enabled and
 * ReportPrefs holds no IBU result. A response with result 1 is saved under "key_ibu_config",
 * reported to the listener as onPaidUserIdentified, and sent as the "xh_is_ibu" event. Any other
 * result returns false and stores nothing.
 */
package app.track;

import android.util.Log;

import androidx.annotation.NonNull;

import com.xhroi.report.sdk.ReportCore;

import org.json.JSONException;
import org.json.JSONObject;

import pay.util.SdkUtils;

/**
 * IBU 查询
 */
public final class IbuConfigLoader extends BaseConfigLoader {

    public static final IbuConfigLoader instance = new IbuConfigLoader();

    @NonNull
    @Override
    public final String getName() {
        return "IbuConfigLoader";
    }

    @NonNull
    @Override
    public final String getPath() {
        return ReportCore.getBaseUrl() + "/ibu";
    }

    @Override
    public final boolean shouldFetch() {
        if (ReportCore.config == null || !ReportCore.config.reportEnabled) return false;
        final boolean need = ReportPrefs.getIbuConfig() == null;
        if (need) SdkUtils.logDebug("IbuConfigLoader 数据为空，需尝试拉取");
        return need;
    }

    @Override
    public final boolean handleResponse(@NonNull JSONObject json) {
        // Missing fields default to 0, so a reply without "result" returns false.
        final int result = json.optInt("result", 0);    // IBU结果
        final int iss = json.optInt("iss", 0);
        if (result == 1) {
            Log.d("XHReportSdk", "ibu结果拉取成功");
            // 构造JSON对象，保存至本地
            JSONObject newJson = null;
            try {
                newJson = new JSONObject();
                newJson.put("result", result);
                newJson.put("iss", iss);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
                newJson = null;
            }
            // If building the JSON failed, nothing is saved, yet the listener and the event below
            // still fire. A later shouldFetch would then ask again.
            if (newJson != null) ReportPrefs.getPrefs().edit().putString("key_ibu_config", newJson.toString()).apply();
            // 通知付费用户识别回调
            final SdkListener callback = ReportCore.config != null ? ReportCore.config.callback : null;
            if (callback != null) callback.onPaidUserIdentified();
            // 通知上报接口
            ReportCore.reportEvent("xh_is_ibu", null, false);
            return true;
        }
        return false;
    }
}
