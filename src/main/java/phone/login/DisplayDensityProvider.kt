/*
 * Returns the system display's density in dots per inch as a decimal string, such as "480".
 */
package phone.login

import android.content.res.Resources

internal object DisplayDensityProvider : () -> String {
    override fun invoke(): String {
        return Resources.getSystem().displayMetrics.densityDpi.toString()
    }
}
