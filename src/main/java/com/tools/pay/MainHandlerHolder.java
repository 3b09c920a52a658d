/*
 * Holds one Handler bound to the main looper. It is created when the class is first loaded, so
 * work posted to it runs on the UI thread.
 */
package com.tools.pay;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public final class MainHandlerHolder {
    public static final Handler mainHandler;

    static {
        Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
