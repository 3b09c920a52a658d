package com.base.subscribe.bean

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * One banner page: its picture, title and description.
 */
@Keep
data class BannerInfo(@DrawableRes val imgRes: Int, val title: String, val describe: String)
