/*
 * Wraps a single shared Gson instance in static helpers that never throw. Parse failures log an
 * error and return null, and serialisation failures return an empty string.
 */
package com.hihonor.appmarketjointsdk.sdk.utils;

import com.google.gson.Gson;
import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.lang.reflect.Type;

@Keep
public class GsonUtil {
    private static final String TAG = "GsonUtil";
    /**
     * A single Gson serves every call; Gson instances are thread-safe, so concurrent callers can
     * share it.
     */
    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return sGson.fromJson(json, classOfT);
        } catch (Exception e) {
            AmJointLog.e(TAG, "fromJson onFailure: ", e);
        }
        // Callers get null both for unparseable input and for JSON that is itself "null", so a
        // null result does not say which happened.
        return null;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return sGson.fromJson(json, typeOfT);
        } catch (Exception e) {
            AmJointLog.e(TAG, "fromJson onFailure: ", e);
        }
        return null;
    }

    public static String toJson(Object obj) {
        try {
            return sGson.toJson(obj);
        } catch (Exception e) {
            AmJointLog.e(TAG, "toJson onFailure: ", e);
        }
        // On failure the result is "", not null, so callers cannot tell this apart from an object
        // that serialises to an empty string.
        return "";
    }
}
