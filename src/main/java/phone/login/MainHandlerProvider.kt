/*
 * Creates a new Handler bound to the main looper on each call, so work posted to it runs on the
 * main thread.
 */
package phone.login

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
