/*
 * Pre-loads the one-key login page through authHelper, which must be non-null or this throws.
 */
package phone.login

import phonelogin.OneKeyLoginUtil
import app.archive.PhoneLoginPrefetch

/**
 * 一键登录加速回调
 */
 internal class AccelerateLoginLambda
{
 fun invokeSuspend()
  {
                OneKeyLoginUtil.authHelper!!.accelerateLoginPage(5000, PhoneLoginPrefetch())
                   }
}
