package com.base.subscribe.bean

import androidx.annotation.Keep

/**
 * 荣耀初始参数
 */
@Keep
data class HonorInitConfig(
    val appId: String,
    val cpId: String,
    val callback: (resultCode: Int, errMsg: String) -> Unit
)
