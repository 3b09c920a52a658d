// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package com.xhroi.report.sdk;

import android.content.Context;

import java.util.Map;

public final class a_2 {
    public static Context e;

    public static String g() {
        return null;
    }

    public static void d(String key, Map<String, Object> map, boolean now) {
    }
}
