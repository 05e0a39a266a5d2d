package com.hb.lib.base.view

import android.text.Spannable
import android.text.SpannableStringBuilder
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

/** Sets the span that [span] makes on each place where [text] occurs, ignoring case. */
fun <T : Spannable> T.highlightText(text: String?, span: () -> Any): T = spanMatches(text, true) { span() }

/** Sets the span that [span] makes on each place where [text] occurs (as written, case kept). */
fun <T : Spannable> T.applySpan(text: String?, span: () -> Any): T = spanMatches(text, false) { span() }

/**
 * Sets the span that [span] makes over each place where [placeholder] occurs (e.g. "{0}" in a
 * template), for spans that draw something in its stead; returns this text.
 */
fun SpannableStringBuilder.replaceSpan(placeholder: String, span: () -> Any): SpannableStringBuilder {
    if (placeholder.isEmpty()) return this
    var index = indexOf(placeholder)
    while (index >= 0) {
        setSpan(span(), index, index + placeholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = indexOf(placeholder, index + placeholder.length)
    }
    return this
}

/** Sets the span that [span] makes on each place where [text] occurs (as written); returns this text. */
fun <T : Spannable> T.setMatchSpan(text: String?, span: () -> Any): T = spanMatches(text, false) { span() }

/** One more name of [setMatchSpan]. */
fun <T : Spannable> T.addMatchSpan(text: String?, span: () -> Any): T = spanMatches(text, false) { span() }

/** [highlightText] under the name the call page uses. */
fun <T : Spannable> T.highlight(text: String?, span: () -> Any): T = highlightText(text, span)

/** The span made by [span] over each occurrence of [text], as written (the KOC kick-out dialog's name). */
fun <T : Spannable> T.spanner(text: String?, span: () -> Any): T = spanMatches(text, false) { span() }

/** The span made by [span] over each occurrence of [text] (the call-end sheet's highlighted name). */
fun <T : Spannable> T.span(text: String?, span: () -> Any): T = spanMatches(text, false) { span() }

/** The span made by [span] over each occurrence of [text], as written (the room CP dialog's name). */
fun <T : Spannable> T.setSpanText(text: String?, span: () -> Any): T = spanMatches(text, false) { span() }

/** Appends [text] and puts on the appended stretch the span that [span] gives for it (as a match). */
fun SpannableStringBuilder.appendWithSpans(text: String, span: (MatchResult) -> Any): SpannableStringBuilder {
    val start = length
    append(text)
    val match = Regex(Regex.escape(text)).find(this, start) ?: return this
    setSpan(span(match), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** Puts the span that [initSpan] gives on each place [text] occurs. */
fun <T : Spannable> T.highLight(text: String?, initSpan: (MatchResult) -> Any): T = spanMatches(text, true, initSpan)

/** The span that [createLinkSpanOnClick] makes over each occurrence of [text], as written (the tribe keep-level tip's name). */
fun <T : Spannable> T.applySpans(text: String?, createLinkSpanOnClick: (MatchResult) -> Any): T =
    spanMatches(text, false, createLinkSpanOnClick)
