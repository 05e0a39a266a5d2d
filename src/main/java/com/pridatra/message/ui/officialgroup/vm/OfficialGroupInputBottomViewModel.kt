/*
 * Holds two separate states of the official group chat's bottom input, the input mode (starting at
 * TEXT) and the voice record button's state (starting at IDLE), each kept in a private
 * MutableStateFlow and handed out only as a read-only StateFlow.
 */
package com.pridatra.message.ui.officialgroup.vm

import android.app.Application
import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.bean.MessageVoiceRecordStateEnum
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The official group chat's bottom input: typing or recording, and the record button's state. */
class OfficialGroupInputBottomViewModel(application: Application) : XBaseViewModel(application) {

    /**
     * The setters below just replace these values; a StateFlow skips a value equal to its current
     * one, so setting the same mode twice reaches no collector a second time.
     */
    private val inputModeState = MutableStateFlow(MessageInputEnum.TEXT)
    private val recordState = MutableStateFlow(MessageVoiceRecordStateEnum.IDLE)

    fun getInputModeState(): StateFlow<MessageInputEnum> = inputModeState

    fun setInputMode(mode: MessageInputEnum) {
        inputModeState.value = mode
    }

    fun getRecordState(): StateFlow<MessageVoiceRecordStateEnum> = recordState

    fun setRecordState(state: MessageVoiceRecordStateEnum) {
        recordState.value = state
    }
}
