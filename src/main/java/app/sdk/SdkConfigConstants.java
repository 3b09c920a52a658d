/*
 * Static holder for an SDK configuration URL, a single shared SdkConfigLoader and the last fetch
 * time.
 */
package app.sdk;

import app.config.SdkConfigLoader;

import org.jetbrains.annotations.NotNull;

public final class SdkConfigConstants {
    public static final String configUrl = "https://lf-event-manager.oceanengine.com/obj/oceanus-project/android_sdk_conf.json";
    @NotNull
    public static final SdkConfigLoader configLoader;
    public static volatile long lastFetchTime;
    static {
        configLoader = new SdkConfigLoader();
        // lastFetchTime is volatile so that a write from one thread is visible to others. It
        // starts at -1 before any update.
        SdkConfigConstants.lastFetchTime = -1L;
    }
}
