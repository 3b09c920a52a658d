/*
 * Stores and reads string values addressed by a name and a key, with each value passed through
 * DeviceUtils.encrypt on write and DeviceUtils.decrypt on read, both using DeviceUtils.getKey().
 * The Context overloads work on the SharedPreferences file called name. The two-string overloads
 * work on JSON text returned by anetwork.channel.stat.a_2.d(name). Every throwable is caught, so
 * readers return null and writers end silently. The JSON reader and writer are static
 * synchronized, so they never run at the same time.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import device.identity.PrefsUtil;
import grid.DeviceUtils;
import util.StringUtils;

public class a_2
{
    /**
     * Opens the preferences file in mode 0 and decrypts the stored string; returns null for a null
     * context, an empty name or key, an absent or empty stored value, or any throwable.
     */
    public static String a(Context context, String name, String key)
    {
        try
        {
            if ((context != null) && (!StringUtils.isEmpty(name)) && (!StringUtils.isEmpty(key)))
            {
                String str = context.getSharedPreferences(name, 0).getString(key, "");
                if (!StringUtils.isEmpty(str))
                    return DeviceUtils.decrypt(DeviceUtils.getKey(), str);
            }
        }
        catch (Throwable ignored)
        {
        }
        return null;
    }

    /**
     * JSONObject.getString throws when the key is absent; that is caught here, so a missing key
     * also yields null.
     */
    public static synchronized String a(String name, String key)
    {
        try
        {
            String str;
            if ((!StringUtils.isEmpty(name)) && (!StringUtils.isEmpty(key)))
            {

                String config = anetwork.channel.stat.a_2.d(name);
                if (!StringUtils.isEmpty(config))
                {

                    str = new JSONObject(config).getString(key);
                    if (!StringUtils.isEmpty(str))
                        return DeviceUtils.decrypt(DeviceUtils.getKey(), str);
                }
            }
        }
        catch (Throwable ignored)
        {
        }
        return null;
    }

    /**
     * Builds a one-entry map holding the encrypted value and passes it to PrefsUtil.savePrefs; a
     * failure anywhere leaves no trace.
     */
    public static void a(Context context, String name, String key, String value)
    {
        try
        {
            if ((!StringUtils.isEmpty(name)) && (!StringUtils.isEmpty(key)) && (context != null))
            {
                String str = DeviceUtils.encrypt(DeviceUtils.getKey(), value);
                HashMap values = new HashMap();
                values.put(key, str);
                PrefsUtil.savePrefs(context, name, values);
            }
        }
        catch (Throwable ignored)
        {
        }
    }

    public static synchronized void a(String name, String key, String value)
    {
        if ((!StringUtils.isEmpty(name)) && (!StringUtils.isEmpty(key)))
        {
            try
            {
                String config = anetwork.channel.stat.a_2.d(name);
                JSONObject json = new JSONObject();
                // An existing config that parses is used as the base, so its other keys are kept;
                // text that does not parse falls back to an empty object.
                if (StringUtils.isNotEmpty(config))
                {
                    try
                    {
                        json = new JSONObject(config);
                    }
                    catch (Exception e)
                    {
                        json = new JSONObject();
                    }
                }
                // Encrypts with the same DeviceUtils key as the readers, so the reader at the JSON
                // overload can decrypt the result.
                json.put(key, DeviceUtils.encrypt(DeviceUtils.getKey(), value));
                json.toString();
                try
                {
                    System.clearProperty(name);
                }
                catch (Throwable ignored)
                {
                }
                if (com.google.gson.internal.b_2.f())
                {
                    // The path is relative to the external storage root; for example, name "x"
                    // gives ".SystemConfig/x", and only a regular file at that path is deleted.
                    String path = ".SystemConfig" + File.separator + name;
                    try
                    {
                        if (com.google.gson.internal.b_2.f())
                        {
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            if ((file.exists()) && (file.isFile()))
                                file.delete();
                        }
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            }
            catch (Throwable ignored)
            {
            }
        }
    }
}
