/*
 * Routes the result of a one-key login request: only a message code of 200 counts as success, and
 * anything else counts as failure. Success fills in the carrier name if it is still empty, reports
 * success and then end to the callback, and closes the one-key page. Failure reports either the
 * server's code and message or a -1 net_err, ends the login, opens the SMS login screen unless the
 * one-key UI is hidden, and closes the page.
 */
package phone.login

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import app.login.ui.NoteLoginLauncher
import app.login.ui.LogUtil
import phonelogin.OneKeyLoginUtil

/**
 * 一键登录成功处理
 * 核心业务逻辑：处理登录成功后的各种状态分支
 * 技术要点：
 * - 运营商信息更新
 * - 回调处理
 * - 页面跳转
 */
 internal class OneKeyLoginSuccessHandler (
   private val activity: Activity
): (OneKeyLoginResultBean?) -> Unit {
 override fun invoke(it: OneKeyLoginResultBean?): Unit
  {
                 LogUtil.logInfo("成功 = $it} ")
            // A null result, a null message or any code other than 200 falls to the failure
            // branch.
            if (it != null && it.message != null && it.message!!.code == 200) {
                val helper = PhoneLoginHelper
                if (helper.mCurrentCarrierName.isEmpty()) {
                    helper.mCurrentCarrierName = OneKeyLoginUtil.authHelper?.currentCarrierName ?: ""}
                LogUtil.logDebug(
                    "PhoneLoginHelper",
                    "onTokenSuccess onSuccess and refresh. CarrierName = ${helper.mCurrentCarrierName}"
                )
                helper.mPlCallback?.onLoginSuccess("one_key_login")
                helper.mPlCallback?.onLoginEnd()
                OneKeyLoginUtil.authHelper?.quitLoginPage()
            } else {
                // A present code means the server answered with a rejection; only a null result,
                // message or code is reported as a network error.
                if (it != null && it.message != null && it.message!!.code != null) {
                    LogUtil.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail ${it?.message}")
                    PhoneLoginHelper.mPlCallback?.onLoginFailed(
                        "one_key_login",
                        it.message?.code.toString(),
                        it.message?.messageInfo.toString(),
                        ""
                    )} else {
                    LogUtil.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail NET_ERR_CODE")
                    PhoneLoginHelper.mPlCallback
                        ?.onLoginFailed("one_key_login", "-1", "-1", "net_err")
                 }
                val helper = PhoneLoginHelper
                helper.mPlCallback?.onLoginEnd()
                if (!helper.isHideOneKeyUI) {
                    NoteLoginLauncher.startNoteLogin(activity)
                }
                OneKeyLoginUtil.authHelper?.quitLoginPage()
            }
                    }
}
