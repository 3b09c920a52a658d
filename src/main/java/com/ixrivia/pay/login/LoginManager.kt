package com.ixrivia.pay.login

import com.base.subscribe.UserManager

/**
 * Login state of the pay pages.
 */
object LoginManager {
    /** Whether the login page shows its bottom (Huawei account) button. */
    var isBottomButtonVisible = false
        private set

    fun setBottomButtonVisible(visible: Boolean) {
        isBottomButtonVisible = visible
    }

    suspend fun logout(): Boolean = UserManager.logout()
}
