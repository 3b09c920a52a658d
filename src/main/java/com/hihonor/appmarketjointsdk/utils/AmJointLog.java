/*
 * Static logging wrapper over android.util.Log, guarded by one switch, OPEN_LOG. OPEN_LOG is true
 * when enable() has been passed true or when the system property debug.amjonit.log.enable parsed
 * as true at class load. Every public level method ends in print. print adds the "HonorAmJoint-"
 * prefix to the tag, joins the message, and appends a stack position when one is found. Debug
 * output is dropped before it reaches print.
 */
package com.hihonor.appmarketjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;

import java.lang.reflect.Method;

@Keep
public class AmJointLog {

    private static final String TAG = "HonorAmJoint";

    private static final String SPACE_9 = "";

    /** Log开关 */
    private static boolean OPEN_LOG;

    /** 通过enable()设置的开关 */
    private static boolean LOG_ENABLE;

    /** 系统属性debug.amjonit.log.enable为true时为true */
    private static boolean isDevelop = false;


    static {
        // The property is read by reflection on android.os.SystemProperties. Any failure, or a
        // missing property that reads as an empty string, leaves this false.
        boolean isDebugEnable = false;
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Method method = cl.getMethod("get", String.class);
            String invokeLogDebug = (String) method.invoke(cl, "debug.amjonit.log.enable");
            Log.d("LogConfigUtils", "invokeLogDebug = " + invokeLogDebug);
            isDebugEnable = Boolean.parseBoolean(invokeLogDebug);
        } catch (Throwable e) {
            Log.w("LogConfigUtils", e);
        }
        Log.d("LogConfigUtils", "isDebugEnable = " + isDebugEnable);
        isDevelop = isDebugEnable;

        // LOG_ENABLE is still false during class init, so at this point OPEN_LOG equals isDevelop
        // until enable() is called.
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    private static String getPosition(String tag) {
        StackTraceElement stackTraceElement = getTargetStack(tag);
        if (stackTraceElement == null) {
            return null;
        }
        String fileSeg = stackTraceElement.getFileName();
        String linSeg = String.valueOf(stackTraceElement.getLineNumber());
        return "(" + fileSeg + ":" + linSeg + ")";
    }

    private static String getStartLine(String position) {
        return position;
    }

    /**
     * Returns the first frame whose class name contains the tag. With a prefixed tag such as
     * "HonorAmJoint-GsonUtil", a match needs a hyphen in the class name, which Java source names
     * cannot have, so the result is usually null.
     */
    private static StackTraceElement getTargetStack(String tag) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        for (StackTraceElement st : sts) {
            if (st.getClassName().contains(tag)) {
                return st;
            }
        }
        return null;
    }

    public static void d(String message) {
        d(TAG, message);
    }

    /**
     * The body is empty, so d calls produce no output whatever the switches are.
     */
    public static void d(String tag, String message) {
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        print(tag, Log.ERROR, message);
    }

    public static void e(String tag, Throwable throwable) {
        // A throwable with a null message logs as "null", because of the string concatenation.
        print(tag, Log.ERROR, (throwable != null) ? "" + throwable.getMessage() : "");
    }

    public static void e(String tag, String message, Throwable throwable) {
        // The message and the throwable's message are joined with no separator: "fromJson
        // onFailure: " followed by "x" gives "fromJson onFailure: x".
        print(tag, Log.ERROR, (throwable != null) ? (message + throwable.getMessage()) : message);
    }

    /**
     * A null Boolean fails with NullPointerException on unboxing. Passing false keeps logging on
     * if the debug property was true.
     */
    public static void enable(Boolean enable) {
        LOG_ENABLE = enable;
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        print(tag, Log.INFO, message);
    }

    private static void print(String defaultTag, int priority, String... message) {
        if (OPEN_LOG) {
            String tag = null;
            // "GsonUtil" becomes "HonorAmJoint-GsonUtil", while "HonorAmJoint" and any tag already
            // containing it stay unchanged. A null tag throws NullPointerException here.
            if (!defaultTag.contains(TAG)) {
                tag = TAG + "-" + defaultTag;
            } else {
                tag = defaultTag;
            }

            StringBuilder content = new StringBuilder();
            // Joins the varargs with ", " and adds no trailing separator. Every caller here passes
            // exactly one string, so no separator is added.
            for (int i = 0; i < message.length; ++i) {
                content.append(message[i]);
                if (i == message.length - 1) {
                    break;
                }

                content.append(", ");
            }

            String position = getPosition(tag);

            // With no position the line becomes tag plus ": " plus the message, for example
            // "HonorAmJoint-GsonUtil: toJson onFailure: x". The ": " part is left out when the
            // message is empty.
            if (TextUtils.isEmpty(position)) {
                StringBuilder tagOnly = new StringBuilder();
                if (!TextUtils.isEmpty(tag)) {
                    tagOnly.append(tag);
                    if (!TextUtils.isEmpty(content.toString())) {
                        tagOnly.append(": ");
                        tagOnly.append(content);
                    }
                } else {
                    tagOnly.append(content);
                }
                content = tagOnly;
            } else {
                // When a position is found, it is appended straight after the message, for example
                // "msg(Foo.java:42)".
                content.append(getStartLine(position));
            }

            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, content.toString());
                    break;
                case Log.INFO:
                    Log.i(tag, content.toString());
                    break;
                case Log.DEBUG:
                    Log.d(tag, content.toString());
                    break;
                case Log.WARN:
                    Log.w(tag, content.toString());
                    break;
                case Log.ERROR:
                    Log.e(tag, content.toString());
                    break;
                // Priorities other than the five listed are dropped without output.
                default:
            }
        }
    }

    public static void v(String message) {
        v(TAG, message);
    }

    public static void v(String tag, String message) {
        print(tag, Log.VERBOSE, message);
    }

    public static void w(String message) {
        w(TAG, message);
    }

    public static void w(String tag, String message) {
        // Passing a null throwable makes the three-argument form log the message unchanged.
        w(tag, message, null);
    }

    public static void w(String tag, Throwable throwable) {
        print(tag, Log.WARN, (throwable != null) ? "" + throwable.getMessage() : "");
    }

    public static void w(String tag, String message, Throwable throwable) {
        print(tag, Log.WARN, (throwable != null) ? (message + throwable.getMessage()) : message);
    }

}
