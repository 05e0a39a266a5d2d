package com.hb.lib.base.message

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.event.EventMessageUnReadChange
import com.hb.lib.base.event.MessageEventClearUnReadCount
import com.hb.lib.base.event.MessageEventDeleteConversation
import com.hb.lib.base.event.MessageEventMoveTopConversation
import com.hb.lib.base.event.MessageEventReceived
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.message.repository.MessageImRepository
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageConversationDO
import hb.message.expand.HBMessageConstantsV2
import hb.message.expand.UserInfoStatusDataHelper
import hb.utils.EventBusUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The conversation list of the messages tab over the IM store ([MessageImDbUtil]): loads the
 * logged-in account's conversations (pinned first, newest first) into the list's adapter, folds
 * old quiet private chats under one entrance row ([HBMessageConstantsV2]), and keeps the list up
 * to date from the IM events (a new message, a cleared unread count, a deleted or pinned
 * conversation) while [followEvents]. With [withGroups] it also keeps the tab's group lists
 * (unread, online, intimacy) of the private chats.
 */
class MessageConversationListDataStore @JvmOverloads constructor(
    private val followEvents: Boolean = true,
    private val withGroups: Boolean = false
) {

    companion object {
        const val PRIVATE_MSG = "private_msg"
        const val HEADER_TYPE = "HEADER_TYPE"
        private const val HOUR_MS = 3600_000L

        /**
         * The rows to show for [conversations] (as the store holds them, pinned then newest
         * first): the folded private chats make way for one entrance row, placed by its newest
         * conversation, that carries their unread count. [lastFromMe] tells whether the account
         * sent a conversation's last message. Folded: a private chat, not pinned, whose partner's
         * intimacy is below the configured value (when one is set), quiet for longer than the
         * configured hours of the account's list (a woman's own last message has its own hours).
         */
        @JvmStatic
        fun buildDisplayList(
            conversations: List<HBMessageConversationDO>,
            now: Long,
            isFemale: Boolean,
            lastFromMe: (HBMessageConversationDO) -> Boolean = { false }
        ): List<HBMessageConversationDO> {
            if (!HBMessageConstantsV2.conversationCollapseSwitch) return conversations
            val shown = ArrayList<HBMessageConversationDO>()
            val folded = ArrayList<HBMessageConversationDO>()
            conversations.forEach { if (isFolded(it, now, isFemale, lastFromMe)) folded.add(it) else shown.add(it) }
            if (folded.isEmpty()) return conversations
            val entrance = HBMessageConversationDO().apply {
                conversationId = HBMessageConstantsV2.FOLDING_ENTRANCE_ID
                msgType = MessageImRepository.foldedMsgType
                lastTime = folded.maxOf { it.lastTime }
                unreadNum = folded.sumOf { it.unreadNum }
            }
            val at = shown.indexOfFirst { it.priority <= 0 && it.lastTime < entrance.lastTime }
            if (at < 0) shown.add(entrance) else shown.add(at, entrance)
            return shown
        }

        private fun isFolded(
            conversation: HBMessageConversationDO,
            now: Long,
            isFemale: Boolean,
            lastFromMe: (HBMessageConversationDO) -> Boolean
        ): Boolean {
            if (conversation.msgType != PRIVATE_MSG || conversation.priority > 0) return false
            val intimacy = HBMessageConstantsV2.conversationCollapseIntimacy
            if (intimacy > 0 && UserInfoStatusDataHelper.getIntimacyValue(conversation.targetId, conversation.conversationId) >= intimacy) {
                return false
            }
            val hours = when {
                !isFemale -> HBMessageConstantsV2.conversationCollapseMaleTime
                lastFromMe(conversation) -> HBMessageConstantsV2.conversationCollapseFemaleSelfTime
                else -> HBMessageConstantsV2.conversationCollapseFemaleTime
            }
            return hours > 0 && now - conversation.lastTime > hours * HOUR_MS
        }
    }

    private var mAdapter: MultiTypePagingDataSyncAdapter<HBMessageConversationDO>? = null
    private var scope: CoroutineScope? = null
    private var headerView: View? = null
    private var onLoaded: ((List<HBMessageConversationDO>, Boolean) -> Unit)? = null

    /** The list the store shows its rows in, once loadData or attachToView gave it. */
    var recyclerView: RecyclerView? = null
        private set

    /** The store as its list's helper (the conversation helpers redraw the list through it). */
    val pagingHelper: MessageConversationListDataStore
        get() = this

    /** Whether this store is the folded list: it holds just the chats the main list folds. */
    private var foldedOnly = false

    /** The conversations as stored (no header, no folding), pinned then newest first. */
    private var conversations: List<HBMessageConversationDO> = emptyList()

    /** The adapter of the list, once [loadData] gave one. */
    val adapter: MultiTypePagingDataSyncAdapter<HBMessageConversationDO>?
        @JvmName("adapterOrNull") get() = mAdapter

    fun getAdapter(): MultiTypePagingDataSyncAdapter<HBMessageConversationDO>? = mAdapter

    /** The rows the list shows now. */
    val adapterData: List<HBMessageConversationDO>
        get() = mAdapter?.getItems()?.toList().orEmpty()

    fun getCurrentList(): List<HBMessageConversationDO> = adapterData

    /** The private chats with unread messages. */
    val unreadGroupLiveData = MutableLiveData<List<HBMessageConversationDO>>()

    /** The private chats whose partner is online. */
    val onlineGroupLiveData = MutableLiveData<List<HBMessageConversationDO>>()

    /** The private chats with intimacy, closest first. */
    val intimacyGroupLiveData = MutableLiveData<List<HBMessageConversationDO>>()

    /** The unread messages of all conversations. */
    val unreadCount: Int
        get() = conversations.sumOf { it.unreadNum }

    init {
        if (followEvents) EventBusUtils.register(this)
    }

    /**
     * Shows the conversations in [container] through [adapter] (in a list made in the container),
     * [headerView] above them, and loads them: [onLoading] is told when loading starts and ends,
     * [onLoaded] gets the rows and whether there are none. [refreshOnLoad]: the list is loaded again
     * each time the caller asks (the caller refreshes its other entries then).
     */
    @JvmOverloads
    fun loadData(
        scope: CoroutineScope,
        container: ViewGroup,
        adapter: MultiTypePagingDataSyncAdapter<HBMessageConversationDO>,
        refreshOnLoad: Boolean = false,
        headerView: View? = null,
        onLoading: (Boolean) -> Unit = {},
        onLoaded: (List<HBMessageConversationDO>, Boolean) -> Unit = { _, _ -> }
    ) {
        this.scope = scope
        this.headerView = headerView
        this.onLoaded = onLoaded
        this.mAdapter = adapter
        val list = RecyclerView(container.context).apply {
            layoutManager = LinearLayoutManager(container.context)
            itemAnimator = null
            this.adapter = adapter
        }
        container.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.recyclerView = list
        reload(onLoading)
    }

    /**
     * The folded list's form of [loadData] (FoldConversationListActivity): shows in [recyclerView]
     * through [adapter] the private chats that the main list folds under its entrance row and
     * loads them; [requestBlock] is told when loading starts (true) and ends (false),
     * [onListLoadedOverride] gets the rows and whether there are none.
     */
    fun attachToView(
        scope: CoroutineScope,
        parentView: ViewGroup,
        adapter: MultiTypePagingDataSyncAdapter<HBMessageConversationDO>,
        recyclerView: RecyclerView,
        autoRefresh: Boolean,
        useDefaultEmptyView: Boolean,
        observeAllUnreadActions: Boolean,
        requestBlock: (Boolean) -> Unit,
        onListLoadedOverride: (List<HBMessageConversationDO>, Boolean) -> Unit
    ) {
        this.scope = scope
        this.onLoaded = onListLoadedOverride
        this.mAdapter = adapter
        foldedOnly = true
        this.recyclerView = recyclerView
        recyclerView.adapter = adapter
        reload(requestBlock)
    }

    /** [attachToView] under the names the half-screen folded list passes. */
    @JvmName("attachToViewSimple")
    fun attachToView(
        scope: CoroutineScope,
        parentView: ViewGroup,
        adapter: MultiTypePagingDataSyncAdapter<HBMessageConversationDO>,
        recyclerView: RecyclerView,
        enableLoadMore: Boolean,
        enableEmptyView: Boolean,
        enableHeader: Boolean,
        refreshFun: (Boolean) -> Any?,
        loadedFun: (List<HBMessageConversationDO>, Boolean) -> Unit
    ) = attachToView(
        scope, parentView, adapter, recyclerView,
        autoRefresh = false, useDefaultEmptyView = enableEmptyView, observeAllUnreadActions = false,
        requestBlock = { refreshFun(it) }, onListLoadedOverride = loadedFun
    )

    /** Loads the conversations from the IM store again. */
    @JvmOverloads
    fun reload(onLoading: (Boolean) -> Unit = {}) {
        val scope = scope ?: return
        scope.launch {
            onLoading(true)
            val stored = withContext(Dispatchers.IO) { queryConversations() }
            setConversations(stored)
            onLoading(false)
        }
    }

    /** The account's conversations as stored, each with its last message (what its row describes). */
    suspend fun queryConversations(): List<HBMessageConversationDO> = withContext(Dispatchers.IO) {
        MessageImDbUtil.conversationDao?.queryConversationList(emptyList()).orEmpty()
            .filter { !it.conversationId.isNullOrEmpty() }
            .onEach { c -> c.lastMsgId?.takeIf { it.isNotEmpty() }?.let { c.msgContentDOBean = MessageImDbUtil.messageContentDao?.getByMsgId(it) } }
    }

    private fun setConversations(stored: List<HBMessageConversationDO>) {
        conversations = sort(stored)
        val me = AccountHelper.getAccountUuid()
        val fromMe: (HBMessageConversationDO) -> Boolean = { c ->
            val last = c.lastMsgId
            !last.isNullOrEmpty() && MessageImDbUtil.messageContentDao?.getByMsgId(last)?.senderUuid == me
        }
        val now = ServerTime.currentTimeMillis()
        val rows = if (foldedOnly) {
            conversations.filter { isFolded(it, now, AccountHelper.isFemale(), fromMe) }
        } else {
            buildDisplayList(conversations, now, AccountHelper.isFemale(), fromMe)
        }
        val withHeader = if (headerView != null) listOf(headerRow()) + rows else rows
        mAdapter?.submitList(withHeader, false)
        refreshGroupLists()
        onLoaded?.invoke(rows, rows.isEmpty())
    }

    private fun headerRow() = HBMessageConversationDO().apply {
        conversationId = HEADER_TYPE
        msgType = HEADER_TYPE
    }

    private fun sort(list: List<HBMessageConversationDO>) =
        list.sortedWith(compareByDescending<HBMessageConversationDO> { it.priority }.thenByDescending { it.lastTime })

    /** Puts [list] (e.g. the official groups' rows) into the list, replacing rows of the same id. */
    fun updateConversationList(list: List<HBMessageConversationDO>) {
        val ids = list.map { it.conversationId }.toSet()
        setConversations(conversations.filter { it.conversationId !in ids } + list)
    }

    /** Takes the conversations of the tribes [familyUuids] out of the store and the list (the header shows the account's tribe). */
    fun deleteFamilyChatMessages(familyUuids: List<String>) {
        if (familyUuids.isEmpty()) return
        familyUuids.forEach { MessageImDbUtil.conversationDao?.deleteById(it) }
        setConversations(conversations.filter { it.conversationId !in familyUuids })
    }

    /** Works out the group lists again from the conversations. */
    fun refreshGroupLists() {
        if (!withGroups) return
        val private = conversations.filter { it.msgType == PRIVATE_MSG }
        unreadGroupLiveData.value = private.filter { it.unreadNum > 0 }
        onlineGroupLiveData.value = private.filter { UserInfoStatusDataHelper.isOnline(it.targetId) }
        intimacyGroupLiveData.value = private
            .map { it to UserInfoStatusDataHelper.getIntimacyValue(it.targetId, it.conversationId) }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .map { it.first }
    }

    /** Redraws the row of [conversationId]. */
    fun notifyConversationChanged(conversationId: String?) {
        val adapter = mAdapter ?: return
        val index = adapter.getItems().indexOfFirst { it.conversationId == conversationId }
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    /** All conversations were cleared: loads the list again. */
    fun refreshAfterClear() = reload()

    fun onEventMainThread(event: MessageEventReceived) {
        if (event.content.conversationId.isNullOrEmpty()) return
        reload()
    }

    fun onEventMainThread(event: MessageEventClearUnReadCount) {
        val conversation = conversations.firstOrNull { it.conversationId == event.conversationId } ?: return
        conversation.unreadNum = event.unreadCount
        setConversations(conversations)
    }

    fun onEventMainThread(event: MessageEventDeleteConversation) {
        val id = event.conversationId ?: return
        MessageImDbUtil.conversationDao?.deleteById(id)
        setConversations(conversations.filter { it.conversationId != id })
        EventBusUtils.post(EventMessageUnReadChange())
    }

    fun onEventMainThread(event: MessageEventMoveTopConversation) {
        val conversation = event.conversation ?: return
        conversation.priority = if (event.moveTop) 1 else 0
        MessageImDbUtil.conversationDao?.replaceConversations(conversation)
        reload()
    }

    /** Stops following the IM events (the page is gone). */
    fun release() {
        if (followEvents) EventBusUtils.unregister(this)
        mAdapter = null
        scope = null
    }
}
