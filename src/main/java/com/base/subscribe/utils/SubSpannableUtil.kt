/*
 * Renders the text between paired markers as struck-through spans, using a lazy regex and the
 * replaceSpan extension.
 */
package com.base.subscribe.utils

import androidx.annotation.Keep
import app.subscribe.ui.Logger2
import com.base.subscribe.spannable.replaceSpan
import com.base.subscribe.spannable.setSpan
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan

/**
 * 用于渲染内容
 */
@Keep
object SubSpannableUtil {
    private const val TAG = "SubSpannableUtil"

    fun addDeleteLine(sourceString: String, marker: String): CharSequence {
        // Lazy matching pairs each marker with the next one, so with marker ~ the text a~b~c~d~
        // strikes b and d.
        val regex = "$marker(.*?)$marker".toRegex()
        return sourceString.replaceSpan(regex, false, 0) {
            Logger2.d(TAG, "addDeleteLine() matchResult  = ${it.value}")
            // Drops the markers from the match, so ~b~ becomes b.
            val result = it.value.replace(marker, "")
            SpannableString(result).setSpan(StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
