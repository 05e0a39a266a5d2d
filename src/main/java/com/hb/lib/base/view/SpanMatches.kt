package com.hb.lib.base.view

import android.text.Spannable
import android.text.Spanned

/**
 * Sets the span that [span] makes on each place where [text] occurs in this text (as written, no
 * pattern), and returns this text so calls can be chained. With [highlight] the match ignores case.
 * An empty [text] spans nothing.
 */
fun <T : Spannable> T.spanMatches(text: String?, highlight: Boolean = true, span: (MatchResult) -> Any): T {
    if (text.isNullOrEmpty()) return this
    val options = if (highlight) setOf(RegexOption.IGNORE_CASE) else emptySet()
    Regex(Regex.escape(text), options).findAll(this).toList().forEach { match ->
        setSpan(span(match), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
