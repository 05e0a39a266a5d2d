/*
 * Shows the title followed by zero to three dots. A loop on the caller's scope steps the count
 * every 500 ms. start replaces any running loop, stop keeps the current dots, and reset also
 * clears them.
 */
package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** "Calling..." with its dots running (one more each half second) while [start]ed. */
class CallMatchingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var titleText: CharSequence = ""
    private var job: Job? = null
    var dots = 0
        private set

    fun setTitleText(text: CharSequence) {
        titleText = text
        render()
    }

    fun setTitleStyle(styleRes: Int) {
        setTextAppearance(styleRes)
    }

    fun setTextStyle(styleRes: Int) = setTitleStyle(styleRes)

    fun start(scope: CoroutineScope) {
        // Cancels any earlier loop first, so two loops never step the same count.
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                // Cycles 1, 2, 3, 0, so after three dots the title shows bare.
                dots = (dots + 1) % 4
                render()
                // The loop sets the view's text, so the scope has to run on the main thread.
                delay(500)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    fun reset() {
        stop()
        dots = 0
        render()
    }

    private fun render() {
        text = titleText.toString() + ".".repeat(dots)
    }
}
