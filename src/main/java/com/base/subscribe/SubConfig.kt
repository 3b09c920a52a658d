package com.base.subscribe

import androidx.annotation.Keep
import androidx.annotation.StyleRes
import com.base.subscribe.bean.HonorInitConfig
import com.tools.pay.Env
import com.tools.pay.Production
import com.tools.pay.PushConfig

/**
 *
 * @param baseTk String 上报 SDK 使用的 token，不能为空
 * @param versionCode Int  app 的 versionCode
 * @param isDebug Boolean 是否测试模式(打Log，以及支付的debug模式)
 * @param themeRes Int  主题，默认 R.style.Subscribe
 */
@Keep
data class SubConfig(
    val baseTk: String,
    val versionCode: Int,
    val env: Env = Production,
    val isDebug: Boolean = false,
    @StyleRes val themeRes: Int = R.style.Subscribe,
    val flavor: String = "common",
    val isForceLoginPay: Boolean = true,
    val pushConfig: PushConfig? = null,
    val honorInitConfig: HonorInitConfig? = null
) {
    /**
     * Prints baseTk in full and leaves out env. init logs this string only when isDebug is true.
     */
    override fun toString(): String {
        return "SubConfig(baseTk='$baseTk',\n versionCode=$versionCode,\n isDebug=$isDebug,\n themeRes=$themeRes,\n flavor='$flavor',\n isForceLoginPay=$isForceLoginPay,\n pushConfig=$pushConfig \n honorInitConfig = $honorInitConfig   )"
    }
}
