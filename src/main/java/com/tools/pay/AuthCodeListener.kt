/*
 * Callback for an auth-code request: start, error details, or the obtained code.
 */
package com.tools.pay

/** 授权码获取回调 */
interface AuthCodeListener : PayCallback2 {
    override fun onError(code: Int, messageInfo: String, tip: String)

    override fun onStart()

    fun onSuccess(code: String)
}
