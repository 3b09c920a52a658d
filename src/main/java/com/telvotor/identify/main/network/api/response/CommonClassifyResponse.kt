/*
 * Gson model of a general classification answer: each found object's name, score and box.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonClassifyResponse : ClassifyResponse() {
    /**
     * This is null when the answer has no "result" key.
     */
    @SerializedName("result")
    var objectList: List<ObjectResult>? = null

    @Keep
    class ObjectResult {
        @SerializedName("name")
        var objName: String? = null

        /**
         * The score stays 0 when the key is absent.
         */
        @SerializedName("score")
        var objScore = 0f

        @SerializedName("location")
        var location: ObjectLocation? = null
    }

    /** The box of a found object, in pixels of the image sent. */
    @Keep
    class ObjectLocation {
        var top = 0
        var left = 0
        var width = 0
        var height = 0
    }
}
