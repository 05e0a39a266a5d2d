package com.pridatra.message.event

/** The chat card view was shown or hidden. */
class MessageEventChatCardView(val isShow: Boolean)
