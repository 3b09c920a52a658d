/*
 * Ticks the protocol checkbox on the login screen, then starts login, so that login runs as a
 * single no-argument callback.
 */
package app.sub

import com.base.subscribe.module.login.ALiLoginActivity

class AliLoginAutoLogin(
    private val activity: ALiLoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.protocolCheck.isChecked = true
        activity.login()
    }
}
