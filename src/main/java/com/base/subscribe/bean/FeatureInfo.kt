package com.base.subscribe.bean

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * One VIP benefit: its icon and text.
 */
@Keep
data class FeatureInfo(@DrawableRes val icon: Int, val msg: String)
