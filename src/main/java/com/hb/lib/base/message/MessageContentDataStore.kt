/*
 * Keeps a conversation's message list in step with the local message database and with incoming
 * bus events, using a paging adapter's own item list as the data. attachMessageContentDataStore
 * must run first: it stores the adapter, recycler view, conversation id and callbacks that every
 * later insert, delete and scroll reads, and wires paging so that each page load reads stored
 * messages, then the server's unread ones, and merges them. List changes from any thread are
 * routed onto the main thread, where upsertMessage replaces the item with the same msgId or adds
 * it and scrolls to the end. Bus registration starts in init and is dropped when the attached
 * lifecycle is destroyed.
 */
package com.hb.lib.base.message

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.event.MessageEventClearUnReadCount
import com.hb.lib.base.event.MessageEventReceived
import com.hb.lib.base.event.MessageEventSendPrivate
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.message.repository.MessageImRepository
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import hb.message.db.entity.HBMessageContentDO
import hb.utils.EventBusUtils
import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xthread.XThreadPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MessageContentDataStore {
    /**
     * Only messages whose conversationId equals this non-empty value are added, replaced or
     * removed; it is null until attachMessageContentDataStore sets it, so list writes before then
     * are dropped.
     */
    var conversationId: String? = null
        private set
    private var adapter: MultiTypePagingDataSyncAdapter<HBMessageContentDO>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * When set, received messages pass through it before insertion; when null, every received
     * message is inserted.
     */
    private var messageFilter: ((HBMessageContentDO) -> Boolean)? = null
    private var onMessageUpdated: ((HBMessageContentDO) -> Unit)? = null
    /**
     * Lets attachMessageContentDataStore register again after the lifecycle observer unregistered
     * on destroy, without registering twice.
     */
    private var eventBusRegistered = false

    init {
        EventBusUtils.register(this)
        eventBusRegistered = true
    }

    /**
     * Returns the adapter's live list, so changes to it change the adapter's items; before attach
     * a new empty list is returned on each read and writes to it are lost.
     */
    val messageList: MutableList<HBMessageContentDO> get() = adapter?.getItems() ?: mutableListOf()

    /**
     * The list removal runs on the main thread, while the database delete is launched by msgId
     * whether or not the message was in the list.
     */
    fun deleteContent(newMessage: HBMessageContentDO?, update2DB: Boolean = true) {
        runFunction { removeFromAdapter(this, newMessage) }
        if (update2DB) {
            GlobalScope.safeLaunch({
                MessageImDbUtil.instance.getMessageContentDao()?.apply {
                    deleteMessagesByIds(newMessage?.msgId)
                }
            })
        }
    }

    /** Removes [message] from the list and the IM store. */
    fun deleteMessage(message: HBMessageContentDO?) = deleteContent(message)

    fun clearUnreadCount() {
        // A null conversation id reaches the proxy as an empty string, but the clear event is
        // posted only for a non-empty id.
        MessageImProxy.instance.clearUnreadCountByConversationId(conversationId ?: "")
        if (StringUtils.isNotEmpty(conversationId)
        ) XEventBus.post(MessageEventClearUnReadCount(conversationId, 0))
    }

    fun attachMessageContentDataStore(
        mConversationId: String?,
        mAccountUuid: String?,
        lifecycleScope: CoroutineScope,
        parentLayout: ViewGroup,
        adapter: MultiTypePagingDataSyncAdapter<HBMessageContentDO>,
        recyclerView: RecyclerView? = null,
        layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(parentLayout.context),
        msgCode: String? = null,
        preDoLocalCallBack: ((MutableList<HBMessageContentDO>?) -> List<HBMessageContentDO>?),
        onLoadDbDataFinish: ((List<HBMessageContentDO>?) -> Unit),
        remoteCallBack: ((List<HBMessageContentDO>?) -> Unit),
        onMessageUpdated: ((HBMessageContentDO) -> Unit)? = null,
        messageFilter: ((HBMessageContentDO) -> Boolean)? = null
    ) {
        // Looks up the view tree's owner first and falls back to the context; with neither, no
        // observer is added and bus registration lasts until something else unregisters it.
        val lifecycle = parentLayout.findViewTreeLifecycleOwner()?.lifecycle ?: (parentLayout.context as? LifecycleOwner)?.lifecycle
        lifecycle?.let {
            // Removing first keeps repeated attach calls on the same lifecycle from adding this
            // observer twice.
            it.removeObserver(lifecycleObserver)
            it.addObserver(lifecycleObserver)
        }
        if (!eventBusRegistered) {
            EventBusUtils.register(this)
            eventBusRegistered = true
        }
        this.adapter = adapter
        this.recyclerView = recyclerView
        this.conversationId = mConversationId
        this.onMessageUpdated = onMessageUpdated
        this.messageFilter = messageFilter
        MessageImProxy.instance.conversationId = mConversationId ?: ""
        Log.e(LOG_TAG, "new_message attachMessageContentDataStore $this conversationId:${this.conversationId}")
        // Every page request from the helper goes to loadMessages with this attach call's settings
        // and the helper's page number and callback.
        PagingRecyclerViewHelper2(parentLayout, adapter, { page, callback ->
            loadMessages(mConversationId, lifecycleScope, preDoLocalCallBack, onLoadDbDataFinish, this, mAccountUuid, remoteCallBack, msgCode, adapter, page, callback)
        }, layoutManager, headerEnabled = false, autoLoad = false, useRefreshLayout = false,
            recyclerView = recyclerView)
        adapter.refresh()
    }

    /**
     * Shows an assistant's conversation [conversationId] (session [sessionId]) in [recyclerView]
     * through [messageAdapter], from the stored messages: [onLoadMore] may change them before
     * they show, [onSuccess] gets them once shown, [onRefresh] after the server's unread ones
     * joined them.
     */
    fun bindMessageList(
        conversationId: String?,
        sessionId: String,
        lifecycleScope: CoroutineScope,
        refreshLayout: ViewGroup,
        messageAdapter: MultiTypePagingDataSyncAdapter<HBMessageContentDO>,
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        onLoadMore: (MutableList<HBMessageContentDO>?) -> List<HBMessageContentDO>?,
        onRefresh: (List<HBMessageContentDO>?) -> Unit,
        onSuccess: (List<HBMessageContentDO>?) -> Unit
    ) {
        // sessionId is passed as the account uuid, so an empty sessionId means loadMessages shows
        // only stored messages and skips the server fetch.
        attachMessageContentDataStore(
            conversationId, sessionId, lifecycleScope, refreshLayout, messageAdapter, recyclerView, layoutManager,
            preDoLocalCallBack = onLoadMore, onLoadDbDataFinish = onSuccess, remoteCallBack = onRefresh
        )
    }

    /**
     * One instance for the store's life, so the removeObserver in attach can match a previously
     * added observer.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            unregisterEventBus()
        }
    }

    /**
     * With aboutToUpdate false only the list is changed; otherwise loadCallback writes list and
     * database, called here with ignoreUnReadCount true or handed to update2DB to call later. A
     * sequence of -1 appends at the end.
     */
    fun loadMessage(
        newItem: HBMessageContentDO?,
        sequence: Int = -1,
        aboutToUpdate: Boolean = true,
        userInitiatedMessage: Boolean = false,
        update2DB: ((MessageLoadCallback) -> Unit)? = null
    ) {
        if (aboutToUpdate) {
            if (null == update2DB) loadCallback.onLoadMessage(
                newItem,
                true,
                userInitiatedMessage,
                sequence
            )
            else update2DB(loadCallback)
        } else insertOrUpdate(newItem, sequence)
    }

    private val loadCallback by lazy {
        object : MessageLoadCallback {
            override fun onLoadMessage(
                result: HBMessageContentDO?,
                ignoreUnReadCount: Boolean,
                ignoreInsertConversationDb: Boolean,
                sequence: Int
            ) {
                // The list is updated before the database write is launched, so the message
                // appears without waiting for storage.
                insertOrUpdate(result, sequence)
                GlobalScope.safeLaunch({
                    // Serializes the bean into msgContent on the same object the list holds, so
                    // the list item gets the new text too.
                    result?.apply { msgContent = GsonUtils.toJson(hbMessageContentBean) }
                    // A user-initiated message or a card_info_v2 message is inserted as a plain
                    // row; any other message goes through updateConversation with the unread flag.
                    if (ignoreInsertConversationDb) MessageImDbUtil.instance.getMessageContentDao()
                        ?.insert(result)
                    else if (result?.contentType == "card_info_v2") MessageImDbUtil.instance.getMessageContentDao()
                        ?.insert(result)
                    else MessageImDbUtil.instance.updateConversation(
                        result,
                        ignoreUnReadCount
                    )
                })
            }
        }
    }

    fun onEventMainThread(event: MessageEventReceived) {
        // A filter returning false or null leaves the message out.
        if (messageFilter == null) insertOrUpdate(event.content)
        else if (messageFilter?.invoke(event.content) == true) insertOrUpdate(event.content)
    }

    fun onEventMainThread(event: MessageEventSendPrivate) {
        event.data?.let {
            insertOrUpdate(it)
        }
    }

    private fun unregisterEventBus() {
        EventBusUtils.unregister(this)
        eventBusRegistered = false
    }

    /**
     * Card and remind messages keep whatever showTime they had. Example: last at 1,000,000 ms and
     * current at 1,200,000 gives a gap of 200,000, above 180,000, so the time shows; at 1,150,000
     * it does not. With no last message the gap is measured from 0.
     */
    private fun updateShowTime(
        lastMessage: HBMessageContentDO?,
        currentMessage: HBMessageContentDO
    ) {
        if (TextUtils.equals(
                "card_info",
                currentMessage.contentType
            ) || TextUtils.equals("remind", currentMessage.contentType)
        ) return
        val currentCreateTime = currentMessage.createTime
        currentMessage.showTime = false
        if (currentCreateTime - (lastMessage?.createTime ?: 0L) > SHOW_TIME_GAP_MS) {
            currentMessage.showTime = true
        }
    }

    fun addMessage(data: HBMessageContentDO?) {
        // addMessageOnMain sets showTime and then upserts, which for a new message sets it again
        // against the same last item.
        runFunction { addMessageOnMain(this, data) }
    }

    fun insertOrUpdate(data: HBMessageContentDO?, sequence: Int = -1) {
        // A sequence of 0 or more inserts at that index; -1 appends.
        runFunction { upsertMessage(data, this, sequence) }
    }

    /** Stores [message] in the IM store and shows it in the list (a message the page sent). */
    fun saveMessage(message: HBMessageContentDO?) {
        message ?: return
        // The insert runs on the caller's thread, while the list change is posted to the main
        // thread when needed.
        MessageImDbUtil.instance.getMessageContentDao()?.insert(message)
        insertOrUpdate(message)
    }

    /**
     * Stores [message] (a message the server handed the page) and shows it; with [isOrderMessage]
     * the list keeps it in time order instead of adding it at the end.
     */
    fun storeMessage(message: HBMessageContentDO?, isOrderMessage: Boolean = false) {
        message ?: return
        MessageImDbUtil.instance.getMessageContentDao()?.insert(message)
        if (isOrderMessage) insertOrUpdate(message) else addMessage(message)
    }

    /**
     * Updates [message] in the IM store ([isUpdate]) and in the list, then hands it to
     * [onUpdated].
     */
    fun updateMessageContent(message: HBMessageContentDO?, isUpdate: Boolean = true, onUpdated: ((HBMessageContentDO) -> Unit)? = null) {
        message ?: return
        // With isUpdate false the database is left alone and only the list changes.
        if (isUpdate) MessageImDbUtil.instance.getMessageContentDao()?.insert(message)
        insertOrUpdate(message)
        // Called at once, so off the main thread it can run before the posted list change.
        onUpdated?.invoke(message)
    }

    /**
     * The first message always shows its time; each later one compares with the message just
     * before it, even if that one is a card or remind. Example: times 0, 100,000, 400,000 give
     * true, false, true; a gap of exactly 180,000 gives false.
     */
    private fun markShowTime(data: MutableList<HBMessageContentDO>?): MutableList<HBMessageContentDO>? {
        if (data.isNullOrEmpty()) return data
        data[0].showTime = true
        for (i in 1 until data.size) {
            val current = data[i]
            if (TextUtils.equals(
                        "card_info",
                        current.contentType
                    ) || TextUtils.equals("remind", current.contentType)
            ) current.showTime =
                false
            else {
                val last = data[i - 1]
                current.showTime = current.createTime - last.createTime > SHOW_TIME_GAP_MS
            }
        }
        return data
    }

    private fun scrollToPosition(position: Int) {
        // Posting defers the scroll until after the work already queued on the view.
        recyclerView?.apply { post { scrollRecyclerView(this, position) } }
    }

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    // 主线程直接执行，否则切换到主线程执行
    private fun runFunction(function: () -> Unit) {
        // On the main thread the work runs at once; otherwise it is queued on a main-looper
        // handler, so calls from one thread keep their order.
        if (isMainThread()) function() else Handler(Looper.getMainLooper())
            .post(function)
    }

    companion object {
        const val LOG_TAG = "MessageContentDS"
        const val CACHE_TIMEOUT_MS = 300000
        /**
         * Three minutes in milliseconds, the gap above which a message shows its time.
         */
        const val SHOW_TIME_GAP_MS = 180000

        private fun addMessageOnMain(
            instance: MessageContentDataStore,
            data: HBMessageContentDO?
        ) {
            // With no adapter attached the message is dropped.
            val adapter = instance.adapter ?: return
            if (data != null && StringUtils.isNotEmpty(instance.conversationId) && instance.conversationId == data.conversationId) {
                instance.updateShowTime(adapter.getItems().lastOrNull(), data)
                instance.insertOrUpdate(data)
            }
        }

        private fun upsertMessage(
            data: HBMessageContentDO?,
            instance: MessageContentDataStore,
            sequence: Int
        ) {
            // A null message or one from another conversation is ignored.
            if (data != null && StringUtils.isNotEmpty(instance.conversationId) && instance.conversationId == data.conversationId) {
                val adapter = instance.adapter ?: return
                val index = adapter.getItems()
                    .indexOfFirst { it.msgId == data.msgId }
                // A message with a known msgId replaces the old item in place and keeps its
                // position and its own showTime.
                if (index != -1) {
                    adapter.getItems()[index] = data
                } else {
                    // showTime is measured against the current last item even when sequence puts
                    // the message elsewhere.
                    instance.updateShowTime(adapter.getItems().lastOrNull(), data)
                    // 执行添加逻辑
                    if (sequence >= 0) {
                        // sequence must lie in 0 through the list size; add throws outside that
                        // range.
                        adapter.getItems().add(sequence, data)
                    } else {
                        adapter.getItems().add(data)
                    }
                    // Scrolls to the list's last position whatever index was used.
                    instance.scrollToPosition(
                        adapter.getItems().size - 1
                    )
                }
                // Runs for both replaced and added messages.
                instance.onMessageUpdated?.invoke(data)
            }
        }

        private fun scrollRecyclerView(recyclerView: RecyclerView, position: Int) {
            // During a layout pass the scroll is retried after 100 ms with a plain
            // scrollToPosition.
            if (recyclerView.isComputingLayout) {
                recyclerView.postDelayed({ scrollRecyclerViewNow(recyclerView, position) }, 100)
            } else {
                try {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // An offset of 0 puts the target item at the top edge of the list.
                        layoutManager.scrollToPositionWithOffset(position, 0)
                    } else {
                        recyclerView.scrollToPosition(position)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed scroll is retried once after 100 ms.
                    recyclerView.postDelayed({ scrollRecyclerViewRetry(recyclerView, position) }, 100)
                }
            }
        }

        private fun scrollRecyclerViewNow(recyclerView: RecyclerView, position: Int) {
            recyclerView.scrollToPosition(position)
        }

        private fun scrollRecyclerViewRetry(recyclerView: RecyclerView, position: Int) {
            recyclerView.scrollToPosition(position)
        }

        private fun loadMessages(
            conversationId: String?,
            uiScope: CoroutineScope,
            preDoLocalCallBack: (MutableList<HBMessageContentDO>?) -> List<HBMessageContentDO>?,
            onLoadDbDataFinish: (List<HBMessageContentDO>?) -> Unit,
            instance: MessageContentDataStore,
            accountUuid: String?,
            remoteCallBack: (List<HBMessageContentDO>?) -> Unit,
            msgCode: String?,
            adapter: MultiTypePagingDataSyncAdapter<HBMessageContentDO>,
            page: Int,
            callback: HbPagingLoadCallback<HBMessageContentDO>
        ) {
            // Without a conversation id the page fails at once and nothing is read.
            if (conversationId.isNullOrEmpty()) {
                callback.onLoadFailed(
                    page == 1,
                    -10000,
                    ""
                )
                return
            }
            uiScope.launchRequest(loadingBlock = {
                val localMessageList = async {
                    MessageImRepository.getLocalMessageContentList(
                        conversationId,
                        msgCode = msgCode
                    )
                }.await()?.toMutableList()
                localMessageList?.forEach { message ->
                    message.doExtra(null)
                }
                val localLastCreateTime = localMessageList?.lastOrNull()?.createTime ?: 0L
                if (localMessageList.isNullOrEmpty().not()) {
                    // At 200 or more stored messages the repository is asked to trim this
                    // conversation using that createTime.
                    if (localMessageList!!.size >= 200) {
                        MessageImRepository.clearLimitMessageContentList(
                            conversationId,
                            localLastCreateTime
                        )
                    }
                    // Reversed before markShowTime, which compares each message with the one
                    // before it.
                    localMessageList.reverse()
                    instance.markShowTime(localMessageList)
                }
                var localMessages: List<HBMessageContentDO>? = localMessageList
                // 本地数据不为空时，用 preDoLocalCallBack 处理后的结果替换 localMessages
                if (localMessageList.isNullOrEmpty().not()) localMessages = preDoLocalCallBack(localMessageList)
                callback.onLoadSuccess(
                    page == 1,
                    localMessages,
                    page,
                    1
                )
                onLoadDbDataFinish(localMessages)
                if (localMessages.isNullOrEmpty()
                        .not()
                ) instance.scrollToPosition(localMessages!!.size - 1)
                if (accountUuid.isNullOrEmpty()) {
                    return@launchRequest
                }
                val remoteMessages = async {
                    MessageImRepository.getRemoteUnreadMessageContentList(
                        accountUuid!!,
                        msgCode
                    )
                }.await()?.toMutableList().let { pendingMessages ->
                    preDoLocalCallBack(pendingMessages)?.apply {
                        forEach { message ->
                            message.doExtra(null)
                        }
                        if (isNullOrEmpty().not()) {
                            withContext(Dispatchers.IO) {
                                MessageImDbUtil.instance.getMessageContentDao()?.insertAll(this@apply)
                            }
                        }
                    }
                }
                // 合并数据并去重
                val adapterItems = adapter.getItems().toList()
                val allMessages = withContext(Dispatchers.IO) {
                    ((localMessages ?: emptyList()).let { localList ->
                        if (localList.size != adapterItems.size) localList + adapterItems else localList
                    } + (remoteMessages ?: emptyList())).distinctBy { message ->
                        message.msgId
                    }.toMutableList().apply {
                        // Recomputes showTime over the whole merged list.
                        instance.markShowTime(this)
                    }
                }
                // 合并后
                callback.onLoadSuccess(
                    page == 1,
                    allMessages,
                    page,
                    1
                )
                remoteCallBack(allMessages)
                if (allMessages.isNotEmpty()) {
                    instance.scrollToPosition(allMessages.size - 1)
                }
            }, catchBlock = { error ->
                onLoadError(callback, page, error)
            })
        }

        private fun onLoadError(
            callback: HbPagingLoadCallback<HBMessageContentDO>,
            page: Int,
            error: RequestException
        ): Boolean {
            // A failure on the first page is flagged as such, carrying the request's code and
            // message.
            callback.onLoadFailed(
                page == 1,
                error.code,
                error.responseMsg
            )
            return false
        }

        private fun removeFromAdapter(instance: MessageContentDataStore, data: HBMessageContentDO?) {
            // Removes by List.remove, which matches with equals, and only when the message belongs
            // to the attached conversation.
            instance.adapter
                ?.takeIf {
                    data != null && StringUtils.isNotEmpty(
                        instance.conversationId
                    ) && instance.conversationId == data.conversationId
                }
                ?.getItems()?.remove(data)
        }
    }
}
