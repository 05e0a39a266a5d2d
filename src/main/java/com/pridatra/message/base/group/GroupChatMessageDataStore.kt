package com.pridatra.message.base.group

import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.base.adapter.BaseMsgListAdapter
import hb.message.db.entity.HBMessageContentDO
import hb.utils.Loger

/**
 * The messages of one open group chat (an official group: [type] "officialGroupType"; a tribe:
 * "tribeType"), oldest first. The page's list ([adapter], once the page set it) shows them; every
 * change is handed to it. [officialMode]: the group is viewed in official mode.
 */
class GroupChatMessageDataStore(val type: String, val officialMode: Boolean = false) {

    private val messages = ArrayList<HBMessageContentDO>()

    private var adapter: BaseMsgListAdapter? = null

    /** The page's message list (null until the page bound one, and after [release]). */
    fun getAdapter(): BaseMsgListAdapter? = adapter

    /** [listAdapter] shows the messages from now on. */
    fun bindAdapter(listAdapter: BaseMsgListAdapter?) {
        adapter = listAdapter
        listAdapter?.setNewList(getMessageList())
    }

    /** A copy of the messages now held, oldest first. */
    fun getMessageList(): List<HBMessageContentDO> = synchronized(messages) { ArrayList(messages) }

    /** The group's messages as loaded (entering the group): they replace those held. */
    fun setMessages(list: List<HBMessageContentDO>) {
        synchronized(messages) {
            messages.clear()
            messages.addAll(list)
        }
        notifyChanged()
    }

    /**
     * [message] (built on this device) is shown at the end at once, then [send] runs with the
     * callback that takes the message as the server answered it: it replaces the local one.
     */
    fun addMessage(message: HBMessageContentDO?, send: (MessageLoadCallback) -> Unit) {
        if (message != null) {
            synchronized(messages) { messages.add(message) }
            notifyChanged()
        }
        send(object : MessageLoadCallback {
            override fun onLoadMessage(
                result: HBMessageContentDO?,
                ignoreUnReadCount: Boolean,
                ignoreInsertConversationDb: Boolean,
                sequence: Int
            ) {
                result ?: return
                synchronized(messages) {
                    val index = messages.indexOfFirst { it === message }
                    if (index >= 0) messages[index] = result else messages.add(result)
                }
                notifyChanged()
            }
        })
    }

    /** [message] is shown again (its state changed); one not held yet (by msgId) is added at the end. */
    fun updateMessage(message: HBMessageContentDO) {
        synchronized(messages) {
            val index = messages.indexOfFirst { it === message || (it.msgId != null && it.msgId == message.msgId) }
            if (index >= 0) messages[index] = message else messages.add(message)
        }
        notifyChanged()
    }

    /** [message] leaves the list ([fromDb]: and the local message store). */
    fun removeMessage(message: HBMessageContentDO, fromDb: Boolean) {
        synchronized(messages) {
            messages.removeAll { it === message || (it.msgId != null && it.msgId == message.msgId) }
        }
        if (fromDb) MessageImDbUtil.deleteMessageContent(message)
        notifyChanged()
    }

    /** The page closed: the messages and the list are let go. */
    fun release() {
        Loger.info("GroupChatMessageDataStore", "release $type")
        synchronized(messages) { messages.clear() }
        bindAdapter(null)
    }

    private fun notifyChanged() {
        adapter?.setNewList(getMessageList())
    }
}
