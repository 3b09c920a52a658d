/*
 * Gson model for a general recognition reply: the shared classify status plus a result list whose
 * entries map keyword to objName, root to objClass and score to objScore.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ObjectClassifyResponse : ClassifyResponse() {
    @SerializedName("result")
    var objectList: List<ObjectResult>? = null

    @Keep
    class ObjectResult {
        @SerializedName("score")
        var objScore = 0f

        @SerializedName("keyword")
        var objName: String? = null

        @SerializedName("root")
        var objClass: String? = null
    }
}
