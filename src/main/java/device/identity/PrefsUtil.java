/*
 * Writes a map of strings into a private preferences file in one synchronous commit.
 */
package device.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class PrefsUtil
{
  public static void savePrefs(Context context, String name, HashMap<String, String> values)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
    if (editor != null)
    {
      for (String key : values.keySet()) {
        editor.putString(key, (String)values.get(key));
      }
      // commit writes synchronously and its boolean result is ignored.
      editor.commit();
    }
  }
}
