/*
 * Starts the BDConvert SDK only when its class is present and reporting is enabled;
 * AppLogLoader.initAppLog posts it through ReportCore.mainHandler.
 */
package app.track;

import com.bytedance.ads.convert.BDConvert;
import com.xhroi.report.sdk.ReportCore;

import convert.BDConvertConfig;
import pay.util.SdkUtils;

/** 初始化巨量商业化 SDK */

public final class BDConvertInitTask implements Runnable {
    public final AppLogLoader loader;

    public BDConvertInitTask(AppLogLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // Each failed condition writes its own log line, so a run where both fail logs twice
        // before returning.
        boolean bdConvertAvailable = AppLogLoader.bdConvertAvailable;
        boolean bdEnable = false;
        if (!bdConvertAvailable) SdkUtils.logAll("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore");
        if (ReportCore.config != null && ReportCore.config.enableReport) bdEnable = true;
        if (!bdEnable) SdkUtils.logAll("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore");
        if (!bdConvertAvailable || !bdEnable) return;

        // Reporting and tracking are on, logging follows debug mode, and no listener is set.
        BDConvertConfig bdConvertConfig = new BDConvertConfig();
        bdConvertConfig.enabled = true;
        bdConvertConfig.logEnabled = ReportCore.isDebugMode();
        bdConvertConfig.reportEnabled = true;
        bdConvertConfig.trackEnabled = true;
        bdConvertConfig.listener = null;
        BDConvert.INSTANCE.init(ReportCore.app, bdConvertConfig);
        SdkUtils.logDebug("AppLogLoader.startBDConvert 初始化巨量商业化sdk结束");
    }

}
