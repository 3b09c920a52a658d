/*
 * Gson model holding an unread count, which is 0 when the field is absent.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UnRead {
    @SerializedName("unread")
    var unread =0
}
