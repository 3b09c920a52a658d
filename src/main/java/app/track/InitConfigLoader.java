/*
 * A singleton loader for "/einit". It fetches only when no init config is stored, and otherwise
 * applies the stored one at once. A response is parsed by InitConfig.fromJson, saved under
 * "key_init_config", passed to the listener's onExtraConfigLoad as its content, and then applied.
 * Applying uses jkey to choose whether AppLog configuration is polled, skipped, initialised now,
 * or left waiting for an event.
 */
package app.track;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.xhroi.report.sdk.ReportCore;

import org.json.JSONException;
import org.json.JSONObject;

import pay.util.SdkUtils;

public final class InitConfigLoader extends BaseConfigLoader {

    public static final InitConfigLoader instance = new InitConfigLoader();

    @NonNull
    @Override
    public final String getName() {
        return "InitConfigLoader";
    }

    @NonNull
    @Override
    public final String getPath() {
        return ReportCore.getBaseUrl() + "/einit";
    }

    @Override
    public final boolean shouldFetch() {
        // 初始化配置
        final InitConfig initConfig = ReportPrefs.getInitConfig();
        if (initConfig == null) {
            SdkUtils.logDebug("InitConfigLoader 数据为空，需尝试拉取");
            // 加载数据
            return true;
        } else {
            // 应用本地配置
            applyConfig(initConfig);
            return false;
        }
    }

    @Override
    public final boolean handleResponse(@NonNull JSONObject json) {
        final InitConfig config = InitConfig.fromJson(json);
        // 构造JSON对象，保存至本地
        JSONObject newJson = null;
        try {
            // org.json's put with a null value removes the key, so any null field is left out of
            // the saved JSON.
            newJson = new JSONObject();
            newJson.put("ma", config.ma);
            newJson.put("channel", config.channel);
            newJson.put("cpid", config.cpid);
            newJson.put("aid", config.aid);
            newJson.put("cid", config.cid);
            newJson.put("promotion_name", config.promotionName);
            newJson.put("project_name", config.projectName);
            newJson.put("ad_cpname", config.adCpName);
            newJson.put("ad_aname", config.adAName);
            newJson.put("content", config.content);
            newJson.put("jkey", config.jkey);
            newJson.put("jappkey", config.jappKey);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
            newJson = null;
        }
        if (newJson != null) ReportPrefs.getPrefs().edit().putString("key_init_config", newJson.toString()).apply();
        Log.d("XHReportSdk", "初始化策略拉取成功");
        // 通知拉取回调
        final SdkListener callback = ReportCore.config != null ? ReportCore.config.callback : null;
        if (callback != null) callback.onExtraConfigLoad(config.content);
        // 应用配置
        applyConfig(config);
        // Always returns true, so any successful response body counts as handled.
        return true;
    }

    public static void applyConfig(InitConfig initConfig) {
        // A missing config or disabled reporting stops here, before jkey is examined.
        final boolean canUse = ReportCore.config != null ?
                ReportCore.config.enableReport :
                false;
        if (!canUse) {
            SdkUtils.logDebug("InitConfigLoader AppLog已禁止，忽略jkey");
            return;
        }
        // Example: a null or empty jkey starts polling through scheduleLoad(0L), and "0" does
        // nothing. Any other value, such as "purchase", initialises AppLog with jappKey only if
        // ReportPrefs says that event already happened; otherwise it waits.
        if (TextUtils.isEmpty(initConfig.jkey)) {
            // jkey为空，开始轮询AppLog配置
            SdkUtils.logDebug("InitConfigLoader jkey为空，开始轮询AppLog配置");
            AppLogLoader.instance.scheduleLoad(0L);
        } else if ("0".equals(initConfig.jkey)) {
            // jkey=0，无需初始化AppLog，无需轮询
            SdkUtils.logDebug("InitConfigLoader jkey=0，无需初始化AppLog，无需轮询");
        } else {
            // jkey=其他值，判断事件是否发生
            if (ReportPrefs.hasEventHappened(initConfig.jkey)) {
                // 事件已经发生，初始化AppLog
                SdkUtils.logDebug("InitConfigLoader jkey=" + initConfig.jkey + "，且事件已经发生，开始初始化AppLog");
                AppLogLoader.instance.initAppLog(initConfig.jappKey);
            } else {
                // 事件未发生，等待事件发生
                SdkUtils.logDebug("InitConfigLoader jkey=" + initConfig.jkey + "，等待事件发生");
            }
        }
    }
}
