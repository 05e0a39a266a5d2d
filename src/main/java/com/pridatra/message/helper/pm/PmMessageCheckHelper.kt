package com.pridatra.message.helper.pm

import android.text.TextUtils
import hb.common.data.AccountHelper
import com.hb.lib.base.message.MessageContentDataStore
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import org.json.JSONObject

/**
 * Checks and local edits of the chat page's messages that a server answer asks for.
 */
object PmMessageCheckHelper {

    /** The words of [content] that count toward a text award's length: letters and digits only. */
    fun filterContent(content: String): String = content.filter { it.isLetterOrDigit() }

    /** The message the server sent on the page's behalf: shown in the list (the server keeps it already). */
    fun insertMessage(store: MessageContentDataStore, message: HBMessageContentDO?) {
        store.addMessage(message)
    }

    /**
     * The party invitation [msgId] was answered: its content keeps whether the account joined
     * ("is_join"), stored and shown again.
     */
    fun updatePartyJoinState(store: MessageContentDataStore, msgId: String, isJoin: Boolean) {
        val message = store.messageList.firstOrNull { TextUtils.equals(it.msgId, msgId) } ?: return
        val content = runCatching { JSONObject(message.msgContent ?: "{}") }.getOrNull() ?: JSONObject()
        content.put("is_join", if (isJoin) 1 else 0)
        message.msgContent = content.toString()
        message.hbMessageContentBean?.let { bean ->
            message.setHBMessageContentBean(GsonUtils.getGson().fromJson(message.msgContent, bean.javaClass))
        }
        store.updateMessageContent(message)
    }

    /** The last message of [list] that the signed-in account sent (null: it sent none there). */
    fun findSendMeMessage(list: List<HBMessageContentDO>): HBMessageContentDO? =
        list.lastOrNull { TextUtils.equals(it.senderUuid, AccountHelper.getAccountUuid()) }

    /** The tip over the input is a woman's (the animated one's flag is kept as the girls' tip). */
    fun shouldShowInputTip(): Boolean = AccountHelper.isFemale()

    /** The animated tip: a woman who has not written in this chat ([list]) yet. */
    fun shouldShowInputTipAnim(list: List<HBMessageContentDO>): Boolean =
        shouldShowInputTip() && findSendMeMessage(list) == null
}
