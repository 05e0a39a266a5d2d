/*
 * Produces a one-second tick for the chat room. A coroutine on the top activity's lifecycle scope
 * emits true into a shared flow every second. When that job is cancelled, a false is emitted so
 * collectors know the ticking stopped. restartCountdown cancels any running job before starting a
 * new one, so only one is held in countdownJob.
 */
package com.pridatra.chatroom.api.helper

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.runIfActivityActive
import hb.utils.ActivityUtils
import hb.xrequest.launchJob
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive

object ChatRoomCountdownHelper {

    private val flowLazy = lazy {
        createFlow()
    }
    /**
     * The flow is created on first access and shared for the whole process; with no replay or
     * buffer, a value emitted while nothing collects is lost.
     */
    val flow: MutableSharedFlow<Boolean> get() = flowLazy.value

    private fun createFlow(): MutableSharedFlow<Boolean> {
        return MutableSharedFlow()
    }

    /**
     * Only cancellation emits false. The emit runs in a new job on the activity's scope because
     * the countdown job itself is already finished.
     */
    private fun handleCountdownError(activity: Activity,throwable: Throwable?) {
        if (throwable is CancellationException) {
            (activity as LifecycleOwner).lifecycleScope.launchJob({
                flow.emit(false)
            })
        }
    }

    var countdownJob: Job? = null
    /**
     * Activities that are not a FragmentActivity get no countdown, and countdownJob keeps whatever
     * value it had.
     */
    private fun onStart(act: Activity) {
        (act as? FragmentActivity)?.apply {
            countdownJob =
                lifecycleScope.launchJob({
                    if (!isActive) return@launchJob
                    // The first tick comes one second after start, then one follows every second
                    // until cancelled.
                    delay(1000)
                    while (true) {
                        flow.emit(true)
                        if (!isActive) break
                        delay(1000)
                    }
                })
            // The handler runs on any completion, but handleCountdownError acts only on
            // cancellation.
            countdownJob?.invokeOnCompletion { throwable ->
                //Cancel 时会回调
                handleCountdownError(act,throwable)
            }
        }
    }

    /**
     * 重新开始倒计时
     */
    fun restartCountdown() {
        //先取消
        cancelCountdown()
        //再开始
        ActivityUtils.getTopActivity().runIfActivityActive { onStart(it) }
    }

    /**
     * 取消倒计时
     */
    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }
}
