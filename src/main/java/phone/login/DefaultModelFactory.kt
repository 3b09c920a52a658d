/*
 * Supplies a new LazyHolderBase on every call and takes no arguments.
 */
package phone.login

import app.login.ui.LazyHolderBase

internal object DefaultModelFactory : () -> LazyHolderBase {
    override fun invoke(): LazyHolderBase {
        return LazyHolderBase()
    }
}
