/*
 * Lazily created, process-wide tracker of internet availability for the subscribe module. The
 * constructor reads the active network's capabilities from the app context's ConnectivityManager
 * and keeps a SubscribeNetworkCallback built with this instance. isNetworkAvailable returns the
 * stored flag on API 24 and above; on older versions it queries the active network again on each
 * call.
 */
package app.subscribe.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.base.subscribe.SubInitManager;

import app.sub.FragmentFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStatusMonitor2 {

    /**
     * SYNCHRONIZED lazy init creates one instance even under concurrent first access.
     */
    public static final Lazy<NetworkStatusMonitor2> lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentFactory.Companion.getInstance());

    public final ConnectivityManager connectivityManager;
    public final SubscribeNetworkCallback networkCallback;
    public boolean networkAvailable;

    public NetworkStatusMonitor2() {
        connectivityManager = ContextCompat.getSystemService(SubInitManager.INSTANCE.getAppContext(), ConnectivityManager.class);

        ConnectivityManager connectivityManager = this.connectivityManager;

        boolean hasCapability = false;
        if (connectivityManager != null) {

            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

            if (networkCapabilities != null &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                hasCapability = true;
            }
        }

        // This is false when there is no ConnectivityManager, no active network, or the active
        // network lacks internet capability.
        networkAvailable = hasCapability;
        networkCallback = new SubscribeNetworkCallback(this);
    }

    public final boolean isNetworkAvailable() {
        boolean result;
        // Only on API 24 and above is the stored flag returned without a fresh query.
        if ((Build.VERSION.SDK_INT >= 24)) {
            result = networkAvailable;
        } else {
            ConnectivityManager connectivityManager = this.connectivityManager;


            if (connectivityManager != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                // This repeats the constructor's check. A null ConnectivityManager or missing
                // capabilities fall through to false.
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    result = true;
                    return result;
                }
            }

            result = false;
        }

        return result;
    }
}
