/*
 * Process-wide record of whether the active network has internet capability. The constructor reads
 * the current state once from the ConnectivityManager of PhoneLoginHelper's application. It then
 * passes itself to a new LoginNetworkCallback.
 */
package app.login.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import phone.login.ProviderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStatusMonitor {
    /**
     * SYNCHRONIZED mode builds only one instance even when several threads ask at once.
     * ProviderFactory.INSTANCE supplies the initializer.
     */
    public static final Lazy<NetworkStatusMonitor> lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderFactory.INSTANCE);
    public final ConnectivityManager connectivityManager;
    public boolean networkAvailable;

    public NetworkStatusMonitor() {
        Context app = PhoneLoginHelper.INSTANCE.getApplication();
        connectivityManager = ContextCompat.getSystemService(app, ConnectivityManager.class);
        boolean hasCapability = false;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

            if (networkCapabilities != null &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                hasCapability = true;
            }

        }
        // This is false when there is no ConnectivityManager, no active network, or no internet
        // capability on the active network.
        networkAvailable = hasCapability;
        new LoginNetworkCallback(this);
    }
}
