/*
 * Helpers for result parsing, device information gathering, debug logging and hex conversion.
 * parseResult delegates to parseResultString and falls back to a canceled-status map when the text
 * cannot be parsed. collectDeviceInfo reads each value from DeviceInfo, Build and storage, and
 * passes each through putIfNotEmpty so the Hashtable receives only non-empty values. logDebug and
 * logAll write only when ReportCore is in debug mode.
 */
package pay.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.archive.DeviceIdStore;
import app.archive.DeviceInfo;

import com.alipay.sdk.m.l.c;
import com.xhroi.report.sdk.ReportCore;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SdkUtils {
    public static String defaultValue = "";
    public static String extractGroup(String text, String regex) {
        // Returns "?" when nothing matches or the pattern fails. Only the first match is used, and
        // group 2 must exist, or the resulting error leaves "?" in place.
        String result = "?";
        try {
            Pattern pattern = Pattern.compile("" + regex + "");
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                result = matcher.group(2);
            }
        } catch (Throwable thr) {
            com.alipay.sdk.m.y.g.a(thr);
        }
        return result;
    }

    // The Alipay SDK's pay context, result status (e is CANCELED; c() the code, b() the memo) and
    // error report, as the served SDK names them.
    public static HashMap parseResult(com.alipay.sdk.m.w.a paymentEvent, String resultText) {
        c status = c.a(c.e.c());
        HashMap map = new HashMap();
        map.put("resultStatus", Integer.toString(status.c()));
        map.put("memo", status.b());
        map.put("result", "");
        // The default map survives only when parsing throws. A successful parse replaces it
        // entirely, so keys missing from the text are absent from the result.
        HashMap result = map;
        try {
            result = parseResultString(resultText);
        } catch (Throwable e) {
            com.alipay.sdk.m.m.a.a(paymentEvent, "", "FormatResultEx", e);

        }
        return result;
    }

    // Splits "key={value};key={value}" into a map of key to value.
    public static HashMap parseResultString(String resultText) {
        // Throws on null text or on any part without "={", because indexOf then returns -1;
        // parseResult catches this. For resultStatus={9000};memo={};result={ok}, the map holds
        // resultStatus=9000, an empty memo and result=ok.
        String[] parts = resultText.split(";");
        HashMap map = new HashMap();
        for (int i = 0; i < parts.length; i++) {
            String key = parts[i].substring(0, parts[i].indexOf("={"));
            String prefix = key + "={";
            int start = parts[i].indexOf(prefix);
            // Runs to the last "}" in the part, so braces inside a value are kept; a repeated key
            // keeps its last value.
            String value = parts[i].substring(prefix.length() + start, parts[i].lastIndexOf("}"));
            map.put(key, value);
        }
        return map;
    }

    public static Hashtable collectDeviceInfo(Context context) {
        Hashtable hashtable = new Hashtable();

        // Each lookup that can throw is wrapped so that a failure leaves an empty string, which
        // putIfNotEmpty then skips.
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception ignored) {

        }
        String brand = DeviceInfo.getBrand();
        String deviceId = DeviceInfo.getDeviceId(context);
        String fingerprint = "";
        try {
            fingerprint = Build.FINGERPRINT;
        } catch (Exception ignored) {

        }

        String sdkInt = "";
        try{
        sdkInt = String.valueOf(Build.VERSION.SDK_INT);}
        catch(Exception ignored){}
        String androidId = DeviceInfo.getAndroidId(context);
        String cpuInfo = DeviceInfo.getCpuInfo();
        String density = "";
        try {
            DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(context);
            if (displayMetrics != null) {
                density = Integer.toString(displayMetrics.densityDpi);
            }
        } catch (Exception ignored) {
        }
        String screenSize = DeviceInfo.getScreenSize(context);
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Exception ignored) {
        }
        String mmcid = DeviceInfo.getMmcid();

        putIfNotEmpty(model, "", hashtable);
        putIfNotEmpty(brand, "", hashtable);
        putIfNotEmpty("", "", hashtable);
        putIfNotEmpty(deviceId, "", hashtable);
        putIfNotEmpty(fingerprint, "", hashtable);
        putIfNotEmpty("", "", hashtable);
        putIfNotEmpty(sdkInt, "", hashtable);
        putIfNotEmpty(androidId, "", hashtable);
        putIfNotEmpty(cpuInfo, "", hashtable);
        putIfNotEmpty(density, "", hashtable);
        putIfNotEmpty(screenSize, "", hashtable);
        putIfNotEmpty(manufacturer, "", hashtable);
        putIfNotEmpty(mmcid, "mmcid", hashtable);
        DeviceIdStore.ensureLoaded();
        // The device ID is read only after ensureLoaded and only when the store has the key;
        // otherwise the empty string is skipped.
        String unid = DeviceIdStore.hasKey("") ? DeviceIdStore.getDeviceId(context) : "";
        putIfNotEmpty(unid, "etcunid", hashtable);
        putIfNotEmpty("NewToken", "etcunname", hashtable);
        String savedToken = context.getSharedPreferences("utils", Context.MODE_PRIVATE).getString("", "");
        String systemToken = null;
        try {
            systemToken = Settings.System.getString(context.getContentResolver(), "");
        } catch (Exception ignored) {
        }
        // Stores "true" or "false" for whether the saved value equals the system setting. A null
        // setting compares as false, and the string is never empty, so it is always put.
        putIfNotEmpty(String.valueOf(savedToken.equals(systemToken)), "", hashtable);

        return hashtable;
    }

    public static void logDebug(String s) {
        if (ReportCore.isDebugMode()) {
            Log.d("XHReportSdk", s);
        }
    }

    public static void putIfNotEmpty(String value, String key, Hashtable table) {
        // Hashtable rejects null values, and this check keeps null out as well as the empty
        // string.
        if (!TextUtils.isEmpty(value)) {
            table.put(key, value);
        }
    }

    public static void logAll(Object... objects) {
        if (ReportCore.isDebugMode()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Object object : objects) {
                // Each object is followed by a space, so the logged line ends with one.
                stringBuilder.append(object).append(" ");
            }
            Log.d("XHReportSdk", stringBuilder.toString());
        }
    }

    /**
     * Counts String and Void as matches, as well as primitives and their wrappers.
     */
    public static boolean isPrimitiveOrWrapper(Class clazz) {
        if (clazz.isPrimitive()) return true;
        if (clazz.equals(String.class)) return true;
        if (clazz.equals(Integer.class)) return true;
        if (clazz.equals(Long.class)) return true;
        if (clazz.equals(Double.class)) return true;
        if (clazz.equals(Float.class)) return true;
        if (clazz.equals(Boolean.class)) return true;
        if (clazz.equals(Short.class)) return true;
        if (clazz.equals(Character.class)) return true;
        if (clazz.equals(Byte.class)) return true;
        if (clazz.equals(Void.class)) return true;
        return false;
    }

    /**
     * Null or empty input gives the empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // The mask maps negative bytes to 0–255 before conversion, and single digits are
                // padded to two: {0x0A, (byte) 0xFF} gives 0aff.
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        }
        return "";
    }

    public static byte[] hexToBytes(String message) {
        if (TextUtils.isEmpty(message)) {
            return new byte[0];
        }
        String upper = "";
        try {
            upper = message.toUpperCase(Locale.ENGLISH);
        } catch (Throwable throwable) {
            Log.e("HexUtil", "hex string toUpperCase exception : " + throwable.getMessage());
            return new byte[0];
        }
        // An odd trailing character is ignored, since only length / 2 bytes are built.
        int length = upper.length() / 2;
        byte[] bytes = new byte[length];
        try {
            byte[] digits = upper.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                // Each pair becomes the high digit shifted left four bits, XOR the low digit: "12"
                // gives 0x12.
                bytes[i] = (byte) (((byte) (((byte) (Byte.decode("" + new String(new byte[]{digits[i * 2]}, "UTF-8")).byteValue()) << 4)) ^ Byte.decode("" + new String(new byte[]{digits[(i * 2) + 1]}, "UTF-8")).byteValue()));
            }
            return bytes;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            Log.e("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
            return new byte[0];
        }
    }
}
