/*
 * Shared status fields for recognition replies, read through isSuccess; subclasses add their own
 * result list.
 */
package com.telvotor.identify.main.network.api.response

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ClassifyResponse {
    /****共同字段  */
    @SerializedName("error_code")
    var errorCode: Long = 0

    @SerializedName("error_msg")
    var errorMsg: String? = null

    @SerializedName("result_num")
    var num: Long = 0

    private var successFlag = true

    /**
     * True when errorMsg is null or empty, or when errorCode is 0, so code 216 with an empty
     * message still counts as success.
     */
    val isSuccess: Boolean
        get() = TextUtils.isEmpty(errorMsg) || errorCode == 0L

    fun setSuccess(flag: Boolean) {
        successFlag = flag
    }
}
