package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The chat page's layer of floating entries over its list (MessageBaseFragmentChatBinding). */
class ChatFloatViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
