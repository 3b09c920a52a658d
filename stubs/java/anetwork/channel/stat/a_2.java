// Stand-in for the log call of the hex helper that pay/util/SdkUtils holds (the code names a merged
// class of a library no registry serves): logs the message as an error.
package anetwork.channel.stat;

import android.util.Log;

public final class a_2 {
    public static void g(String tag, String message) {
        Log.e(tag, message);
    }
}
