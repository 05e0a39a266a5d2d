package com.pridatra.message.helper

import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.bean.MessageChatPayBean
import hb.message.intf.HBMessageChatType
import hb.utils.GsonUtils
import java.util.UUID

/**
 * Builds the local copy of a message the user sends (or a tip the page inserts) before the server
 * has it: a local id, the user as sender, now as its time, and the content both as bean and JSON.
 */
object ImMessageHelper {

    /** Send status of a message on its way (0: sent, -2: failed). */
    const val SEND_STATUS_SENDING = -1

    /** A message from the user to [targetUuid] (a group id for a group chat) carrying [bean]. */
    fun getSendBaseInfo(targetUuid: String, isGroup: Boolean, bean: MessageChatPayBean): HBMessageContentDO {
        val now = System.currentTimeMillis()
        return HBMessageContentDO().apply {
            msgId = UUID.randomUUID().toString()
            senderUuid = AccountHelper.getAccountUuid()
            if (isGroup) groupUuid = targetUuid else receiverUuid = targetUuid
            setIsGroup(isGroup)
            createTime = now
            sortCreateTime = now
            sendStatus = SEND_STATUS_SENDING
            setHBMessageContentBean(bean)
            msgContent = GsonUtils.getGson().toJson(bean)
        }
    }

    /** The same for a chat of [chatType] with [targetUuid]. */
    fun createMessage(chatType: HBMessageChatType, targetUuid: String?, bean: MessageChatPayBean): HBMessageContentDO =
        getSendBaseInfo(targetUuid.orEmpty(), chatType == HBMessageChatType.TYPE_GROUP, bean)
}
