/*
 * Maps OkHttp logging levels to small integers for switch dispatch. The table has one slot per
 * Level ordinal; BODY maps to 1 and every other level stays 0.
 */
package app.login.ui;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpLogLevelMapping {

    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] levels = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            levels[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime: entry stays 0
        }
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levels;
    }
}
