package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The chat page's tip of the chat card (MessageBaseFragmentChatBinding). */
class ChattingCardTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
