package com.tools.pay.platform

/**
 * Result of one payment on a platform.
 */
interface PayCallback {
    fun onSuccess()

    fun onFail(code: Int, msg: String? = null)
}
