/*
 * Handles a failed one-key login by reporting a -1 net_err failure and logging the message. It
 * opens the SMS login screen unless the one-key UI is hidden, then ends the login and closes the
 * one-key page.
 */
package phone.login

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import app.login.ui.NoteLoginLauncher
import app.login.ui.LogUtil
import phonelogin.OneKeyLoginUtil

/**
 * 一键登录失败处理
 * 核心业务逻辑：处理网络错误或其他异常情况
 * 技术要点：
 * - 错误信息记录
 * - 回调执行
 * - 降级处理
 */
 internal class OneKeyLoginErrorHandler (
   private val activity: Activity
): (Throwable) -> Unit {
 override fun invoke(it: Throwable): Unit
  {
                 PhoneLoginHelper.mPlCallback
                ?.onLoginFailed("one_key_login", "-1", "-1", "net_err")
            LogUtil.logInfo("失败 = ${it.message} ")
            val helper = PhoneLoginHelper
            if (!helper.isHideOneKeyUI) {
                NoteLoginLauncher.startNoteLogin(activity)
            }
            helper.mPlCallback?.onLoginEnd()
            // The ?. call skips closing the page when authHelper is null instead of throwing.
            OneKeyLoginUtil.authHelper?.quitLoginPage()
            }
}
