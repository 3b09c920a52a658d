package app.track;

import android.app.Activity;

import java.util.List;

/**
 * Settings passed to XHReportSdk.initialize.
 */
public final class SdkConfig {
    public String token;
    /** Process-name suffix of the reporting process; null for the main process. */
    public String appKey;
    public SdkListener callback;
    /** Activities over which the app-status page may open; empty opens it at once. */
    public List<Class<? extends Activity>> triggerActivities;
    public boolean logEnabled;
    public boolean reportEnabled;
    public boolean autoStart;
    public String extraTag;
    public String baseUrl;
    public DeviceIdProvider idProvider;
    public String channelName;
    public boolean enableReport;
    public String customUserId;
}
