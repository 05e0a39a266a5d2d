package com.hb.lib.base.message.repository

import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.message.db.MessageImDbUtil
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The chat page's message sources: the IM store of the logged-in account (the newest
 * [LOCAL_LIMIT] messages of a conversation; older ones are dropped once the limit is reached) and
 * the IM server's messages of a chat that are still unread.
 */
object MessageImRepository {

    /** How many messages of a conversation the chat page loads (and keeps) locally. */
    const val LOCAL_LIMIT = 200

    /** The message type of the folding entrance row of the conversation list. */
    const val foldedMsgType = "folded_msg"

    /** The message types whose messages count as unread (and raise a system notification). */
    private val unreadMsgTypes = listOf("private_msg", "activity_assistant_msg", "system_msg", "interactive_msg", "security_assistant_msg")

    /** The content types that only steer a conversation (receipts, typing state): never notified. */
    private val conversationMsgTypes = listOf("message_ack", "msg_read", "user_input_status")

    fun isUnReadMsgType(msgType: String): Boolean = unreadMsgTypes.contains(msgType)

    fun getConversationMsgTypes(): List<String> = conversationMsgTypes

    /** The IM server's unread messages of a chat. */
    val unreadPrivateMsgListUrl = "${UrlBase.imApi}/privateMsg/getUnReadMsgList"

    /** The stored messages of [conversationId] (only those of [msgCode] when given), newest first. */
    suspend fun getLocalMessageContentList(conversationId: String, msgCode: String? = null): List<HBMessageContentDO>? =
        withContext(Dispatchers.IO) {
            val dao = MessageImDbUtil.messageContentDao ?: return@withContext null
            if (msgCode.isNullOrEmpty()) dao.getRecentByConversation(conversationId, LOCAL_LIMIT)
            else dao.getRecentByCode(conversationId, msgCode, LOCAL_LIMIT)
        }

    /** Drops the stored messages of [conversationId] older than [createTime]. */
    suspend fun clearLimitMessageContentList(conversationId: String, createTime: Long) {
        withContext(Dispatchers.IO) {
            MessageImDbUtil.messageContentDao?.deleteConversationBefore(conversationId, createTime)
        }
    }

    /** The messages from [accountUuid] that the IM server holds unread (of [msgCode] when given). */
    suspend fun getRemoteUnreadMessageContentList(accountUuid: String, msgCode: String? = null): List<HBMessageContentDO>? =
        XRequest.post(unreadPrivateMsgListUrl)
            .param("targetUuid", accountUuid)
            .param("msgCode", msgCode.orEmpty())
            .addCommonParams()
            .request<List<HBMessageContentDO>?>()
            .awaitNullable()
}
