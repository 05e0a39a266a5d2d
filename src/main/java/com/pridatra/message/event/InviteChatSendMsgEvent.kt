package com.pridatra.message.event

/** Link action inviteRefine: the open chat sends the invite message of [type]. */
class InviteChatSendMsgEvent(val type: String?)
