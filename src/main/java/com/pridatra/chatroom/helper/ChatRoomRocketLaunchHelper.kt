package com.pridatra.chatroom.helper

import android.os.Handler
import android.os.Looper
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.event.EventRocketLaunchEffect
import hb.xstatic.tools.XEventBus
import java.util.LinkedList

/**
 * The room's rocket launches, shown one after another: each launch is handed to the room's
 * effect layer (EventRocketLaunchEffect), the next one a launch's length later.
 */
class ChatRoomRocketLaunchHelper {

    private val queue = LinkedList<EventRocketLaunchBean>()

    private val handler = Handler(Looper.getMainLooper())

    private var playing = false

    private val playNext = Runnable { next() }

    /** Queues [list] behind the launches still waiting. */
    fun addLaunches(list: List<EventRocketLaunchBean>) {
        queue.addAll(list)
        if (!playing) next()
    }

    private fun next() {
        val bean = queue.poll()
        if (bean == null) {
            playing = false
            return
        }
        playing = true
        XEventBus.post(EventRocketLaunchEffect(bean))
        handler.postDelayed(playNext, LAUNCH_MS)
    }

    /** The room closes: the launches still waiting are dropped. */
    fun release() {
        handler.removeCallbacks(playNext)
        queue.clear()
        playing = false
    }

    companion object {
        /** How long one launch shows before the next. */
        private const val LAUNCH_MS = 5000L
    }
}
