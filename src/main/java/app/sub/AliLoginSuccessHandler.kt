/*
 * Runs after a successful login: it shows a short success toast, sets RESULT_OK so the calling
 * screen can see that login worked, then finishes the activity. The UserInfo argument is not read.
 */
package app.sub

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.login.ALiLoginActivity

class AliLoginSuccessHandler(
    private val activity: ALiLoginActivity
) : (UserInfo?) -> Unit {
    override fun invoke(it: UserInfo?) {
        Toast.makeText(activity, R.string.str_login_suc, Toast.LENGTH_SHORT).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
