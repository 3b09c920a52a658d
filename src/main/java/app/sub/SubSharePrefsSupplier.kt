/*
 * Returns a newly constructed SubSharePrefs each time it is invoked.
 */
package app.sub

import com.base.subscribe.sp.SubSharePrefs

object SubSharePrefsSupplier : () -> SubSharePrefs {
    override fun invoke(): SubSharePrefs {
        return SubSharePrefs()
    }
}
