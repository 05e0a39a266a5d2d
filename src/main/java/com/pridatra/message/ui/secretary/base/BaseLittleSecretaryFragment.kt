/*
 * Shows a secretary-style message list for one conversation and keeps it marked as read. On
 * resume, if no conversation id is known, it asks the activity-scoped view model for one. initData
 * observes that result: success stores the id and calls bindAdapter, and a BaseException failure
 * shows a retry that repeats the query. bindAdapter hands the adapter, layout manager, views and
 * callbacks to the page view model's message list binder, so onViewCreated must already have set
 * up the RecyclerView. Event-bus messages for the same conversation and msgCode are marked read as
 * they arrive.
 */
package com.pridatra.message.ui.secretary.base

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.taqu.lib.okhttp.exception.BaseException
import com.hb.base.R
import com.hb.lib.base.event.MessageEventClearUnReadCount
import com.hb.lib.base.event.MessageEventReceived
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.view.XStaticRefreshLayout
import com.hb.lib.base.widget.CatchLinearLayoutManager
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.base.adapter.AssistantMsgListAdapter
import com.pridatra.message.bean.OfficeMessageBean
import com.pridatra.message.ui.chat.vm.BaseChatPageViewModel
import com.pridatra.message.ui.holder.assistant.NewOfficeMessageViewHolder
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.utils.EventBusUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest

abstract class BaseLittleSecretaryFragment : BaseMVVMFragment<BaseChatPageViewModel>() {
    /**
     * Shared with the host activity, so the conversation-id query and its result outlive this
     * fragment's view.
     */
    val viewModel: BaseChatPageViewModel by activityViewModels()
    open val msgCode: String? = null
    private val layoutManager: LinearLayoutManager by lazy { CatchLinearLayoutManager(activity) }
    private val adapter: AssistantMsgListAdapter by lazy {
        // Only NewOfficeMessageViewHolder rows get an action block, which forwards the row's code,
        // state and msgId to the page view model's invite request.
        AssistantMsgListAdapter { hd ->
            if (hd is NewOfficeMessageViewHolder) {
                hd.setActionBlock { mcd, state, msgId ->
                    getPageViewModel().requestRelationDoInvite(msgId, state, mcd)
                }
            }
        }
    }
    private val itemDecoration: VerticalSpaceItemDecoration by lazy {
        VerticalSpaceItemDecoration
            .Builder(activity)
            .applyDefaultSpace()
            .spaceProvider { position, parent ->
                // extra bottom space after the last item
                if (adapter.getItems().size - 1 == position) {
                    // Only the last position gets 32dp; if the adapter had 5 items, position 4
                    // gets the space and positions 0 to 3 get 0.
                    SizeUtils.dp2px(32f)
                } else {
                    0
                }
            }
            .applyDefaultEdges()
            .build()
    }
    /**
     * Stays null or empty until the id query succeeds; onResume keeps re-querying while it is
     * empty.
     */
    var conversationId: String? = null

    /**
     * 小秘书id
     */
    abstract fun getSecretaryId(): String

    /**
     * 消息类型
     */
    abstract val messageType: String


    abstract fun getRefreshLayout(): XStaticRefreshLayout
    abstract fun getRecyclerView(): RecyclerView


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.getConversationIdResult().observe(this) {
            if (it.isSuccess) {
                conversationId = if (it.isFailure) {
                    ""
                } else {
                    it.getOrNull()
                }
                bindAdapter()
            } else {   //失败
                if (it.isFailure && it.exceptionOrNull() is BaseException) {
                    (it.exceptionOrNull() as BaseException).run {
                        showErrorWithRetry(statusCode, message) {
                            viewModel.queryConversationId(getSecretaryId())
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        getRefreshLayout().setRefreshEnable(false)
        val recyclerView = getRecyclerView()
        recyclerView.layoutManager = layoutManager
        // Items fill from the bottom, so a short chat sits near the input edge like a
        // conversation.
        layoutManager.stackFromEnd = true
        recyclerView.addItemDecoration(itemDecoration)

        setEmptyView(R.drawable.empty_view_icon, resources.getString(hb.hwsj.module_str.R.string.empty_view_text))
    }


    private fun bindAdapter() {
        getPageViewModel().getMessageListBinder().bind(
            conversationId,
            getSecretaryId(),
            lifecycleScope,
            getRefreshLayout(),
            adapter,
            getRecyclerView(),
            layoutManager,
            msgCode, {
                // For system messages, only one party-relationship message is kept per applyUuid
                // once a done-status version exists. Done messages are reversed before distinctBy,
                // so the last done one in list order wins. Example: A1 (uuid x, pending) and A2
                // (uuid x, done) give toList [A2], and A1 is removed. A pending message whose uuid
                // has no done version is kept.
                if (messageType == "system_msg" && !it.isNullOrEmpty()) {
                    //系统消息、
                    val filterNotDoList =
                        it.filter { it.getHBMessageContentBean(OfficeMessageBean::class.java)?.let { it.isPartyRelationShip() && it.hasPartyRelationShipDoneStatus() } ?: false }
                    val distinctByApplyUuid = filterNotDoList.reversed().distinctBy { it.getHBMessageContentBean(OfficeMessageBean::class.java)?.applyUuid }
                    val toList = distinctByApplyUuid.toList()
                    it.removeAll { item ->
                        val officeMessageBean = item.getHBMessageContentBean(OfficeMessageBean::class.java)
                        officeMessageBean?.let { it.isPartyRelationShip() && !toList.isNullOrEmpty() && !toList.contains(item) && toList.any { it1 -> it1.getHBMessageContentBean(OfficeMessageBean::class.java)?.applyUuid == it.applyUuid } } ?: false
                    }
                }
                it
            }, {}, { list ->
                runIfActivityActive(activity) {
                    getRefreshLayout().finishRefresh()
                    scrollToEnd()
                    //更新消息已读状态
                    val lastOrNull = list?.lastOrNull()
                    lastOrNull?.run {
                        getPageViewModel().requestConversationMessageRead(
                            this.conversationId,
                            this.msgId,
                            getSecretaryId(),
                            this@BaseLittleSecretaryFragment.msgCode
                        )
                    }
                    if (list.isNullOrEmpty()) {
                        // An empty list shows the empty view only when nothing is still loading
                        // and no local cache exists. Otherwise the onNoData hook decides.
                        if (!isLoadingState() && !hasLocalCache()) {
                            showEmpty()
                        } else {
                            onNoData()
                        }
                    } else {
                        showContent()
                    }
                }
            }, {
                lifecycleScope.launchRequest({
                    // When the last item changes, the decoration is removed and re-added so the
                    // 32dp bottom space is worked out again for the new last position.
                    if (adapter.getItems().lastOrNull() == it) {
                        getRecyclerView().removeItemDecoration(itemDecoration)
                        getRecyclerView().addItemDecoration(itemDecoration)
                    }
                }) {
                    true
                }
            }, {
                // Every path returns true. For a done party-relationship system message, the first
                // adapter item with the same applyUuid is removed first, so the done version
                // replaces it.
                if (messageType == "system_msg" && it != null) {
                    val officeMessageBean =
                        it.getHBMessageContentBean(OfficeMessageBean::class.java)
                    if (officeMessageBean != null && officeMessageBean.isPartyRelationShip() && officeMessageBean.hasPartyRelationShipDoneStatus()) {
                        val indexOfFirst =
                            adapter.getData().indexOfFirst { it.getHBMessageContentBean(OfficeMessageBean::class.java)?.let { it.isPartyRelationShip() && it.applyUuid == officeMessageBean.applyUuid } ?: false }
                        if (indexOfFirst >= 0) {
                            adapter.getData().removeAt(indexOfFirst)
                        }
                        true
                    } else {
                        true
                    }
                } else {
                    true
                }
            })
        // Sent after each bind, so unread counters for this conversation are cleared whenever the
        // list is rebound.
        EventBusUtils.post(MessageEventClearUnReadCount(conversationId))
    }




    override fun needsEventBus(): Boolean {
        return true
    }

    open fun isLoadingState(): Boolean {
        return false
    }

    open fun onNoData() {}

    open fun hasLocalCache(): Boolean {
        return false
    }


    /**
     * Called on the main thread by the event bus, because needsEventBus returns true.
     */
    fun onEventMainThread(event: MessageEventReceived) {
        //监听消息回来
        val content = event.content
        if (StringUtils.isNotEmpty(conversationId)) {
            // msgCode is compared to content.msgCode.toString(), so a subclass that leaves msgCode
            // null never matches here.
            if (conversationId == content.conversationId && msgCode == content.msgCode.toString()) {
                getPageViewModel().requestConversationMessageRead(
                    content.conversationId,
                    content.msgId,
                    getSecretaryId(),
                    content.msgCode.toString()
                )
                showContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-queries on each resume until an id arrives, which also covers a failed first attempt.
        if (StringUtils.isEmpty(conversationId)) {
            viewModel.queryConversationId(getSecretaryId())
        }

    }

    open fun shouldScrollToEnd(): Boolean = true

    private fun scrollToEnd() {
        if (shouldScrollToEnd()) {
            // The 50ms delay lets the RecyclerView lay out the new data first. size is the last
            // index, so an empty list (size -1) is skipped.
            getRecyclerView().postDelayed({
                val size = adapter.getData().size - 1
                if (size >= 0) {
                    layoutManager.scrollToPositionWithOffset(size, 0)
                }
            }, 50)
        } else {
            getRecyclerView().postDelayed({
                val size = adapter.getData().size - 1
                // Jumps to the top only when the list has at least two items (last index above 0).
                if (size > 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
            }, 50)
        }
    }
}
