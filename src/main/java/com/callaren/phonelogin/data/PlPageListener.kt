package com.callaren.phonelogin.data

/** A login page that PhoneLoginHelper.closeLoginPage() can close. */
interface PlPageListener {
    fun onListener()
}
