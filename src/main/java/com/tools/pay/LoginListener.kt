/*
 * Callback for a login request: start, error details, or the logged-in user, which may be null.
 */
package com.tools.pay

import com.tools.pay.entity.User

/** 登录回调 */
interface LoginListener : PayCallback2 {
    override fun onError(code: Int, messageInfo: String, tip: String)

    override fun onStart()

    fun onSuccess(user: User?)
}
