// Pending stand-in, only in the login branch: LazyHolderBase extends it and its own area (prefs
// holders) has not landed yet. Drop this file when v2.TypedBase is written there.
package v2;

import android.content.SharedPreferences;

public class TypedBase {
    public SharedPreferences prefs;

    public TypedBase(int type) {
    }
}
