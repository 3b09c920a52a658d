/*
 * Sets the toolbar title of the classify activity each time the navigation controller moves to a
 * new destination. It first checks the destination label, and only if that matches neither known
 * label does it use the titleType passed in at construction.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.telvotor.identify.R

/**
 * 分类页导航监听器，根据目的地标签或类型设置标题。
 */
class ClassifyTitleListener(
    private val activity: ClassifyActivity,
    private val titleType: Int?
): NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The label is compared with these exact strings, so renaming a destination label in the
        // graph sends it to the titleType fallback.
        when (destination.label) {
            "ObjectClassifyFragment" -> activity.viewBinding.toolbar.setTitle(R.string.ai_object_classify)
            "MultiClassifyFragment" -> activity.viewBinding.toolbar.setTitle(R.string.ai_multi_classify)
            else -> {
                // Maps the fixed titleType to a string resource. A null value or any code not
                // listed, such as 3, falls through to the animal title.
                val titleResId = when (titleType) {
                    1 -> R.string.ai_multi_classify
                    2 -> R.string.ai_fruits_classify
                    5 -> R.string.ai_dishes_classify
                    4 -> R.string.ai_plant_classify
                    0 -> R.string.ai_object_classify
                    else -> {
                        R.string.ai_animal_classify
                    }
                }
                activity.viewBinding.toolbar.setTitle(titleResId)
            }
        }
    }
}
