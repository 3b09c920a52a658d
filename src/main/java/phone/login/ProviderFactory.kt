/*
 * Creates a fresh NetworkStatusMonitor each time it is invoked, with no arguments.
 */
package phone.login

import app.login.ui.NetworkStatusMonitor

internal object ProviderFactory : () -> NetworkStatusMonitor {
    override fun invoke(): NetworkStatusMonitor {
        return NetworkStatusMonitor()
    }
}
