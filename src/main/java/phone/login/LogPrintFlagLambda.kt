/*
 * Returns PhoneLoginHelper.isLogPrint untyped, for callers that expect a () -> Any? function.
 */
package phone.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * 获取日志打印标记
 * @return Boolean 日志打印标记
 */
 internal object LogPrintFlagLambda: () -> Any?
{
 override fun invoke(): Any?
  {
                 return PhoneLoginHelper.isLogPrint
                   }
}
