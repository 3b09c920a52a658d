/*
 * A clickable span built with ColoredClickableSpan's no-argument constructor that opens
 * WebClientActivity with the login dialog's context, its userProtocol value and the user protocol
 * string as the title.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.web.WebClientActivity

class UserProtocolClickListener(private val loginDialog: LoginAlterDialog) : ColoredClickableSpan() {
    override fun onClick(view: View) {
        WebClientActivity.start(
            loginDialog.context,
            loginDialog.userProtocol, loginDialog.context.getString(R.string.str_user_protocol)
        )
    }
}
