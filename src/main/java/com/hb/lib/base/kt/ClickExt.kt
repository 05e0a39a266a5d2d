package com.hb.lib.base.kt

import android.os.SystemClock
import android.view.View

private const val DEBOUNCE_TAG = -66440491

/**
 * Click listener that drops clicks coming within [intervalMillis] of the last one handled on
 * this view.
 */
fun View.clickWithDebounce(intervalMillis: Long = 500L, action: (View) -> Unit) {
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        val last = v.getTag(DEBOUNCE_TAG) as? Long
        if (last != null && now - last < intervalMillis) return@setOnClickListener
        v.setTag(DEBOUNCE_TAG, now)
        action(v)
    }
}

fun View.setOnDebouncedListener(intervalMillis: Long = 500L, action: (View) -> Unit) =
    clickWithDebounce(intervalMillis, action)
