package com.veltavio.bytedance.util.timer_record

/** Counts drawn frames to tell the frame rate of the last second (the FPS line of debug builds). */
class FrameRator {
    private var frames = 0
    private var startMillis = 0L
    private var rate = 0
    private var paused = false

    /** One frame drawn. */
    fun addFrameStamp() {
        if (paused) return
        val now = System.currentTimeMillis()
        if (startMillis == 0L) startMillis = now
        frames++
        if (now - startMillis >= 1000) {
            rate = frames
            frames = 0
            startMillis = now
        }
    }

    fun getFrameRate(): Int = rate

    fun pause() {
        paused = true
    }

    /** Stops counting (the page went away); the last rate stays. */
    fun stop() = pause()

    fun resume() {
        paused = false
        frames = 0
        startMillis = 0L
    }
}
