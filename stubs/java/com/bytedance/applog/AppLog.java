// Stand-in for ByteDance AppLog (not served): keeps the settings it was started with.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {
    public static InitConfig config;
    public static boolean encryptAndCompress;

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
