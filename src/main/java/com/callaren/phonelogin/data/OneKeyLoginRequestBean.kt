package com.callaren.phonelogin.data

/** Body of the login server's requests: an encrypted phone number, a code, or a one-key token. */
class OneKeyLoginRequestBean : Bean {
    var phoneNumber: String? = null
    var verifyCode: String? = null
    var accessToken: String? = null
}
