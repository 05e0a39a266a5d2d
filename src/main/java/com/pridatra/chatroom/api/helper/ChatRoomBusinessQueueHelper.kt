package com.pridatra.chatroom.api.helper

import android.os.Handler
import android.os.Looper
import java.util.PriorityQueue

/**
 * The room's business pop-ups (bless bag, first-charge pack, hat result, lucky bonus, mic invite,
 * game tips, relation invite, theme result) wait here: the ones queued together show one after
 * another on the main thread, highest priority first. Leaving or resetting the room clears them.
 */
object ChatRoomBusinessQueueHelper {

    private class Task(val priority: Int, val order: Long, val show: () -> Unit)

    private val handler = Handler(Looper.getMainLooper())

    private var counter = 0L

    private val queue = PriorityQueue<Task>(compareByDescending<Task> { it.priority }.thenBy { it.order })

    private val drain = Runnable { showNext() }

    @JvmStatic
    fun enqueue(priority: Int, show: () -> Unit) {
        synchronized(queue) { queue.add(Task(priority, counter++, show)) }
        handler.removeCallbacks(drain)
        handler.post(drain)
    }

    private fun showNext() {
        val task = synchronized(queue) { queue.poll() } ?: return
        task.show()
        handler.post(drain)
    }

    @JvmStatic
    fun clear() {
        handler.removeCallbacks(drain)
        synchronized(queue) { queue.clear() }
    }
}
