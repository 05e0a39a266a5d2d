package com.pridatra.chatroom.api.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The hat round's one-second tick, running while a hat countdown is on
 * ([com.pridatra.chatroom.api.router.ChatRoomPinsRouter.isHatCountDown]); the countdown views
 * recompute their remaining time on each tick.
 */
object ChatRoomHatCountdown {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val ticks = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    private var job: Job? = null

    fun tickFlow(): SharedFlow<Long> = ticks.asSharedFlow()

    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                ticks.tryEmit(System.currentTimeMillis())
                delay(1000L)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
