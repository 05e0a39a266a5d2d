package com.pridatra.mine.helper

import com.pridatra.mine.event.FeedbackNoticeEvent
import hb.qim.base.QimClient
import hb.qim.base.listener.BaseEmListener
import hb.xstatic.tools.XEventBus

/**
 * The mine module's IM events: customer service answered a feedback ([EVENT_FEEDBACK_REPLY]) —
 * the Me page and the feedback pages refresh their reply dot through [FeedbackNoticeEvent].
 */
object MineImEventHelper {

    const val EVENT_FEEDBACK_REPLY = "feedback_reply_notice"

    private var registered = false

    private val feedbackReplyListener = object : BaseEmListener() {
        override fun callback(vararg args: Any?) {
            XEventBus.post(FeedbackNoticeEvent())
        }
    }

    /** Registers the events with the IM client (once). */
    @JvmStatic
    fun register() {
        if (registered) return
        registered = true
        QimClient.register(EVENT_FEEDBACK_REPLY, feedbackReplyListener)
    }
}
