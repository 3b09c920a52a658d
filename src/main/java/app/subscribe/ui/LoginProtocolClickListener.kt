/*
 * A colored clickable text span whose click calls the login activity's clickProtocol.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity

class LoginProtocolClickListener(
    val activity: ALiLoginActivity,
    color: Int
) : ColoredClickableSpan(color) {
    override fun onClick(view: View) {
        activity.clickProtocol()
    }
}
