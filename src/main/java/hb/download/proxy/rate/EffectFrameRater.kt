/*
 * Counts how many frames were recorded in the last second and reports that count once per second
 * on the main thread. Callers stamp frames with recordFrame from any thread. A self-rescheduling
 * handler message trims stale timestamps and passes the count to onCountChanged. Access to the
 * deque is synchronized because recording and counting can run on different threads.
 */
package hb.download.proxy.rate

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.Deque
import java.util.LinkedList

/**
 * 动画帧率统计器
 */
class EffectFrameRater : Handler.Callback {
    private val frameTimes: Deque<Long> = LinkedList()
    private val handler = Handler(Looper.getMainLooper(), this)
    var onCountChanged: ((Int) -> Unit)? = null

    /**
     * 记录当前帧执行时间
     */
    fun recordFrame() {
        val currentTime = System.currentTimeMillis()
        synchronized(frameTimes) { frameTimes.offerLast(currentTime) }
    }

    /**
     * 统计不超过 1 秒的所有帧数量（最多保留 30 帧）
     */
    fun countRecentFrames(): Int {
        synchronized(frameTimes) {
            val currentTime = System.currentTimeMillis()
            // Drops the oldest stamps while they are more than 1000 ms old or while more than 30
            // remain; for example, 40 stamps all within the last second leave 30.
            while (frameTimes.isNotEmpty() &&
                (currentTime - frameTimes.peekFirst()!! > 1000 || frameTimes.size > 30)
            ) {
                frameTimes.pollFirst()
            }
            return frameTimes.size
        }
    }

    /**
     * 开启定时统计
     */
    fun start() {
        // Clearing first keeps repeated start calls from running several tick chains at once.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(MSG_TICK)
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
        synchronized(frameTimes) { frameTimes.clear() }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_TICK -> {
                val count = countRecentFrames()
                onCountChanged?.invoke(count)
                // Each tick schedules the next one, so ticks continue until reset removes the
                // pending message.
                handler.sendEmptyMessageDelayed(MSG_TICK, 1000)
            }
        }
        return false
    }

    companion object {
        const val MSG_TICK: Int = 0
    }
}
