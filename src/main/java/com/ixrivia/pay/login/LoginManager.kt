package com.ixrivia.pay.login

import com.base.subscribe.UserManager
import com.base.subscribe.sp.UserInfoSp
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.AccountManager
import com.tools.pay.PayAuth
import phonelogin.OneKeyLoginUtil

/**
 * Login state of the pay pages.
 */
object LoginManager {
    /** Whether the login pages show their bottom (Huawei account) button. */
    fun setBottomButtonVisible(visible: Boolean) = PhoneLoginHelper.setBottomBtnShow(Pair(visible, visible))

    /**
     * Tells the pay server of a phone login the login server accepted (one-key or SMS), with the
     * code that login sent: the carrier token or the encrypted number.
     */
    suspend fun login() = PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, OneKeyLoginUtil.phoneNumber ?: "", null, null)

    suspend fun logout(): Boolean = UserManager.logout()

    /** Deletes the account on the pay server; the stored user goes with it. */
    suspend fun userLogout(): Boolean = AccountManager.cancelUser().also { if (it) UserInfoSp.instance.clearAll() }
}
