package com.pridatra.message.event

import com.pridatra.message.bean.MessageChatGameQaBean

import hb.message.db.entity.HBMessageContentDO

/**
 * 游戏答题回复
 */
data class SendGameQaReplyEvent(val reply: String, val messageContentBean: MessageChatGameQaBean?, val messageContent: HBMessageContentDO?)
