package com.pridatra.message.base.group

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.view.XStaticRefreshLayout
import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.base.adapter.BaseMsgListAdapter
import hb.message.db.entity.HBMessageContentDO
import hb.xstatic.core.interf.OnRefreshListener
import hb.utils.Loger

/**
 * The messages of one open group chat (an official group: [type] "officialGroupType"; a tribe:
 * "tribeType"), oldest first. The page's list ([adapter], once the page set it) shows them; every
 * change is handed to it. [officialMode]: the group is viewed in official mode.
 */
class GroupChatMessageDataStore(val type: String, val officialMode: Boolean = false) {

    private val messages = ArrayList<HBMessageContentDO>()

    /** The page's message list (null until the page bound one, and after [release]). */
    var adapter: BaseMsgListAdapter? = null
        private set

    /** [listAdapter] shows the messages from now on. */
    fun bindAdapter(listAdapter: BaseMsgListAdapter?) {
        adapter = listAdapter
        listAdapter?.setNewList(getMessageList())
    }

    private var list: RecyclerView? = null
    private var loadingPage = 0
    private var nextPage = 1

    /**
     * The page [root] of the group [roomId] shows the messages in [list] through [listAdapter];
     * [load] asks for a page of history (1: the newest, at once; a pull on [refreshLayout]: the
     * next older one) and answers through its callback.
     */
    fun bind(
        roomId: String,
        root: View,
        listAdapter: BaseMsgListAdapter,
        list: RecyclerView,
        refreshLayout: XStaticRefreshLayout,
        load: (Int, HbPagingLoadCallback<HBMessageContentDO>) -> Unit,
    ) {
        Loger.info("GroupChatMessageDataStore", "bind $type $roomId")
        this.list = list
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(root.context)
        list.adapter = listAdapter
        bindAdapter(listAdapter)
        val callback = object : HbPagingLoadCallback<HBMessageContentDO> {
            override fun onLoadSuccess(emptyResponse: Boolean, list: List<HBMessageContentDO>?, page: Int?, totalCount: Int?) {}

            override fun onLoadFailed(emptyResponse: Boolean, code: Int?, message: String?) {
                refreshLayout.finishRefresh(false)
            }

            /** [page] came, [next] is the one to ask for next. */
            override fun onSuccess(isFirstPage: Boolean, data: List<HBMessageContentDO>?, page: Int?, next: Int?) {
                nextPage = next ?: nextPage
                refreshLayout.finishRefresh(true)
            }
        }
        refreshLayout.setOnRefreshListener(OnRefreshListener { loadPage(nextPage, callback, load) })
        loadPage(1, callback, load)
    }

    private fun loadPage(page: Int, callback: HbPagingLoadCallback<HBMessageContentDO>, load: (Int, HbPagingLoadCallback<HBMessageContentDO>) -> Unit) {
        loadingPage = page
        load(page, callback)
    }

    /**
     * [index] is the last row of the page just loaded: after an older page (pulled in above the
     * rows shown) the list stays at the row the user saw, now below them; the first page stays at its end.
     */
    fun setLastIndex(index: Int) {
        if (loadingPage > 1 && index >= 0) list?.scrollToPosition(index)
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

    /**
     * [list] (a page of history: from the server, or [fromLocal] from the local store) joins the
     * messages held, each one not held yet (by msgId); all stay ordered by time. Returns the ones
     * that joined. [loading]: the page is the chat's first.
     */
    fun appendMessages(list: List<HBMessageContentDO>, loading: Boolean, fromLocal: Boolean): List<HBMessageContentDO> {
        val added = ArrayList<HBMessageContentDO>()
        synchronized(messages) {
            for (message in list) {
                if (messages.none { it === message || (it.msgId != null && it.msgId == message.msgId) }) {
                    messages.add(message)
                    added.add(message)
                }
            }
            messages.sortBy { it.createTime }
        }
        if (added.isNotEmpty()) notifyChanged()
        return added
    }

    /** At most [limit] stored messages of [conversationId] from [startTime] to [endTime], oldest first. */
    fun queryMessages(conversationId: String, startTime: Long, endTime: Long, limit: Int): List<HBMessageContentDO>? =
        MessageImDbUtil.getMessageContentDao()?.getMessagesInTimeRange(conversationId, startTime, endTime, limit)

    /**
     * [message] is shown (in its place if held, else at the end); with [onLoad] it is being sent:
     * [onLoad] runs with the callback that takes the message as the server answered it (see [addMessage]).
     */
    fun addOrUpdateMessage(message: HBMessageContentDO?, onLoad: ((MessageLoadCallback) -> Unit)? = null) {
        if (onLoad != null) {
            val held = message != null && synchronized(messages) { messages.any { it === message } }
            if (held) onLoad(object : MessageLoadCallback {
                override fun onLoadMessage(result: HBMessageContentDO?, ignoreUnReadCount: Boolean, ignoreInsertConversationDb: Boolean, sequence: Int) {
                    result ?: return
                    synchronized(messages) {
                        val index = messages.indexOfFirst { it === message || (it.msgId != null && it.msgId == result.msgId) }
                        if (index >= 0) messages[index] = result else messages.add(result)
                    }
                    notifyChanged()
                }
            }) else addMessage(message, onLoad)
        } else if (message != null) {
            updateMessage(message)
        }
    }

    /** [message]'s row is drawn again (its state changed). */
    fun refreshMessage(message: HBMessageContentDO?) {
        message?.let { updateMessage(it) }
    }

    /** [message] leaves the list and the local store. */
    fun deleteMessage(message: HBMessageContentDO) = removeMessage(message, true)

    /** The page closed: the messages and the list are let go. */
    fun release() {
        Loger.info("GroupChatMessageDataStore", "release $type")
        synchronized(messages) { messages.clear() }
        list = null
        bindAdapter(null)
    }

    private fun notifyChanged() {
        adapter?.setNewList(getMessageList())
    }
}
