/*
 * Reads and writes single string values in the "vkeyid_settings" preferences file, encrypting on
 * write and decrypting on read with DeviceUtils' key.
 */
package device.identity;

import android.content.Context;

import java.util.HashMap;

import grid.DeviceUtils;

import strings.StringChecks;

public final class EncryptedPrefs
{
  /**
   * Returns null for a null context, an empty key, a missing or empty stored value, or any
   * decryption failure.
   */
  public static synchronized String getSecure(Context context, String key)
  {
    synchronized (EncryptedPrefs.class)
    {
      if (context == null) {
        return null;
      }
      if ((StringChecks.isEmpty("vkeyid_settings")) || (StringChecks.isEmpty(key))) {
        return null;
      }
      try
      {
        String stored = context.getSharedPreferences("vkeyid_settings", 0).getString(key, "");
        if (StringChecks.isEmpty(stored)) {
          return null;
        }
        return DeviceUtils.decrypt(DeviceUtils.getKey(), stored);
      }
      catch (Throwable ignored) {}
      return null;
    }
  }
  
  public static synchronized void putSecure(Context context, String key, String value)
  {
    synchronized (EncryptedPrefs.class)
    {
      if ((StringChecks.isEmpty("vkeyid_settings")) || (StringChecks.isEmpty(key))) {
        return;
      }
      if (context == null) {
        return;
      }
      try
      {
        // Failures are swallowed, so the caller cannot tell whether the value was saved.
        String encrypted = DeviceUtils.encrypt(DeviceUtils.getKey(), value);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put(key, encrypted);
        PrefsUtil.savePrefs(context, "vkeyid_settings", values);
        return;
      }
      catch (Throwable ignored) {}
    }
  }
}
