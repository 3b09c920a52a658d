package com.base.subscribe.spannable

import android.text.SpannableString
import android.text.SpannableStringBuilder

/**
 * Replaces each match of [regex] with what [transform] makes of it, keeping the spans of that
 * result. With [ignoreCase] the pattern ignores case; matching starts at [startIndex].
 */
fun String.replaceSpan(
    regex: Regex,
    ignoreCase: Boolean,
    startIndex: Int,
    transform: (MatchResult) -> CharSequence,
): CharSequence {
    val pattern = if (ignoreCase) Regex(regex.pattern, RegexOption.IGNORE_CASE) else regex
    val builder = SpannableStringBuilder()
    var last = 0
    for (match in pattern.findAll(this, startIndex)) {
        builder.append(this, last, match.range.first)
        builder.append(transform(match))
        last = match.range.last + 1
    }
    builder.append(this, last, length)
    return builder
}

/** Sets [what] over the whole text. */
fun SpannableString.setSpan(what: Any, flags: Int): SpannableString {
    setSpan(what, 0, length, flags)
    return this
}
