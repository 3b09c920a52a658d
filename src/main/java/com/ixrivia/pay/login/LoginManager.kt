package com.ixrivia.pay.login

import com.base.subscribe.UserManager
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Login state of the pay pages.
 */
object LoginManager {
    /** Whether the login pages show their bottom (Huawei account) button. */
    fun setBottomButtonVisible(visible: Boolean) = PhoneLoginHelper.setBottomBtnShow(Pair(visible, visible))

    suspend fun logout(): Boolean = UserManager.logout()
}
