package com.pridatra.message.ui.secretary.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.taqu.lib.okhttp.exception.BaseException
import com.hb.base.R
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.event.MessageEventClearUnReadCount
import com.hb.lib.base.event.MessageEventReceived
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.view.XStaticRefreshLayout
import com.hb.lib.base.widget.CatchLinearLayoutManager
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.api.event.MessageCloseSimpleActivityEvent
import com.pridatra.message.base.adapter.AssistantMsgListAdapter
import com.pridatra.message.ui.chat.vm.BaseChatPageViewModel
import hb.message.db.entity.HBMessageContentDO
import hb.utils.EventBusUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils

abstract class BaseLittleSecretaryActivity : ChatMVVMActivity<BaseChatPageViewModel>() {

    override fun useEventBus() = true

    abstract fun getRecyclerView(): RecyclerView

    /**
     * Lazy, so activityContext is read on first use rather than at construction.
     */
    val layoutManager: LinearLayoutManager by lazy {
        createLayoutManager()
    }

    val adapter: AssistantMsgListAdapter by lazy {
        createAdapter()
    }

    val itemDecoration: VerticalSpaceItemDecoration by lazy {
        createItemDecoration()
    }

    private var conversationId: String? = null

    abstract fun getSessionId(): String

    abstract fun getPageTitle(): String

    open fun isFinishOnClose(): Boolean = false

    open val isScrollToLatest: Boolean = true

    open fun shouldShowBackButton(): Boolean = true

    abstract fun getRefreshLayout(): XStaticRefreshLayout

    override fun initViews() {
        super.initViews()
        setupViews()
    }

    open fun setupViews() {
        // This screen has no pull-to-refresh.
        getRefreshLayout().setEnableRefresh(false)
        getRecyclerView().apply {
            layoutManager = this@BaseLittleSecretaryActivity.layoutManager
            addItemDecoration(itemDecoration)
        }
        setEmptyView(R.drawable.Y4, resources.getString(hb.hwsj.module_str.R.string.oi))
    }

    private fun createLayoutManager(): CatchLinearLayoutManager =
        CatchLinearLayoutManager(this)

    private fun createAdapter(): AssistantMsgListAdapter =
        AssistantMsgListAdapter()

    private fun scrollToLatestMessage() {
        if (isScrollToLatest) {
            // The scroll runs 50 ms later on the view's queue, so it reads adapter.data as it is
            // then, not at call time.
            getRecyclerView().postDelayed({ scrollToLast() }, 50)
        } else {
            getRecyclerView().postDelayed({ scrollToFirst() }, 50)
        }
    }

    private fun scrollToLast() {
        // On an empty adapter this is -1, so the guard skips the scroll.
        val position = adapter.data.size - 1
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    private fun scrollToFirst() {
        val position = adapter.data.size - 1
        if (position > 0) {
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    private fun onMessagesLoaded(list: List<HBMessageContentDO>?) {
        runIfActivityActive {
            getRefreshLayout().finishRefresh()
            scrollToLatestMessage()

            // The first element is taken as the newest message, and only its msgId is marked read.
            val latestMessage = list?.firstOrNull()
            if (latestMessage != null) {
                viewModel.markMessageRead(
                    latestMessage.conversationId,
                    latestMessage.msgId,
                    getSessionId()
                )
            }

            // A null list is treated the same as an empty one.
            if (!list.isNullOrEmpty()) {
                showContent()
            } else {
                handleEmptyList()
            }
        }
    }

    fun handleEmptyList() {
        // Pages that finish on close or stay open when empty get the hook instead of the empty
        // view.
        if (isFinishOnClose() || isKeepOpenWhenEmpty) {
            onEmptyListShown()
        } else {
            showEmpty()
        }
    }

    open val isKeepOpenWhenEmpty: Boolean = false

    open fun onEmptyListShown() {
        // no-op by default
    }

    private fun identityList(list: List<HBMessageContentDO>?): List<HBMessageContentDO>? = list

    private fun noOpListConsumer(list: List<HBMessageContentDO>?) {
        // no-op
    }

    fun loadMessages() {
        viewModel.messageContentDataStore.bindMessageList(
            conversationId = conversationId,
            sessionId = getSessionId(),
            lifecycleScope = lifecycleScope,
            refreshLayout = getRefreshLayout(),
            messageAdapter = adapter,
            recyclerView = getRecyclerView(),
            layoutManager = layoutManager,
            onLoadMore = { list -> identityList(list) },
            onRefresh = { list -> noOpListConsumer(list) },
            onSuccess = { list -> onMessagesLoaded(list) }
        )
        // Unread counts are cleared after the list is bound, using the possibly null
        // conversationId.
        EventBusUtils.post(
            MessageEventClearUnReadCount(conversationId)
        )
    }

    private fun createItemDecoration(): VerticalSpaceItemDecoration =
        VerticalSpaceItemDecoration.Builder(this).transparent().sizeProvider { position, _ ->
            // Extra space below the last item only
            return@sizeProvider if (getRecyclerView().adapter != null &&
                getRecyclerView().adapter!!.itemCount - 1 == position) {
                SizeUtils.dp2px(32f)
            } else {
                0
            }
        }.showLastDivider().build()

    private fun onConversationIdLoaded(result: Result<String>) {
        if (result.isSuccess) {
            // A successful but null id still loads, with a null conversationId.
            conversationId = result.getOrNull()
            loadMessages()
        } else if (result.isFailure) {
            val exception = result.exceptionOrNull()
            if (exception is BaseException) {
                showErrorWithRetry(exception.statusCode, exception.message) { retryLoad(it) }
            }
        }
    }

    fun onEventMainThread(event: MessageEventReceived) {
        val msg = event.content
        // Incoming messages are ignored until a non-empty conversationId is known.
        if (StringUtils.isNotEmpty(conversationId) && conversationId == msg.conversationId) {
            viewModel.markMessageRead(
                msg.conversationId,
                msg.msgId,
                getSessionId()
            )
            // This leaves the empty view once a matching message arrives.
            showContent()
        }
    }

    private fun retryLoad(it: View) {
        // The result goes through the observer set in initData, so a success reloads the messages.
        viewModel.queryConversationId(getSessionId())
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        viewModel.conversationIdResult.observe(this) { onConversationIdLoaded(it) }
        viewModel.queryConversationId(getSessionId())
    }

    fun onEventMainThread(event: MessageCloseSimpleActivityEvent) {
        // Only pages with isFinishOnClose react, and a page already finishing or destroyed is left
        // alone.
        if (isFinishOnClose() && !isFinishing && !isDestroyed) {
            finish()
        }
    }

    fun getConversationId(): String? = conversationId
    fun setConversationId(conversationId: String?) { this.conversationId = conversationId}
}
