/*
 * Gson model for a token reply: the base status fields plus an optional result that holds the
 * access token and its lifetime.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AccessTokenResponse : BaseResponse() {
    @SerializedName("result")
    var result: AccessToken? = null

    @Keep
    class AccessToken {
        @SerializedName("access_token")
        var token: String? = null

        @SerializedName("expires_in")
        var expiresTime: Long = 0        //access_token的有效期
    }
}
