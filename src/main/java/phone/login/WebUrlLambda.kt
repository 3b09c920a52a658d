/*
 * Reads the address of the page to load from the "url" extra of the activity's launching intent,
 * and returns null when that extra is absent.
 */
package phone.login

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * 获取Web页面URL
 * 核心业务逻辑：从Intent中获取要加载的网页地址
 * @return String? Web页面URL
 */
 internal class WebUrlLambda (
   private val activity: PhoneLoginWebClientActivity
) : () -> String? {
 override fun invoke(): String?
  {
                 return activity.intent.getStringExtra("url")
                   }
}
