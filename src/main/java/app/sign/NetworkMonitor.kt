/*
 * Keeps one shared NetworkMonitor, built on first access to instance. Its constructor reads
 * whether the active network reports internet capability and creates a NetworkCallback object with
 * pass-through handlers.
 */
package app.sign

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import base.AppContext

class NetworkMonitor {

    companion object {
        /**
         * The synchronized lazy runs the constructor only once, even when several threads reach
         * instance together.
         */
        val instance: NetworkMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkMonitor() }
    }

    init {
        // The !! throws if AppContext holds no context yet, so instance must first be touched
        // after the context is set.
        val connectivityManager =
            ContextCompat.getSystemService(AppContext.getContext()!!, ConnectivityManager::class.java)
        if (connectivityManager != null) {
            // activeNetwork can be null, and the safe call stops the chain when no capabilities
            // come back.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
            }
        }
    }
}
