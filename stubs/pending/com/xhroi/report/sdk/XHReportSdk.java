// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package com.xhroi.report.sdk;

public final class XHReportSdk {
    public enum PaymentCurrency { CNY, USD }

    /** Keeps the application for ReportCore (sub branch). */
    public static void initialize(android.app.Application app, app.track.SdkConfig config) {
        ReportCore.app = app;
    }
}
