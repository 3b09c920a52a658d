/*
 * Parses LoginUtils.configCache with SignHelper.parse and returns the result untyped.
 */
package phone.login

import app.login.ui.LoginUtils
import app.subscribe.ui.SignHelper

/**
 * 使用缓存的配置
 */
 internal object ParsedConfigLambda: () -> Any?
{
 override fun invoke(): Any?
  {
                 return SignHelper.parse(LoginUtils.configCache)
                      }
}
