/*
 * Declares an AppHolder subclass with one lazily created shared instance.
 */
package sp

import app.core.AppHolder

class PayNativeInfoSp : AppHolder() {
    companion object {
        val instanceLazy = lazy { PayNativeInfoSp() }
    }
}
