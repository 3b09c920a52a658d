/*
 * Gson model for a dish recognition reply: the shared classify status plus a list of recognized
 * dishes with confidence and calorie data; the list stays null when result is missing.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DishesClassifyResponse : ClassifyResponse() {
    @SerializedName("result")
    var objectList: List<DishesResult>? = null

    @Keep
    class DishesResult {
        @SerializedName("calorie")
        var calorie: String? = null

        @SerializedName("probability")  //菜品识别结果的置信度
        var objScore = 0f

        @SerializedName("name")  //菜品识别名称
        var objName: String? = null

        @SerializedName("has_calorie")  //是否有热量
        var hasCalorie = false
    }
}
