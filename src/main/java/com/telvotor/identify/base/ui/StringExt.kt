package com.telvotor.identify.base.ui

import android.util.Log

/** Logs this text under the app's tag and the given sub-tag. */
fun String.logDebug(subTag: String) {
    Log.d("AIIdentify-$subTag", this)
}

/** Whether this text contains [other], ignoring case. */
fun String.containsIgnoreCase(other: String): Boolean = contains(other, ignoreCase = true)

/** Whether this text equals [other], ignoring case. */
fun String.equalsIgnoreCase(other: String): Boolean = equals(other, ignoreCase = true)
