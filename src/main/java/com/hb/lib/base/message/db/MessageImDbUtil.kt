package com.hb.lib.base.message.db

import com.hb.lib.base.event.MessageEventMoveTopConversation
import hb.common.data.AccountHelper
import hb.message.db.HBMessageDBHelper
import hb.message.db.dao.HBMessageContentDao
import hb.message.db.dao.HBMessageConversationDao
import hb.message.db.entity.HBMessageContentDO
import hb.message.db.entity.HBMessageConversationDO
import hb.utils.EventBusUtils
import hb.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's access to the logged-in account's IM store: its message and conversation tables.
 * A stored message also updates its conversation (last message, time, unread count).
 * Nothing is open while logged out: the daos are null and writes are dropped.
 */
object MessageImDbUtil {

    @JvmStatic
    val instance: MessageImDbUtil
        get() = this

    private fun dbHelper(): HBMessageDBHelper? {
        val uuid = AccountHelper.getAccountUuid()
        if (uuid.isNullOrEmpty()) return null
        return HBMessageDBHelper.getInstance(Utils.getApp(), uuid)
    }

    val messageContentDao: HBMessageContentDao?
        @JvmName("messageContentDaoOrNull") get() = dbHelper()?.messageContentDao

    val conversationDao: HBMessageConversationDao?
        get() = dbHelper()?.conversationDao

    fun getMessageContentDao(): HBMessageContentDao? = messageContentDao

    /** Opens the current account's store. */
    @JvmStatic
    fun init() {
        dbHelper()
    }

    /** The account may have changed: opens the store of the account now logged in. */
    @JvmStatic
    fun refreshUserDb() {
        dbHelper()
    }

    @JvmStatic
    fun refreshCache() {
        dbHelper()
    }

    suspend fun getConversationById(conversationId: String?): HBMessageConversationDO? =
        withContext(Dispatchers.IO) { conversationDao?.findConversationById(conversationId.orEmpty()) }

    fun getConversationByTargetId(
        targetId: String?,
        callback: (List<HBMessageConversationDO>?, Throwable?) -> Unit
    ) {
        val result = runCatching { conversationDao?.findConversationsByTargetId(targetId.orEmpty()) }
        callback(result.getOrNull(), result.exceptionOrNull())
    }

    suspend fun getConversationDraftByConversationId(conversationId: String?): String? =
        getConversationById(conversationId)?.draft

    /** Pins (priority 1) or unpins the conversation and stores it; the messages tab follows (as after its row menu). */
    suspend fun changeConversationPinTopState(conversation: HBMessageConversationDO, top: Boolean) {
        withContext(Dispatchers.IO) {
            conversation.priority = if (top) 1 else 0
            conversationDao?.replaceConversations(conversation)
            EventBusUtils.post(MessageEventMoveTopConversation(top, conversation))
        }
    }

    /** Deletes the conversation's messages and clears its last message and unread count. */
    suspend fun deleteMessageContentAndResetConversation(
        conversationId: String?,
        conversation: HBMessageConversationDO?
    ) {
        withContext(Dispatchers.IO) {
            val id = conversationId.orEmpty()
            messageContentDao?.deleteByConversationId(id)
            val stored = conversationDao?.findConversationById(id) ?: conversation ?: return@withContext
            stored.lastMsgId = ""
            stored.msgContent = ""
            stored.msgContentType = ""
            stored.unreadNum = 0
            conversationDao?.replaceConversations(stored)
        }
    }

    /** Deletes the messages of the conversation only; the conversation row stays. */
    fun deleteMessageContentOnly(conversationId: String?) {
        messageContentDao?.deleteByConversationId(conversationId.orEmpty())
    }

    fun deleteMessageContent(message: HBMessageContentDO?) {
        val msgId = message?.msgId ?: return
        messageContentDao?.deleteByMsgId(msgId)
    }

    /**
     * Stores [message] and makes it its conversation's last message. A message from the other
     * side raises the unread count unless [ignoreUnReadCount].
     */
    fun updateConversation(message: HBMessageContentDO?, ignoreUnReadCount: Boolean) {
        message ?: return
        val helper = dbHelper() ?: return
        helper.messageContentDao.insert(message)
        val conversationId = message.conversationId
        if (conversationId.isNullOrEmpty()) return
        val me = AccountHelper.getAccountUuid().orEmpty()
        val fromMe = message.senderUuid == me
        val dao = helper.conversationDao
        val conversation = dao.findConversationById(conversationId) ?: HBMessageConversationDO().apply {
            this.conversationId = conversationId
            targetId = if (fromMe) message.receiverUuid else message.senderUuid
            msgType = message.msgType
            conversationTag = "0"
        }
        if (message.createTime >= conversation.lastTime) {
            conversation.lastMsgId = message.msgId
            conversation.lastTime = message.createTime
            conversation.msgContentType = message.contentType
            conversation.msgContent = message.msgContent
            conversation.conversationExpireTime = message.conversationExpireTime
        }
        if (!fromMe && !ignoreUnReadCount) {
            conversation.unreadNum = conversation.unreadNum + 1
        }
        dao.replaceConversations(conversation)
    }

    fun clearUnreadCount(conversationId: String?) {
        conversationDao?.clearUnreadCount(conversationId.orEmpty())
    }
}
