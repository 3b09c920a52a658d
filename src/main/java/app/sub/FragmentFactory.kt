/*
 * Produces a fresh NetworkStatusMonitor2 on each call; the companion holds one shared factory.
 */
package app.sub

import app.subscribe.ui.NetworkStatusMonitor2

internal class FragmentFactory : () -> NetworkStatusMonitor2 {
    override fun invoke(): NetworkStatusMonitor2 = NetworkStatusMonitor2()

    companion object {
        val instance: FragmentFactory = FragmentFactory()
    }
}
