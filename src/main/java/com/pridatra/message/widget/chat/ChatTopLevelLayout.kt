package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The chat page's top layer over its list (MessageBaseFragmentChatBinding). */
class ChatTopLevelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
