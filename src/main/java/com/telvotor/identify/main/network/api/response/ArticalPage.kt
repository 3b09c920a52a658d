/*
 * Gson model of one article page; getDataList flattens it into a single list of display items with
 * the title first.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticalPage {
    @SerializedName("articleId")
    var articalId: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("contentList")
    var list: List<ArticleItem>? = null


    /**
     * Builds a new read-only list: a type 0 item holding title, then every contentList item in
     * order, so two content items give three entries and a null contentList gives only the title.
     */
    fun getDataList(): List<ArticleItem>{
        val list = mutableListOf<ArticleItem>()
        list.add(ArticleItem().apply {
            type = 0; content = title
        })
        this.list?.let {
            list.addAll(it)
        }
        return list.toList()
    }
}
