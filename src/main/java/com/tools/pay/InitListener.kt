package com.tools.pay

import com.tools.pay.entity.User

/**
 * Told once AccountManager.init has registered or fetched the user.
 */
fun interface InitListener {
    fun onInitComplete(hasRegister: Boolean, user: User?)
}
