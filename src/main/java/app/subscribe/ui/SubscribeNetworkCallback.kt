/*
 * Writes into a shared monitor whether the network it is told about can reach the internet. A
 * capabilities change sets networkAvailable from NET_CAPABILITY_INTERNET, and losing the network
 * sets it to false.
 */
package app.subscribe.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Keeps NetworkStatusMonitor2.networkAvailable in step with the default network.
 */
class SubscribeNetworkCallback(private val monitor: NetworkStatusMonitor2) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        monitor.networkAvailable = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onLost(network: Network) {
        monitor.networkAvailable = false
    }
}
