/*
 * Stores string preferences encrypted in the default SharedPreferences, using a key derived from
 * the package name and cached in a static field. Writes encrypt with OpenIdHelper.encryptDes and
 * then encode with TextCodec, and reads reverse that order. Both methods are synchronized on the
 * class, and failures are reported through EventReporter or logged rather than thrown.
 */
package pay.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import codec.TextCodec;

import app.identity.OpenIdHelper;

import payment.PaymentEvent;

import stat.EventReporter;

public final class PrefStore {
    public static String cachedKey;

    public static String getKey(Context context) {
        if (TextUtils.isEmpty(cachedKey)) {
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable throwable) {
                MiscUtils.logStackTrace(throwable);
            }
            // Pads the package name with '0' and keeps 24 characters: com.example.app (15 chars)
            // becomes com.example.app000000000, and a longer name is cut at 24.
            cachedKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return cachedKey;
    }

    public static synchronized String readEncryptedPref(Context context, PaymentEvent paymentEvent, String key, String defValue) {
        String value = null;
        try {
            // defValue goes through the same decode and decrypt as a stored value, so a non-empty
            // default is returned only if it is itself encrypted text.
            String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
            if (!TextUtils.isEmpty(stored)) {
                String encKey = getKey(context);
                try {
                    byte[] decrypted = OpenIdHelper.decryptDes(encKey, key, TextCodec.decode(stored));
                    value = new String(decrypted);
                } catch (Exception unused) {
                }
            }
            // Reported only when something was stored but could not be turned back into text.
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(value)) {
                EventReporter.reportEvent(paymentEvent, "", "TriDesEncryptError", String.format("", new Object[]{key, stored}));
            }
        } catch (Exception e) {
            MiscUtils.logStackTrace(e);
        }
        return value;
    }

    public static synchronized void writeEncryptedPref(Context context, PaymentEvent paymentEvent, String key, String value) {
        try {
            String encKey = getKey(context);
            String encoded = null;
            try {
                // A null value throws here and is caught, which leaves encoded null.
                byte[] encrypted = OpenIdHelper.encryptDes(encKey, key, value.getBytes());
                encoded = TextCodec.encode(encrypted);
            } catch (Exception unused) {
            }
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encoded)) {
                EventReporter.reportEvent(paymentEvent, "", "TriDesDecryptError", String.format("", new Object[]{key, value}));
            }
            // A null encoded value is written as null, which SharedPreferences treats as removing
            // the key; apply saves in the background.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encoded).apply();
        } catch (Throwable throwable) {
            MiscUtils.logStackTrace(throwable);
        }
    }
}
