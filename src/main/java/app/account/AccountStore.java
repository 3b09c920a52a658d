/*
 * Stores account strings in the private SharedPreferences file "HonorAccount" through one shared
 * instance. putValue and getValue work as a pair: the value for every key except "rkey" goes
 * through a_2.b on write and a_2.a on read. Both writes use commit, so they finish before
 * returning.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.honorid.core.encrypt.a_2;

/**
 * 账号数据存储
 */
public final class AccountStore {

    public static AccountStore instance;
    public final SharedPreferences prefs;
    public final Context appContext;

    public AccountStore(final Context context) {
        this.prefs = context.getSharedPreferences("HonorAccount", Context.MODE_PRIVATE);
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance, and contexts passed later are ignored. The
     * method is synchronized so that two threads cannot each create an instance.
     */
    public static synchronized AccountStore getInstance(final Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public final String getValue(final String key) {
        String data = "";
        if (this.prefs != null) {
            data = this.prefs.getString(key, "");
        }
        String value = data;
        // "rkey" is stored in plain text; every other value is decrypted, falling back to the raw value
        if (!key.equals("rkey") && (value = a_2.a(this.appContext, data)) == null || TextUtils.isEmpty(value)) {
            value = data;
        }
        return value;
    }

    public final void remove(final String key) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        if (editor != null) {
            editor.remove(key).commit();
        }
    }

    public final void putValue(final String key, final String value) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        if (editor != null) {
            // Every key except "rkey", which is stored in plain text, goes through a_2.b before storing.
            final String encryptedValue = key.equals("rkey") ? value : a_2.b(this.appContext, value);
            editor.putString(key, encryptedValue).commit();
        }
    }
}
