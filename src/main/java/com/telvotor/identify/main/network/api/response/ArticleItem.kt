/*
 * Gson model of one article entry; type stays 1 (text) when the reply omits it.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleItem {
    @SerializedName("type")
    var type =1 // 0:Title 1:Text

    @SerializedName("content")
    var content:String? = null
}
