package com.pridatra.chatroom.view.dragon

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shown over the dragon panel when the challenge ends: counts [COUNT_DOWN_SECONDS] seconds down
 * and then tells its listener (the panel closes itself).
 */
class ChatRoomDragonEndView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface ICountDownEnd {
        fun endListener()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: ICountDownEnd? = null
    private var remaining = 0

    private val tick = object : Runnable {
        override fun run() {
            if (remaining <= 0) {
                listener?.endListener()
                return
            }
            text = remaining.toString()
            remaining--
            handler.postDelayed(this, 1000L)
        }
    }

    fun setCountDownEndListener(listener: ICountDownEnd) {
        this.listener = listener
    }

    /** Starts (or restarts) the countdown. */
    fun countDown() {
        handler.removeCallbacks(tick)
        remaining = COUNT_DOWN_SECONDS
        tick.run()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    companion object {
        const val COUNT_DOWN_SECONDS = 3
    }
}
