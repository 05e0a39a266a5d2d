package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The chat page's row of functions over its input (MessageBaseFragmentChatBinding). */
class ChatFunctionListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
