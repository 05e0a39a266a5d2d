package com.pridatra.message.ui.chat.vm

import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.message.MessageContentDataStore
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import com.pridatra.message.repository.MessageRepository
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What every one-to-one message page shares (the chat page and the assistants' pages): the
 * conversation's message list over the IM store, finding the conversation id of a session, and
 * telling the server (and the local store) that the messages were read.
 */
open class BaseChatPageViewModel(app: Application) : XBaseViewModel(app) {

    /** The open conversation's messages (the list the page shows). */
    @get:JvmName("messageContentDataStoreValue")
    val messageContentDataStore = MessageContentDataStore()

    @get:JvmName("messageRepositoryValue")
    val messageRepository: MessageRepository by lazy { MessageRepository() }

    fun getMessageContentDataStore(): MessageContentDataStore = messageContentDataStore

    fun getMessageRepository(): MessageRepository = messageRepository

    private val conversationIdLiveData = MutableLiveData<Result<String>>()

    /** The conversation id that [queryConversationId] found, or why it failed. */
    val conversationIdResult: MutableLiveData<Result<String>>
        @JvmName("conversationIdResult") get() = conversationIdLiveData

    fun getConversationIdResult(): MutableLiveData<Result<String>> = conversationIdLiveData

    /** Asks the server for the conversation id of the chat with [sessionId]; the answer goes to [conversationIdResult]. */
    fun queryConversationId(sessionId: String) {
        viewModelScope.launch {
            conversationIdLiveData.value = runCatching { messageRepository.requestConversationId(sessionId) }
        }
    }

    fun markMessageRead(conversationId: String?, msgId: String?, sessionId: String?) {
        requestConversationMessageRead(conversationId, msgId, sessionId, null)
    }

    /**
     * Clears the conversation's unread count here, then reports [msgId] (and all before it) read
     * to the server; a failed report is dropped (the next message reports again).
     */
    fun requestConversationMessageRead(conversationId: String?, msgId: String?, sessionId: String?, msgCode: String?) {
        if (conversationId.isNullOrEmpty() || msgId.isNullOrEmpty()) return
        MessageImDbUtil.instance.clearUnreadCount(conversationId)
        launchRequest(viewModelScope, {
            messageRepository.reportMessageRead(conversationId, msgId, sessionId.orEmpty(), msgCode)
        }, { false })
    }

    private val messageListBinder = MessageListBinder()

    fun getMessageListBinder(): MessageListBinder = messageListBinder

    /** Binds a page's list to [messageContentDataStore] (stored messages first, then the server's). */
    inner class MessageListBinder {
        fun bind(
            conversationId: String?,
            sessionId: String?,
            lifecycleScope: CoroutineScope,
            parentLayout: ViewGroup,
            adapter: MultiTypePagingDataSyncAdapter<HBMessageContentDO>,
            recyclerView: RecyclerView?,
            layoutManager: RecyclerView.LayoutManager,
            msgCode: String?,
            preDoLocalCallBack: (MutableList<HBMessageContentDO>?) -> List<HBMessageContentDO>?,
            onLoadDbDataFinish: (List<HBMessageContentDO>?) -> Unit,
            remoteCallBack: (List<HBMessageContentDO>?) -> Unit
        ) {
            messageContentDataStore.attachMessageContentDataStore(
                conversationId, sessionId, lifecycleScope, parentLayout, adapter, recyclerView,
                layoutManager, msgCode, preDoLocalCallBack, onLoadDbDataFinish, remoteCallBack
            )
        }
    }
}
