/*
 * Gson reply wrapping the unread count in result beside the base status fields.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UnReadResponse : BaseResponse() {
    @SerializedName("result")
    var result:UnRead? = null
}
