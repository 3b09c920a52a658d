/*
 * Turns an Alipay authorization result into a callback on the listener. Status "9000" counts as
 * success only when the result code is also "200" and an auth code is present. On success, a
 * LoginListener has the code passed to PayAuth.login and an AuthCodeListener receives the code
 * directly. Cancellation ("6001") reports code -2, and other statuses report their numeric value
 * or -1; error messages come from PaySdk.context string resources.
 */
package com.tools.pay

import com.tools.pay.entity.AliAuthResult

/**
 * @description 授权结果处理器：处理支付宝授权回调结果
 */
class AuthResultHandler(
    private val authResult: AliAuthResult,
    private val listener: PayCallback2?
) {
    
    /**
     * 处理授权结果
     */
    suspend fun handle() {
        when (authResult.resultStatus) {
            "9000" -> {
                // 授权成功
                val authCode = authResult.authCode ?: ""
                // A null auth code has already become "", so it fails isNotEmpty and is reported
                // as an error.
                if (authResult.resultCode == "200" && authCode.isNotEmpty()) {
                    // Listener types other than the two below get no callback on success.
                    when (listener) {
                        is com.tools.pay.LoginListener -> {
                            PayAuth.login(1, authCode, null, listener)
                        }
                        
                        is com.tools.pay.AuthCodeListener -> {
                            listener.onSuccess(authCode)
                        }
                        
                        else -> Unit
                    }
                } else {
                    // A non-numeric result code, for example "abc", is reported as -1.
                    listener?.onError(
                        authResult.resultCode.toIntOrNull() ?: -1,
                        "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                    )
                }
            }
            
            "6001" -> {
                //  用户取消授权
                listener?.onError(-2,
                    "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_cancel))
            }
            
            else -> {
                listener?.onError(
                    authResult.resultStatus.toIntOrNull() ?: -1,
                    "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                )
            }
        }
    }
}
