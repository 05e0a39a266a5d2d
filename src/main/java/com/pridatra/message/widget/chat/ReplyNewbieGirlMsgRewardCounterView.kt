package com.pridatra.message.widget.chat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import hb.common.helper.ServerTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The chat page's countdown of a reply reward (MessageBaseFragmentChatBinding): the time a man has
 * left to answer a new woman's first message for its reward.
 */
class ReplyNewbieGirlMsgRewardCounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val timeView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#FF7A45"))
        gravity = Gravity.CENTER
        setPadding(24, 8, 24, 8)
    }

    private var onEndListener: (() -> Unit)? = null

    private var countDownJob: Job? = null

    init {
        addView(timeView)
    }

    /** Runs once a countdown has ended (the reward's time is over). */
    fun setOnEndListener(listener: () -> Unit) {
        onEndListener = listener
    }

    /**
     * After [delaySeconds] the counter shows, each second, the time left until [expireTime] (the
     * server's clock, ms) as m:ss; at the expiry it hides and the end listener runs. A new
     * countdown replaces the running one.
     */
    fun startCountDown(scope: CoroutineScope, expireTime: Long, delaySeconds: Int) {
        countDownJob?.cancel()
        countDownJob = scope.launch {
            delay(delaySeconds.coerceAtLeast(0) * 1000L)
            while (true) {
                val left = (expireTime - ServerTime.currentTimeMillis()) / 1000
                if (left <= 0) break
                timeView.text = String.format(Locale.US, "%d:%02d", left / 60, left % 60)
                visibility = VISIBLE
                delay(1000)
            }
            visibility = GONE
            onEndListener?.invoke()
        }
    }
}
