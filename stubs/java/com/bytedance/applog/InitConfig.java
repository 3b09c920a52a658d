// Stand-in for ByteDance AppLog's init settings (the AppLog SDK is not served).
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    public int uriConfig;
    public boolean imeiEnable, macEnable, iccIdEnabled, serialNumberEnable, gaidEnabled,
            operatorInfoEnabled, autoTrackEnabled, deferredALink, logEnable, enablePlay;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int v) { uriConfig = v; }
    public void setImeiEnable(boolean v) { imeiEnable = v; }
    public void setMacEnable(boolean v) { macEnable = v; }
    public void setIccIdEnabled(boolean v) { iccIdEnabled = v; }
    public void setSerialNumberEnable(boolean v) { serialNumberEnable = v; }
    public void setGaidEnabled(boolean v) { gaidEnabled = v; }
    public void setOperatorInfoEnabled(boolean v) { operatorInfoEnabled = v; }
    public void setAutoTrackEnabled(boolean v) { autoTrackEnabled = v; }
    public void enableDeferredALink() { deferredALink = true; }
    public void setLogEnable(boolean v) { logEnable = v; }
    public void setEnablePlay(boolean v) { enablePlay = v; }
}
