package com.pridatra.message.ui.chat.input

import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.bean.MessageVoiceRecordStateEnum
import com.pridatra.message.widget.MessageInputPanelView
import hb.message.db.entity.HBMessageContentDO
import kotlinx.coroutines.flow.StateFlow

/**
 * What a chat page asks of its bottom input (MessageBottomInputFragment): the typed text, the
 * input mode (text or hold-to-record voice), the reply shown above the input, and the listener
 * ([setOnPanelOperatorListener]) that gets what the user sends. The smart-word entry, the chat
 * award and [release] are the private chat's (the group inputs have none of them: no-ops there).
 */
interface BaseInputListener {

    /** The input's own listeners (edit box, record button) are set up, once its views exist. */
    fun initListener() {}

    fun asFragment(): Fragment

    fun setOnPanelOperatorListener(listener: MessageInputPanelView.OnPanelOperatorListener)

    fun bindTextWatcher(bindTextWatcher: TextWatcher)

    fun getInputContent(): String

    /** [content] is put into the text at the cursor (a picked emoji or word). */
    fun insertContent(content: String)

    /** The conversation's stored draft [draftText] goes into the input (at the cursor, as [insertContent]). */
    fun setDraftText(draftText: String) = insertContent(draftText)

    fun hideInputKeyboard()

    fun inputTypeFlow(): StateFlow<MessageInputEnum>

    fun voiceRecordStateFlow(): StateFlow<MessageVoiceRecordStateEnum>

    fun isVoiceInput(): Boolean

    fun isVoiceRecording(): Boolean

    fun switchToTextInput()

    fun switchToVoiceInput()

    /** The smart-word (quick greeting) entry is offered. */
    fun openSmartWord() {}

    fun setSmartWordEnabled(isResumeReplayInput: Boolean) {}

    fun setSmartWordHidden(isOutGroup: Boolean) {}

    /** Whether a multi-round chat award runs now (the text and voice it asks for have minimums). */
    fun isMultiRoundAwardActive(): Boolean = false

    /** The message being replied to is shown above the input (null: the reply is closed). */
    fun setReplyViewData(hbMessageContentEntity: HBMessageContentDO?, runnable: Runnable?)

    fun animateReplyViewToHide(successTask: Runnable)

    /** The page is closing: what the input holds is let go. */
    fun release() {}
}
