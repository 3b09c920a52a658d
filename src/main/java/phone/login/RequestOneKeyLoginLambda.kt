/*
 * Sends a one-key login request through the given API with the app's id and key, "android" and the
 * value 7, and returns the server's result or null. The SMS path in SubmitVerifyCodeLambda passes
 * 8 instead of 7.
 */
package phone.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import phonelogin.core.OneKeyLoginApi

/**
 * 执行服务器一键登录请求
 * 核心业务逻辑：调用后端API进行一键登录验证
 */
 internal class RequestOneKeyLoginLambda (
   private val api: OneKeyLoginApi,
   private val requestBean: OneKeyLoginRequestBean
) {
 suspend operator fun invoke(): OneKeyLoginResultBean?
  {
            return api.login(PhoneLoginHelper.params.appId, PhoneLoginHelper.params.appKey, "android", 7, requestBean)
                    }
}
