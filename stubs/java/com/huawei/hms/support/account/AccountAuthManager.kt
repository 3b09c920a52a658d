// Stand-in for Huawei's account kit (a sign-in service, not rebuilt): the account is the Huawei ID
// account the device holds (an account of HMS Core's type), and the authorization code carries its
// name, which the pay stand-in takes as the account's id. Without HMS Core nothing signs in; with
// it but with no account, HMS Core's sign-in page (absent here) has to ask.
package com.huawei.hms.support.account

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import tasks.Task

class AuthAccount(val authorizationCode: String)

class AccountAuthService(private val activity: Activity) {

    fun silentSignIn(): Task<AuthAccount> {
        val availability = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity)
        if (availability != HuaweiApiAvailability.SUCCESS) return Task.failure(ApiException(availability))
        val account = AccountManager.get(activity).getAccountsByType(HuaweiApiAvailability.HMS_PACKAGE).firstOrNull()
            ?: return Task.failure(ApiException(AccountAuthManager.SIGN_IN_REQUIRED))
        return Task.success(AuthAccount(account.name))
    }

    val signInIntent: Intent
        get() = Intent(AccountAuthManager.ACTION_SIGN_IN).setPackage(HuaweiApiAvailability.HMS_PACKAGE)
}

object AccountAuthManager {
    const val ACTION_SIGN_IN = "com.huawei.hms.account.action.SIGN_IN"
    /** The sign-in page answers the account's name under this key. */
    const val EXTRA_ACCOUNT = "accountName"
    const val SIGN_IN_REQUIRED = 2

    fun getService(activity: Activity) = AccountAuthService(activity)

    /** The sign-in page's answer: the account it signed in, or a failure when it gave none. */
    fun parseAuthResultFromIntent(data: Intent?): Task<AuthAccount> {
        val name = data?.getStringExtra(EXTRA_ACCOUNT) ?: return Task.failure(ApiException(SIGN_IN_REQUIRED))
        return Task.success(AuthAccount(name))
    }
}
