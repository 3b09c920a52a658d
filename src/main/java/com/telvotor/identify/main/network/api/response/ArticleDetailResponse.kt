/*
 * Gson reply carrying one article page in result, alongside the base status fields.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleDetailResponse : BaseResponse() {
    @SerializedName("result")
    var result:ArticalPage? =null
}
