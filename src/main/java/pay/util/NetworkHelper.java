/*
 * Classifies the active network into g_2 values, and reads the Wi-Fi MAC address once when an
 * instance is built.
 */
package pay.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.u.g_2;

import network.NetUtils;

public final class NetworkHelper {
    public final String macAddress;
    public static NetworkHelper instance;

    public static g_2 getNetworkType(Context ctx) {
        g_2 networkType;
        try {
            NetworkInfo info = NetUtils.getActiveNetworkInfo(ctx);
            // Types 0 and 1 are the platform's mobile and Wi-Fi connection types. Mobile is mapped
            // by its subtype; no network or any other type gives NONE.
            if (info != null && info.getType() == 0) {
                networkType = g_2.a(info.getSubtype());
            } else if (info != null && info.getType() == 1) {
                networkType = g_2.WIFI;
            } else {
                networkType = g_2.NONE;
            }

        } catch (Exception e) {
            networkType = g_2.NONE;
        }
        return networkType;
    }

    public NetworkHelper(Context ctx) {
        String mac = null;
        try {
            mac = NetUtils.getWifiInfo(ctx, null).getMacAddress();
        } catch (Exception exception) {
            MiscUtils.logStackTrace(exception);
        }
        // Keeps macAddress non-null: a failed or empty lookup leaves it as the empty string.
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        macAddress = mac;
    }
}
