package com.hb.lib.base.event

import hb.message.db.entity.HBMessageConversationDO

/** [conversation] is to be pinned to the top of the list ([moveTop]) or unpinned. */
class MessageEventMoveTopConversation(val moveTop: Boolean, val conversation: HBMessageConversationDO?)
