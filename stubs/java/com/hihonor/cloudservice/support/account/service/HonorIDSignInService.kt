// Stand-in for the sign-in service of Honor's account SDK (a sign-in service, not rebuilt): the
// account is the Honor ID account the device holds (an account of the Honor ID app's type), and
// the authorization code carries its name, which the pay stand-in takes as the account's id.
// Without the Honor ID app nothing signs in; with it but with no account, the Honor ID app's
// sign-in page (absent here) has to ask.
package com.hihonor.cloudservice.support.account.service

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.hihonor.cloudservice.tasks.Task

class HonorIDSignInService(private val activity: Activity, private val options: SignInOptions) {

    fun silentSignIn(): Task<SignInAccountInfo> {
        try {
            activity.packageManager.getPackageInfo(ID_PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return Task.failure(ApiException(SERVICE_MISSING))
        }
        val account = AccountManager.get(activity).getAccountsByType(ID_PACKAGE).firstOrNull()
            ?: return Task.failure(ApiException(SIGN_IN_REQUIRED))
        return Task.success(SignInAccountInfo(account.name))
    }

    fun getSignInIntent(): Intent =
        Intent(ACTION_SIGN_IN).setPackage(ID_PACKAGE).putExtra("clientId", options.clientId)

    companion object {
        const val ID_PACKAGE = "com.hihonor.id"
        const val ACTION_SIGN_IN = "com.hihonor.id.action.SIGN_IN"
        /** The page answers the account's name under this key. */
        const val EXTRA_ACCOUNT = "accountName"
        const val SERVICE_MISSING = 1
        /** One of the two codes on which the caller opens the sign-in page. */
        const val SIGN_IN_REQUIRED = 31
    }
}
