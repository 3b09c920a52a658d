/*
 * Reports internet access to the device's network callbacks. It calls each callback registered
 * with the shadowed ConnectivityManager directly, on the calling thread, passing a Robolectric
 * network with net id 1 and capabilities that hold only NET_CAPABILITY_INTERNET.
 */
package testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device's network reaches the internet: its registered network callbacks hear so. */
fun reachInternet(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Only callbacks already registered hear this; any callback registered afterwards gets
    // nothing.
    shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), internet) }
}
