/*
 * A clickable span built with ColoredClickableSpan's no-argument constructor that opens
 * WebClientActivity with the login dialog's context, its userPrivacy value and the privacy policy
 * string as the title.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.web.WebClientActivity

class PrivacyPolicyClickListener(private val loginDialog: LoginAlterDialog) : ColoredClickableSpan() {
    override fun onClick(view: View) {
        WebClientActivity.start(
            loginDialog.context,
            loginDialog.userPrivacy, loginDialog.context.getString(R.string.str_privacy_policy)
        )
    }
}
