/*
 * Submits a phone number and SMS code to the login API and turns the reply into callback events.
 * It shows the fragment's loading state and sends the request with the value 8. On a 200 code it
 * stores the phone number, reports sms_login success, and closes both the one-key page and the
 * hosting activity. Any other code reports the server's code and message, and a missing reply or
 * message reports net_err.
 */
package phone.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import app.login.ui.LogUtil
import phonelogin.core.OneKeyLoginApi
import phonelogin.OneKeyLoginUtil

/**
 * 提交短信验证码进行登录校验
 * @param phoneNumber 手机号
 * @param verifyCode 验证码
 */
 internal class SubmitVerifyCodeLambda (
   private val frag: PlVerifyInputFrag,
   private val phoneNumber: String,
   private val verifyCode: String
) {
 suspend operator fun invoke()
  {
                frag.showLoading()
                val verifyBody = OneKeyLoginRequestBean().apply {
                    phoneNumber = this@SubmitVerifyCodeLambda.phoneNumber
                    verifyCode = this@SubmitVerifyCodeLambda.verifyCode
                }
                LogUtil.logError("PhoneLoginHelper", "submitVerify:${verifyBody.phoneNumber} -- ******")
                var result: OneKeyLoginResultBean? = null
                // A missing Retrofit instance and any thrown exception both leave result null,
                // which later becomes the net_err failure.
                try {
                    PhoneLoginHelper.mRetrofit?.create(OneKeyLoginApi::class.java)?.let { loginApi ->
                        result = loginApi.login(
                            PhoneLoginHelper.params.appId,
                            PhoneLoginHelper.params.appKey,
                            "android",
                            8,
                            verifyBody
                        )
                    }
                } catch (ignored: Exception) {
                }

                // Logs -100 when there is no code, e.g. after a failed or skipped request.
                LogUtil.logError("PhoneLoginHelper", "checkVerifyCode:${result?.message?.code ?: -100}")
                result?.message?.let {
                    when (it.code) {
                        200 -> {
                            // the code the host's login step hands the pay server
                            OneKeyLoginUtil.phoneNumber = phoneNumber
                            PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
                            try {
                                // Exceptions here, such as requireActivity on a detached fragment,
                                // are dropped so that hideLoading below still runs.
                                OneKeyLoginUtil.authHelper?.quitLoginPage()
                                frag.requireActivity().finish()
                            } catch (ignored: Exception) {
                            }
                            Unit
                        }

                        else -> {
                            PhoneLoginHelper.mPlCallback?.onLoginFailed(
                                "sms_login",
                                it.code.toString(),
                                it.messageInfo.toString(),
                                ""
                            )
                        }
                    }
                } ?: PhoneLoginHelper.mPlCallback?.onLoginFailed("sms_login", "-1", "-1", "net_err")
                // Reached after the success path and after both failure paths.
                frag.hideLoading()
                   }
}
