/*
 * Initialisation runs in a fixed order: ReportCore's state comes first, then the alive and
 * optional start events, a heartbeat, three config loads, and one flush.
 */
package com.xhroi.report.sdk;

import android.app.Application;

import app.track.IbuConfigLoader;
import app.track.InitConfigLoader;
import app.track.PromotionPlanLoader;
import app.track.ReportDispatcher;
import app.track.ReportUtils;
import app.track.SdkConfig;

/**
 * Starts the report SDK: keeps the config, loads the server configs and
 * begins flushing stored events.
 */
public final class XHReportSdk {

    public enum PaymentCurrency { CNY, USD }

    public static void initialize(Application application, SdkConfig config) {
        // reportEvent saves first-occurrence times only while app is set, so the state is assigned
        // before any event.
        ReportCore.app = application;
        ReportCore.config = config;
        ReportCore.initialized = true;
        // Both events are only queued here; the scheduleFlush at the end sends them.
        ReportCore.reportEvent("xh_alive", null, false);
        if (config.autoStart) ReportCore.reportEvent("start", null, false);
        ReportUtils.sendHeartbeat();
        InitConfigLoader.instance.load();
        IbuConfigLoader.instance.load();
        PromotionPlanLoader.instance.load();
        ReportDispatcher.scheduleFlush();
    }
}
