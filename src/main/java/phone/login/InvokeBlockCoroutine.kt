/*
 * Runs the holder's loginRequest block if one is set and returns its result, or null when it is
 * unset.
 */
package phone.login

import app.login.ui.LoginComponents

class InvokeBlockCoroutine(private val holder: LoginComponents) {
    suspend fun run() = holder.loginRequest?.invoke()
}
