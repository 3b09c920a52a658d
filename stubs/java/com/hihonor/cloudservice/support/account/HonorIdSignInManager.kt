// Stand-in for the entry of Honor's account SDK (not served).
package com.hihonor.cloudservice.support.account

import android.app.Activity
import android.content.Intent
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.hihonor.cloudservice.support.account.service.HonorIDSignInService
import com.hihonor.cloudservice.tasks.Task

object HonorIdSignInManager {
    fun getService(activity: Activity, options: SignInOptions) = HonorIDSignInService(activity, options)

    /** The sign-in page's answer: the account it signed in, else its result code as the status. */
    fun parseAuthResultFromIntent(resultCode: Int, data: Intent?): Task<SignInAccountInfo> {
        val name = data?.getStringExtra(HonorIDSignInService.EXTRA_ACCOUNT)
            ?: return Task.failure(ApiException(resultCode))
        return Task.success(SignInAccountInfo(name))
    }
}
