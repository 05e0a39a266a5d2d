package com.pridatra.chatroom.helper

import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import hb.download.proxy.mulitypeView.HbMultiTypeView

/**
 * Plays the car effects of users entering the room one after another on one player view
 * (the room's car layer): the effect queue of [ChatGiftPlayHelper] under the names its caller uses.
 */
class ChatCarPlayHelper : ChatGiftPlayHelper() {

    fun attachView(view: HbMultiTypeView) = I(view)

    fun addIncome(event: EventChatRoomNewIncome) = E(event)

    fun setPaused(paused: Boolean) = J(paused)

    /** Drops the cars still waiting; the one on screen finishes. */
    fun stop() = B()

    fun release() = t()
}
