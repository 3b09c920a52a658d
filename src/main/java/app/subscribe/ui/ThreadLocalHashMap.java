/*
 * Thread-local holder whose initial value is a fresh, empty map from pattern to SimpleDateFormat,
 * created separately for each thread.
 */
package app.subscribe.ui;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class ThreadLocalHashMap extends ThreadLocal<HashMap<String, SimpleDateFormat>> {

    @Override
    public final HashMap<String, SimpleDateFormat> initialValue() {
        return new HashMap();
    }

}
