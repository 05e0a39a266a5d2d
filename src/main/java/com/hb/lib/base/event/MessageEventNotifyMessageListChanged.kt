package com.hb.lib.base.event

/** The conversation list must be redrawn; [stateType] says what changed. */
class MessageEventNotifyMessageListChanged(val stateType: Int) {
    companion object {
        const val STATE_TYPE_CONVERSATION_CHANGED = 1
    }
}
