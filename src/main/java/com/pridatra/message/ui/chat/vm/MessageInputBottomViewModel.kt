/*
 * Holds the chat's bottom input state as two hot flows: whether the user types or records
 * (starting at TEXT), and the record button's state (starting at IDLE). The page reads the
 * read-only views, and only the two switch methods change them.
 */
package com.pridatra.message.ui.chat.vm

import android.app.Application
import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.bean.MessageVoiceRecordStateEnum
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The chat's bottom input: typing or recording ([inputType]) and the record button's state. */
class MessageInputBottomViewModel(application: Application) : XBaseViewModel(application) {

    private val inputTypeFlow = MutableStateFlow(MessageInputEnum.TEXT)
    private val voiceRecordStateFlow = MutableStateFlow(MessageVoiceRecordStateEnum.IDLE)

    val inputType: StateFlow<MessageInputEnum> = inputTypeFlow

    val voiceRecordState: StateFlow<MessageVoiceRecordStateEnum> = voiceRecordStateFlow

    /**
     * Setting the value the flow already holds emits nothing, because a StateFlow only emits when
     * its value changes.
     */
    fun switchInputType(type: MessageInputEnum) {
        inputTypeFlow.value = type
    }

    /**
     * Any state may follow any other; this method checks no order of record states.
     */
    fun switchVoiceRecordState(state: MessageVoiceRecordStateEnum) {
        voiceRecordStateFlow.value = state
    }
}
