package com.pridatra.message.event

/** A send was refused with B27018: the chat card has to be handed out; [msg] is the server text. */
class DistributeChatCardEvent(val msg: String?)
