/*
 * Decides whether the AppLog configuration must still be fetched, retries the fetch with growing
 * delays, and starts the AppLog and BDConvert SDKs when a configuration carries code 1. Creating
 * the shared instance probes both SDK classes and stores the results in static flags that canStart
 * and BDConvertInitTask read. shouldFetch acts on the copy cached in preferences and
 * handleResponse on the JSON passed in; both send code 1 into initAppLog. Retries stop after 200
 * attempts, or once the xh_alive time is more than 48 hours away.
 */
package app.track;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.xhroi.report.sdk.ReportCore;

import app.archive.DeviceInfo;
import pay.util.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字节埋点 + 巨量商业化 SDK 配置加载器。
 *
 * 流程：
 *   1. 拉取 /jinit 配置（含 jappkey / code）
 *   2. 若 code == 1 → 初始化 AppLog + BDConvert SDK；code == 2 → 继续轮询
 */
public final class AppLogLoader extends BaseConfigLoader {

    /**
     * The availability flags declared after this field must stay without initializers: static
     * initializers run in textual order, so an initializer would overwrite the value this
     * constructor has just set.
     */
    public static final AppLogLoader instance = new AppLogLoader();

    public static boolean appLogAvailable;
    public static boolean bdConvertAvailable;

    /**
     * Each probe catches Throwable because a missing class surfaces as an Error, not an Exception;
     * a failed probe only clears its own flag.
     */
    public AppLogLoader() {
        // 检查埋点 SDK
        try {
            Class.forName("com.bytedance.applog.AppLog");
            AppLogLoader.appLogAvailable = true;
        } catch (Throwable e) {
            Log.d("XHReportSdk", "AppLog not implementation.");
            AppLogLoader.appLogAvailable = false;
        }
        // 检查巨量商业化 SDK
        try {
            BDConvert bdConvert = BDConvert.INSTANCE;
            AppLogLoader.bdConvertAvailable = true;
        } catch (Throwable e) {
            Log.d("XHReportSdk", "BDConvert not implementation.\n" + Log.getStackTraceString(e));
            AppLogLoader.bdConvertAvailable = false;
        }
    }

    /** 配置文件对象 */
    public static final class AppLogConfig {
        /**
         * -1 marks an absent code; shouldFetch and handleResponse treat it like any unknown code.
         */
        public int code = -1;
        public String appKey;

        /**
         * jappkey becomes null when it is absent or JSON null; any other value goes through
         * optString, so a number 123 becomes "123".
         */
        public static AppLogConfig parse(JSONObject obj) {
            AppLogConfig config = new AppLogConfig();
            config.code = obj.optInt("code", -1);
            config.appKey = obj.isNull("jappkey") ? null : obj.optString("jappkey");
            return config;
        }
    }

    /** 判断是否能启动 AppLog（存在依赖且已启用上报） */
    public static boolean canStart(String tag) {
        boolean appLogAvailable = AppLogLoader.appLogAvailable;
        boolean enableReport = false;
        if (!appLogAvailable) SdkUtils.logAll(tag, "AppLog not implementation. ignore");
        if (ReportCore.config != null && ReportCore.config.enableReport) enableReport = true;
        if (!enableReport) SdkUtils.logAll(tag, "AppLog not enable. ignore");
        return appLogAvailable && enableReport;
    }

    @NonNull
    @Override
    public final String getName() {
        return "AppLogLoader";
    }

    @NonNull
    @Override
    public final String getPath() {
        return ReportCore.getBaseUrl() + "/jinit";
    }

    /**
     * No cached entry or unparseable JSON means fetch. Code 0 stops. Code 1 starts the SDKs with
     * the cached key and stops. Code 2 keeps polling. Any other code, including -1, stops without
     * starting anything.
     */
    @Override
    public final boolean shouldFetch() {
        AppLogConfig config = null;
        SharedPreferences sp = ReportPrefs.getPrefs();
        String json = sp.getString("key_applog_config", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                config = AppLogConfig.parse(new JSONObject(json));
            } catch (JSONException ignored) {

            }
        }

        if (config == null) {
            SdkUtils.logDebug("AppLogLoader 数据为空，需尝试拉取");
            return true;
        }
        switch (config.code) {
            case 0:
                SdkUtils.logDebug("AppLogLoader code=0，无需初始化AppLog，无需轮询");
                return false;
            case 1:
                SdkUtils.logDebug("AppLogLoader code=1，开始初始化AppLog");
                initAppLog(config.appKey);
                return false;
            case 2:
                SdkUtils.logDebug("AppLogLoader code=2，继续轮询");
                return true;
            default:
                return false;
        }
    }

    /**
     * The window check needs both timestamps to be non-zero; an xh_alive time more than
     * 172,800,000 ms (48 h) from now, in either direction, ends retries for good.
     */
    @Override
    public final void scheduleRetry(boolean immediate) {
        SharedPreferences sp = ReportPrefs.getPrefs();
        long lastEventTime = sp.getLong("key_event_time_AppLogLoader", 0);
        long xhAliveTime = ReportPrefs.getPrefs().getLong("key_event_time_xh_alive", 0);
        if (lastEventTime > 0 && xhAliveTime > 0) {
            // 距离 xh_alive 超过 48 小时的不再重试
            long diffTime = System.currentTimeMillis() - xhAliveTime;
            if (Math.abs(diffTime) > (48L * 60 * 60 * 1000L)) {
                SdkUtils.logDebug("AppLogLoader retry load：" + "距离xh_alive超过48小时，后续不会再重试");
                return;
            }
        }

        int retryCount = ReportPrefs.getEventCount("AppLogLoader");
        if (retryCount >= 200) {
            SdkUtils.logDebug("AppLogLoader retry load：重试次数已经用尽，后续不会再重试");
            return;
        }
        // The delay grows with the stored count: 0–2 → 1 s, 3–4 → 3 s, 5–9 → 10 s, 10–19 → 15 s,
        // 20–29 → 60 s, then 120 s. A count of 7 waits 10000 ms, and immediate retries keep 0.
        long delayTime = 0;
        if (!immediate) {
            if (retryCount < 3) delayTime = 1000L;
            else if (retryCount < 5) delayTime = 3000L;
            else if (retryCount < 10) delayTime = 10000L;
            else if (retryCount < 20) delayTime = 15000L;
            else if (retryCount < 30) delayTime = 60000L;
            else delayTime = 120000L;
        }
        SdkUtils.logDebug("AppLogLoader retry load：" + "已重试 " + retryCount + " 次，" + delayTime / 1000L + " 秒后重试");
        // An immediate retry runs on the calling thread; a delayed one goes through RetryTask,
        // which parks it in pendingRetry if the loader is not ready yet.
        if (immediate) runRetry(retryCount);
        else handler.postDelayed(new RetryTask(this, retryCount), delayTime);
    }

    /**
     * Returns false only for code 2, so polling continues; code 1 starts the SDKs, and any other
     * code is logged and returns true.
     */
    @Override
    public final boolean handleResponse(@NonNull JSONObject data) {
        AppLogConfig config = AppLogConfig.parse(data);
        try {
            JSONObject params = new JSONObject();
            params.put("jappkey", config.appKey);
            params.put("code", config.code);
        } catch (Exception ignored) {

        }

        if (config.code == 2) {
            SdkUtils.logDebug("AppLogLoader code=2，继续轮询");
            return false;
        }
        if (config.code == 1) {
            SdkUtils.logDebug("AppLogLoader code=1，开始初始化AppLog");
            initAppLog(config.appKey);
        } else SdkUtils.logDebug("AppLogLoader code=" + config.code + " 不处理");
        return true;
    }

    /** 初始化 BDConvert（主线程）与 AppLog */
    public final void initAppLog(String appKey) {
        // Posted before any AppLog check, so BDConvert may still start when AppLog is missing or
        // disabled or the key is empty; the task checks its own conditions.
        ReportCore.mainHandler.post(new BDConvertInitTask(this));
        if (!canStart("AppLogLoader.startAppLog")) return;

        if (TextUtils.isEmpty(appKey)) {
            SdkUtils.logDebug("AppLogLoader appId为空，初始化失败");
            return;
        }
        String channelId = ReportCore.getChannel();
        // When ReportCore gives no channel, the device ID is used as the channel.
        if (TextUtils.isEmpty(channelId)) channelId = DeviceInfo.getDeviceId(ReportCore.app);

        InitConfig initConfig = new InitConfig(appKey, channelId);
        // IMEI, MAC, GAID and auto-tracking are off. ICCID, serial number and operator info are
        // on. Deferred links are enabled, and SDK logging follows debug mode.
        initConfig.setUriConfig(0);
        initConfig.setImeiEnable(false);
        initConfig.setMacEnable(false);
        initConfig.setIccIdEnabled(true);
        initConfig.setSerialNumberEnable(true);
        initConfig.setGaidEnabled(false);
        initConfig.setOperatorInfoEnabled(true);
        initConfig.setAutoTrackEnabled(false);
        initConfig.enableDeferredALink();
        initConfig.setLogEnable(ReportCore.isDebugMode());
        initConfig.setEnablePlay(true);
        AppLog.setEncryptAndCompress(true);

        AppLog.init(ReportCore.app, initConfig);
        ReportCore.reportEvent("applog_init", null, false);

        Log.d("XHReportSdk", "AppLogLoader AppLog初始化完成");
    }

}
