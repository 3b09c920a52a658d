/*
 * Gson reply listing article summaries, each with id, title, summary text and a cover image
 * address, beside the base status fields.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PlantHelpResponse: BaseResponse() {
    @SerializedName("result")
    var result:List<Article>?=null

    @Keep
    class Article{
        /**
         * id keeps -1 when the reply has no id field.
         */
        @SerializedName("id")
        var id:Long = -1
        @SerializedName("title")
        var title:String? = null

        @SerializedName("summary")
        var summary: String?=null

        @SerializedName("coverImageUrl")
        var cover: String?= null
    }
}
