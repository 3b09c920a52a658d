/*
 * Returns the SIM operator code from TelephonyManager after forcing NetworkStatusMonitor's lazy
 * instance to be created; an exception while reading yields "0".
 */
package phone.login

import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import app.login.ui.NetworkStatusMonitor

/**
 * 获取SIM卡运营商
 * @return 运营商代码，读取失败时为 "0"
 */
 internal object SimOperatorLambda: () -> String
{
 override fun invoke(): String
  {
                 // 确保单例已初始化
                 NetworkStatusMonitor.lazyInstance.value
                 // This cast sits outside the try, so only the simOperator read falls back to "0".
                 val tm = PhoneLoginHelper.application.getSystemService("phone") as TelephonyManager
                 return try {
                     tm.simOperator
                 } catch (e: Exception) {
                     "0"
                 }
                }
}
