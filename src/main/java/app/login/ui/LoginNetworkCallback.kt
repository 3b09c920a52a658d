/*
 * Tracks whether the default network offers internet access by writing the monitor's flag from
 * connectivity callbacks.
 */
package app.login.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Keeps [monitor].networkAvailable up to date; registers itself on construction. */
class LoginNetworkCallback(private val monitor: NetworkStatusMonitor) : ConnectivityManager.NetworkCallback() {
    /**
     * Constructing the callback registers it; a null manager skips this, and a failed registration
     * is swallowed, leaving the flag unchanged.
     */
    init {
        try {
            monitor.connectivityManager?.registerDefaultNetworkCallback(this)
        } catch (_: Exception) {
        }
    }

    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        monitor.networkAvailable = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onLost(network: Network) {
        monitor.networkAvailable = false
    }
}
