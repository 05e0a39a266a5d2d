package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The chat page's countdown of a reply reward (MessageBaseFragmentChatBinding). */
class ReplyNewbieGirlMsgRewardCounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
