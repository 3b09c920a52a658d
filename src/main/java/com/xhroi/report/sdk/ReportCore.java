package com.xhroi.report.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.track.ActivityTracker;
import app.track.ReportDispatcher;
import app.track.ReportPrefs;
import app.track.SdkConfig;

/**
 * State of the report SDK, set by XHReportSdk.initialize, and the entry for events.
 */
public final class ReportCore {

    public static Application app;
    public static SdkConfig config;
    public static ActivityTracker session;
    public static boolean initialized;
    public static boolean appStatusShown;
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isDebugMode() {
        return config != null && config.logEnabled;
    }

    /** The configured base URL, else the built-in host (or the app.server property). */
    public static String getBaseUrl() {
        String baseUrl = config != null ? config.baseUrl : null;
        return TextUtils.isEmpty(baseUrl) ? System.getProperty("app.server", "https://report.example") : baseUrl;
    }

    public static String getChannel() {
        return config != null ? config.channelName : null;
    }

    /** Process-name suffix of the process that reports; null means the main process. */
    public static String getAppKey() {
        return config != null ? config.appKey : null;
    }

    /** Records the event (time of first occurrence, happened flag) and queues it for upload. */
    public static void reportEvent(String key, Map<String, ?> params, boolean flushNow) {
        long now = System.currentTimeMillis();
        if (app != null && !ReportPrefs.hasEventHappened(key)) {
            ReportPrefs.saveEventTime(key, now);
            ReportPrefs.markEventHappened(key);
        }
        ReportDispatcher.enqueue(key, now, params != null ? new HashMap<String, Object>(params) : null);
        if (flushNow) ReportDispatcher.scheduleFlush();
    }
}
