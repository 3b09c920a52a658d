package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity

class LoginProtocolClickListener(
    val activity: ALiLoginActivity,
    clickIntervalMillis: Int
) : ColoredClickableSpan(clickIntervalMillis) {
    override fun onClick(view: View) {
        activity.clickProtocol()
    }
}
