package com.pridatra.message.helper.pm.bubble

import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The actions of a message bubble in the chats: the message the user replies to. */
object BubbleActionSupportHelper {

    private val replyMessage = MutableStateFlow<HBMessageContentDO?>(null)

    /** The message the user replies to (null: none). */
    fun getReplyMessage(): StateFlow<HBMessageContentDO?> = replyMessage

    /** The message replied to as the JSON a sent message carries under "reply" ("": none). */
    fun getReplyContent(): String = replyMessage.value?.let { GsonUtils.toJson(it) } ?: ""

    /** The tribe chat's name of [getReplyContent]. */
    val replyText: String
        get() = getReplyContent()

    /** The reply above the input was closed: the user no longer replies to a message. */
    fun onReplyClose() {
        replyMessage.value = null
    }
}
