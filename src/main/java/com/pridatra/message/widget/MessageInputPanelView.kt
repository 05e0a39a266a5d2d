package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The panel area of a chat's input (emoji, gift and more panels open in it), and the listener
 * ([OnPanelOperatorListener]) through which the input hands its page what the user does.
 */
class MessageInputPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * What the user does in a chat input: send a text or a recorded voice, start, cancel or
     * finish recording too early, tap the smart words. A page overrides what it handles.
     */
    interface OnPanelOperatorListener {

        fun onSendText(inputMessage: String?) {}

        /** Whether the user may send a voice message here now (false: [showAuthDialog]). */
        fun canSendVoice(): Boolean = true

        /** The dialog that says why the user may not send voice yet. */
        fun showAuthDialog() {}

        fun onRecordStart() {}

        /** The record button was released before recording started. */
        fun onShortPress() {}

        fun onSendVoice(voicePath: String, duration: Int) {}

        fun onRecordCancel() {}

        fun onRecordTooShort() {}

        fun onSmartWordClick(show: Boolean) {}

        /** The input's panel was shown (true) or hidden. */
        fun onPanelStateChanged(show: Boolean) {}
    }
}
