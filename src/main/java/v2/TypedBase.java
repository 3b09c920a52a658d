package v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvotor.identify.App;

/**
 * A preferences holder: each type keeps its values in a file of its own.
 */
public class TypedBase {
    public SharedPreferences prefs;

    public TypedBase(int type) {
        prefs = App.instance.getSharedPreferences("typed_base_" + type, Context.MODE_PRIVATE);
    }
}
