/*
 * Static helpers used by the client: error logging under a fixed tag prefix, an HTTP proxy check
 * from system properties, stream-to-file copy, reflection lookups that walk the superclass chain,
 * lazily cached AssetManager members, and a helper that reports a request before sending it.
 * findField and findMethod throw their checked lookup exceptions through sneakyThrow, so callers
 * get them without a throws clause.
 */
package client;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.ReportBean.ReportParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil;
import com.hihonor.sdk.framework.activity.IPluginActivity;
import com.hihonor.sdk.utils.SdkLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

public final class SdkUtils {

    /**
     * Cache filled by getStringBlocksField on its first successful lookup.
     */
    public static Field stringBlocksField;

    public static Method lookupMethod;

    /**
     * Cache filled by getCookieNameMethod on its first successful lookup.
     */
    public static Method cookieNameMethod;

    public static Method extraMethod;

    public static Method spareMethod;

    /**
     * 记录日志
     *
     * @param methodName 方法名
     * @param message    日志信息
     */
    public static void logSecurityError(String methodName, String message) {
        // The method name is appended to the fixed prefix to form the log tag.
        Log.e("SecurityComp10105302: ".concat(methodName), message);
    }

    /**
     * 检查是否存在代理
     *
     * @return 是否存在http代理
     */
    public static final boolean isProxyEnabled() {
        String proxyHost = null;
        int proxyPort = 0;
        try {
            proxyHost = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, which makes the result false. Example: host set and port
            // "8080" gives true; a SecurityException leaves host null, so the result is false.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } catch (SecurityException e) {
            logSecurityError("ProxyDetect", "message : " + e.getMessage());
        }
        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
    }

    /**
     * 将输入流拷贝到指定路径的文件
     *
     * @param inputStream 输入流
     * @param destPath    目标路径
     * @return 是否拷贝成功
     */
    public static boolean copyFile(InputStream inputStream, String destPath) {
        FileOutputStream out = null;
        try {
            File file = new File(destPath);
            // A path with no parent makes requireNonNull throw, which the catch turns into a false
            // result.
            Objects.requireNonNull(file.getParentFile())
                    .mkdirs();
            file.createNewFile();
            out = new FileOutputStream(file);
            SdkLogUtil.i("FileUtil", "copyFile setReadOnly");
            file.setReadOnly();
            // 48 KiB copy buffer.
            byte[] buffer = new byte[1024 * 48];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // True only after the whole stream was copied and flushed; the finally block still
            // runs before returning.
            return true;
        } catch (Exception e) {
            SdkLogUtil.e("FileUtil", "copyFile exception:" + e.getMessage());
        } finally {
            // 关闭流
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    SdkLogUtil.e("FileUtil", "copyFile ioexception:" + e.getMessage());
                }
            }
            // The caller's input stream is closed here on every path, so it must not be used after
            // this call.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SdkLogUtil.e("FileUtil", "copyFile ioexception:" + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * 以非受检方式抛出异常
     *
     * @param e 异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        // Generic erasure makes this cast unchecked, so a checked exception leaves without being
        // declared; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...), since the method never returns.
        throw (T) e;
    }

    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    public static Object invokeMethod(String className, String methodName, IPluginActivity target,
                                      Class[] paramTypeArr,
                                      Object[] argsArr) {
        try {
            Class<?> targetClass = Class.forName(className);
            // getDeclaredMethod searches only the named class, not its superclasses as findMethod
            // does; any failure, including an exception thrown by the invoked method, is logged
            // and gives null.
            Method targetMethod = targetClass.getDeclaredMethod(methodName
                    , paramTypeArr);
            targetMethod.setAccessible(true);
            return targetMethod.invoke(target, argsArr);
        } catch (Exception e) {
            SdkLogUtil.e("ReflectUtils", "invokeMethod exception:" + e.getMessage());
        }
        return null;
    }

    public static Field findField(Class<?> c, String fieldName) {
        Class<?> current = c;
        while (current != null) {
            try {
                // Walks from c up to Object; the first declared match wins, so a subclass field
                // hides a same-named field in a superclass.
                Field field = current.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }

        throw sneakyThrow(new NoSuchFieldException("Field " + fieldName + " not found in " + c));
    }

    public static Method findMethod(Class<?> c, String methodName, Class<?>... parameterTypes) {
        // c is reassigned while walking, so the original class is kept for the error message.
        Class<?> start = c;
        while (c != null) {
            try {
                // Parameter types must match the declared ones exactly; subtypes do not match.
                Method method = c.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            }
        }

        throw sneakyThrow(new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + start));
    }

    public static void reportRequest(ApiRequest request, APICallback callback) {
        // 上报本次请求
        ReportParams params = new ReportParams(request.requestCode);
        String paramJson = GsonUtil.toJson(params);
        // The report request (code 5000) carries only the original request code and has no
        // callback; both requests pass through sendRequest's load and init checks separately.
        DispatcherClient.sendRequest(new ApiRequest(5000,
                paramJson), null);
        // 发起原请求
        DispatcherClient.sendRequest(
                request, callback);
    }

    public static Field getStringBlocksField() {
        if (stringBlocksField == null) {
            // Looked up once and reused; if the lookup throws, the cache stays null and the next
            // call tries again.
            stringBlocksField = findField(AssetManager.class, "mStringBlocks");
        }

        return stringBlocksField;
    }

    public static Method getCookieNameMethod() {
        if (cookieNameMethod == null) {
            // Cached the same way, looking up the variant that takes one int parameter.
            cookieNameMethod = findMethod(AssetManager.class, "getCookieName", int.class);
        }

        return cookieNameMethod;
    }
}
