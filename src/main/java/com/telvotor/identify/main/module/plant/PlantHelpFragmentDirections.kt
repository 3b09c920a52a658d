/*
 * Navigation from the plant help list to an article.
 */
package com.telvotor.identify.main.module.plant

import androidx.navigation.NavDirections

object PlantHelpFragmentDirections {
    /**
     * The id is carried as the detail page's argument.
     */
    fun actionPlantHelpFragmentToPlantHelpDetailFragment(extraDetailId: Long): NavDirections =
        HelpToArticleDetail(extraDetailId)
}
