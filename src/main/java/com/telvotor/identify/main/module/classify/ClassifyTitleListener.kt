package com.telvotor.identify.main.module.classify

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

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
        // Destinations with these two labels always get a fixed title, whatever titleType the
        // activity passed.
        when (destination.label) {
            "ObjectClassifyFragment" -> activity.viewBinding.toolbar.setTitle(2131886183)
            "MultiClassifyFragment" -> activity.viewBinding.toolbar.setTitle(2131886177)
            else -> {
                // Any other destination takes its title from titleType; a null or unlisted value
                // falls back to the default resource.
                val titleResId = when (titleType) {
                    1 -> 2131886177
                    2 -> 2131886171
                    5 -> 2131886168
                    4 -> 2131886194
                    0 -> 2131886183
                    else -> {
                        2131886157
                    }
                }
                activity.viewBinding.toolbar.setTitle(titleResId)
            }
        }
    }
}
