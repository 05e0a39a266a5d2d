package com.pridatra.message.event

import com.pridatra.message.bean.MessageChatOpenFuncBean

/** A supported function of the open-function card was tapped. */
class ChatOpenFuncEvent(val bean: MessageChatOpenFuncBean)
