package com.hb.lib.base.view

import android.os.Handler
import android.os.Looper
import android.widget.TextSwitcher

/**
 * Shows [texts] one after the other in [switcher] (its factory set by the caller), the next one
 * every [intervalMs] while started; pause/resume hold and continue the cycle.
 */
class TextSwitcherAnimation(
    private val switcher: TextSwitcher,
    private val texts: List<String>,
    private val intervalMs: Long = 3000L
) {
    private val handler = Handler(Looper.getMainLooper())
    private var index = 0
    private var running = false

    private val next = object : Runnable {
        override fun run() {
            if (!running || texts.isEmpty()) return
            index = (index + 1) % texts.size
            switcher.setText(texts[index])
            handler.postDelayed(this, intervalMs)
        }
    }

    fun start() {
        if (texts.isEmpty()) return
        index = 0
        switcher.setCurrentText(texts[0])
        running = true
        handler.removeCallbacks(next)
        if (texts.size > 1) handler.postDelayed(next, intervalMs)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(next)
    }

    fun resume() {
        if (running || texts.size < 2) return
        running = true
        handler.postDelayed(next, intervalMs)
    }

    fun stop() = pause()

    fun release() = pause()

    fun destroy() = pause()
}
