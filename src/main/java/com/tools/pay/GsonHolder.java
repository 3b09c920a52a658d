/*
 * One shared Gson is built with adapters for int, long, double, float, boolean and String, and the
 * three getters all return that same instance.
 */
package com.tools.pay;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tools.pay.net.gson.BooleanTypeAdapter;
import com.tools.pay.net.gson.DoubleTypeAdapter;
import com.tools.pay.net.gson.FloatTypeAdapter;
import com.tools.pay.net.gson.IntTypeAdapter;
import com.tools.pay.net.gson.LongTypeAdapter;
import com.tools.pay.net.gson.StringTypeAdapter;

/**
 * The SDK's one Gson, lenient about numbers and booleans sent as strings.
 */
public final class GsonHolder {
    /**
     * Gson matches registered adapters by exact type, so each adapter is registered for both the
     * primitive class and its wrapper. Without the boxed registration, fields typed Integer or
     * Boolean would fall back to Gson's default parsing.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, new IntTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(String.class, new StringTypeAdapter())
            .create();

    public static Gson gson() {
        return gson;
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }
}
