package com.telvotor.identify.base.ui

import android.util.Log

/** Logs this text under the app's tag and the given sub-tag. */
fun String.d(subTag: String) {
    Log.d("AIIdentify-$subTag", this)
}

/** Whether this text contains [other], ignoring case. */
fun String.c(other: String): Boolean = contains(other, ignoreCase = true)

/** Whether this text equals [other], ignoring case. */
fun String.z(other: String): Boolean = equals(other, ignoreCase = true)
