/*
 * Runs a main-thread timer loop that sends accost requests through AppRepository while a user is
 * logged in, the app is foreground and no chat or call screen is on top. start posts MSG_CHECK
 * after delaySeconds. Each MSG_CHECK or MSG_ACCOST sends one accost and queues the next after a
 * random delay between minDelay and maxDelay, until accostCount reaches threshold. Then MSG_RESET
 * fires an hour later, clears the count and restarts with MSG_CHECK. stopTimer and disable drop
 * every pending message.
 */
package com.hb.hichat.helper

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.hb.hichat.repository.AppRepository
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.message.api.router.MessagePinsRouter
import hb.common.data.AccountHelper
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.RandomUtil

object AccostHelper {
    const val TAG = "AccostHelper"
    const val MSG_CHECK = 1
    const val MSG_ACCOST = 2
    const val MSG_RESET = 3

    // Runtime configuration (updated after API fetch)
    private var enabled = false
    private var delaySeconds: Int? = 0    // base loop interval in seconds
    private var minDelay = 0              // min random delay (seconds)
    private var maxDelay = 0              // max random delay (seconds)
    private var threshold: Int = 5        // max accostCount per hour

    // Runtime state
    private var accostCount = 0
    private var lastResetTime = 0L
    private var running = false
    @get:JvmName("repositoryLazy")
    private val repository: AppRepository by lazy { createRepository() }
    /**
     * When the app is not foreground, or a chat or call screen is on top, the message is consumed
     * without queuing another, so the loop halts; in the chat or call case isInChatOrCall has
     * already called stopTimer, letting a later start resume it.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (!AppUtils.isAppForeground()) return@Callback true
        if (isInChatOrCall()) return@Callback true
        when (msg.what) {
            MSG_CHECK -> {
                // With threshold 5, the fifth sendAccost brings accostCount to 5, so the next
                // message goes to scheduleReset and waits an hour.
                if (accostCount >= threshold) {
                    scheduleReset()
                } else {
                    // Queuing the next accost before sending keeps the loop alive even when
                    // sendAccost returns early for a missing user ID.
                    scheduleAccost()
                    sendAccost()
                }
            }
            MSG_ACCOST -> {
                if (accostCount < threshold) {
                    scheduleAccost()
                    sendAccost()
                } else {
                    scheduleReset()
                }
            }
            MSG_RESET -> {
                // The count restarts at zero and the cycle begins again after delaySeconds.
                lastResetTime = System.currentTimeMillis()
                accostCount = 0
                scheduleCheck()
            }
        }
        true
    })

    /** Reads the accost config; GetConfigCallback applies it and starts the loop when enabled. */
    fun init() {
        fetchConfig()
    }

    fun onAppForeground() {
        start()
    }

    fun onAppBackground() {
        stopTimer()
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    internal fun setDelaySeconds(value: Int?) {
        delaySeconds = value
    }

    internal fun setMinDelay(value: Int) {
        minDelay = value
    }

    internal fun setMaxDelay(value: Int) {
        maxDelay = value
    }

    internal fun setThreshold(value: Int) {
        threshold = value
    }

    internal fun createRepository(): AppRepository {
        return AppRepository()
    }

    fun fetchConfig() {
        // No request is made without a logged-in user ID.
        if (TextUtils.isEmpty(AccountHelper.getUserId())) return
        getRepository().getAccostConfig()
            .execute(GetConfigCallback())
    }

    private fun getRepository(): AppRepository {
        return repository
    }

    val isEnabled: Boolean
        get() = enabled

    fun stopTimer() {
        // When disabled, pending messages are left and running keeps its value.
        if (!enabled) return
        running = false
        handler.removeCallbacksAndMessages(null)
    }

    fun start() {
        if (!enabled) return
        if (running) return
        running = true

        // Initialize reset time on start
        if (lastResetTime == 0L) {
            lastResetTime = System.currentTimeMillis()
        }

        // If already over the limit, skip MSG_CHECK and go straight to reset scheduling
        if (accostCount > threshold) {
            scheduleReset()
        } else {
            scheduleCheck()
        }
    }

    fun disable() {
        enabled = false
        running = false
        handler.removeCallbacksAndMessages(null)
    }

    private fun scheduleCheck() {
        // A null delaySeconds posts nothing, so the loop never begins; otherwise seconds become
        // milliseconds, e.g. 30 gives 30000 ms.
        delaySeconds?.let { delay ->
            handler.sendEmptyMessageDelayed(MSG_CHECK, delay * 1000L)
        }
    }

    private fun scheduleAccost() {
        // Ordering min and max tolerates swapped config, e.g. minDelay 20 and maxDelay 10 give min
        // 10 and max 20; equal values skip RandomUtil.
        val min = minDelay.coerceAtMost(maxDelay)
        val max = minDelay.coerceAtLeast(maxDelay)
        val randomDelay = if (min == max) min else RandomUtil.randomInt(min, max)
        handler.sendEmptyMessageDelayed(MSG_ACCOST, randomDelay * 1000L)
    }

    private fun scheduleReset() {
        // 3600 * 1000L is 3,600,000 ms, one hour, matching the per-hour threshold.
        handler.sendEmptyMessageDelayed(MSG_RESET, 3600 * 1000L)
    }

    private fun sendAccost() {
        if (TextUtils.isEmpty(AccountHelper.getUserId())) return
        // The count rises as soon as the request is issued, whatever its outcome.
        accostCount++
        getRepository().invokeAccost()
    }

    private fun isInChatOrCall(): Boolean {
        // With no top activity, the loop is not treated as blocked.
        val activity = ActivityUtils.getTopActivity() ?: return false
        val isChatActivity = MessagePinsRouter.getMessageService().isChatActivity(activity)
        val isMatchCallActivity = CallPinsRouter.getCallService().isMatchCallActivity(activity)
        val isCallActivity = CallPinsRouter.getCallService().isCallActivity(activity)
        if (isChatActivity || isMatchCallActivity || isCallActivity) {
            stopTimer()
        }
        return isMatchCallActivity || isCallActivity ||isChatActivity
    }
}
