package com.pridatra.chatroom.api.helper

import com.pridatra.chatroom.api.event.EventFirstCostConfig
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The first-charge pack's delay in a room: started with the config's delay in minutes while the
 * room is visible; when it runs out the room is told to load the config again and show the pack
 * ([EventFirstCostConfig], not mini). Once the pack has shown (finish) no new countdown starts
 * until the config is reset.
 */
object ChatRoomFirstCostCountdown {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null
    private var finished = false

    fun start(minutes: Int) {
        if (finished) return
        stop()
        job = scope.launch {
            delay(minutes * 60_000L)
            job = null
            XEventBus.post(EventFirstCostConfig())
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    fun finish() {
        stop()
        finished = true
    }

    fun reset() {
        finished = false
    }

    fun cancel() = stop()

    fun clear() {
        stop()
        finished = false
    }
}
