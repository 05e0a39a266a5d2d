package com.pridatra.message.api.helper

import com.hb.lib.base.message.db.MessageImDbUtil

/**
 * The pinned partners of the conversation list: the app's service accounts (system notices,
 * interactions, assistants, official groups), whose rows stay in place, have no long-press menu
 * and need no user profile. A partner is pinned when its stored conversation is not a private one.
 */
object MessagePinHelper {

    private const val PRIVATE_MSG = "private_msg"

    fun isPinned(targetId: String?): Boolean {
        if (targetId.isNullOrEmpty()) return false
        val conversations = runCatching { MessageImDbUtil.conversationDao?.findConversationsByTargetId(targetId) }.getOrNull()
        return !conversations.isNullOrEmpty() && conversations.none { it.msgType == PRIVATE_MSG }
    }
}
