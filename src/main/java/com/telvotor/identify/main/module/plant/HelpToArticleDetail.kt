/*
 * Carries an article id to the article-detail navigation action, packing it into a new bundle
 * under extra_detail_id whenever the arguments are read.
 */
package com.telvotor.identify.main.module.plant

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvotor.identify.R

data class HelpToArticleDetail(
    val extraDetailId: Long
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("extra_detail_id", extraDetailId)
        }

    override val actionId = R.id.action_article_detail
}
