/*
 * Shows the user's joined chat rooms in a paged two-column grid. Pages come from the view model's
 * joinLiveData, and the adapter's load callback calls requestJoinData to fetch them. Touches,
 * downward scrolls and taps each call onUserInteraction on a view model shared across the
 * activity. Tapping a room either opens the user's own room or joins an open room; both paths send
 * a tracking event. Event-bus events can refresh the list or open a member popup, and confirming
 * "leave" there calls the view model before removing the row from the local list.
 */
package com.pridatra.chatroom.ui.home.related

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.extension.loadFormattedString
import com.hb.lib.base.extension.loadString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.CatchGridLayoutManager
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.databinding.ChatroomHomeJoinFragmentBinding
import com.pridatra.chatroom.event.ChatRoomDeleteJoinRoomEvent
import com.pridatra.chatroom.ui.home.ChatRoomHomeDialogManager
import com.pridatra.chatroom.ui.home.adapter.ChatRoomJoinAdapter
import com.pridatra.chatroom.ui.home.dialog.ChatRoomRoomMemberActionWindow
import com.pridatra.chatroom.ui.home.dialog.ChatRoomRoomMembersGuideDialog
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeShareViewModel
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.view.ChatRoomHomeSpacesItemRelatedDecoration
import com.pridatra.chatroom.view.join.PartyTabJoinEmptyView
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R as StrR
import hb.xstyle.R as XStyleR
import org.json.JSONObject

/**
 * The view binding is built lazily from rootView, so it must not be read before the base class has
 * inflated the layout.
 */
class ChatRoomHomeJoinListFragment : ProxyCalculateFragment<ChatRoomHomeViewModel>(
    R.layout.p2
) {

    companion object {
        fun createFragment() = ChatRoomHomeJoinListFragment()

        /**
         * Delegates to createFragment; both return a new fragment with no arguments.
         */
        fun newInstance() = createFragment()
    }

    /**
     * Built on first access and then cached for the life of this fragment instance.
     */
    val binding: ChatroomHomeJoinFragmentBinding by lazy {
        ChatroomHomeJoinFragmentBinding.bind(rootView)
    }
    /**
     * One adapter instance serves the grid, the span lookup, the click listener and the leave
     * flow, so all of them read the same currentItems list.
     */
    val joinAdapter: ChatRoomJoinAdapter by lazy {
        ChatRoomJoinAdapter()
    }

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance.
     */
    private val shareViewModel by activityViewModels<ChatRoomHomeShareViewModel>()

    /**
     * floor_id is the 1-based grid position, so position 0 sends "1". game_id is added only when
     * the mapped room type is 3. Privacy is 1 when isLock is true, and 2 when it is false or null.
     */
    private fun ChatRoomListBean.buildTrackJson(floorId: String) = JSONObject().apply {
        put("chatroom_tab_type", "3")
        put("chat_room_id", chatPartyId)
        put("floor_id", floorId)
        put("chat_room_type", ThinkingDataGlobalValue.getRoomTypeValue(roomType))
        if (ThinkingDataGlobalValue.getRoomTypeValue(roomType) == 3)
            put("game_id", gameId)
        put("chat_room_privacy", if (isLock == true) 1 else 2)
    }

    override fun initView() {
        super.initView()
        // Touches on the blocking layout count as user interaction, just like scrolls and taps.
        binding.touchBlockLayout.setTouchBlock { shareViewModel.onUserInteraction() }
        binding.refreshableView.setDisableWhenHorizontalMove(true)
        with(binding.recyclerView) {
            clipToPadding = false
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls of at least one touch slop count; a negative dy never
                    // reaches the threshold. With a slop of 16, dy 10 is ignored and dy 20
                    // reports.
                    val mScrollThreshold = ViewConfiguration.get(recyclerView.context)
                        .scaledTouchSlop
                    if (dy >= mScrollThreshold) {
                        shareViewModel.onUserInteraction()
                    }
                }
            })
            overScrollMode = View.OVER_SCROLL_NEVER
            addItemDecoration(ChatRoomHomeSpacesItemRelatedDecoration(16, 10, 0))
            // Two spans, so a span size of 2 fills a whole row.
            val layoutManager = CatchGridLayoutManager(context, 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // getOrNull returns null for a position with no matching item, which falls
                    // through to a span of 1.
                    val item = joinAdapter.currentItems().getOrNull(position)
                    // list types 4 and 3 take the full row
                    return if (item?.listType == 4 || item?.listType == 3) {
                        2
                    } else {
                        1
                    }
                }
            }
            setLayoutManager(layoutManager)
            // Adds a footer and a refresh-state adapter, whose empty view fills the container.
            // Both refreshing and paging call requestJoinData with the isRefresh flag, and the
            // result comes back through joinLiveData.
            setAdapter(
                joinAdapter.withLoadStateAdapters(
                    footer = PagingLoadStateAdapter(),
                    refreshAdapter = PagingRefreshStateAdapter(
                        binding.refreshableView,
                        XStyleR.color.L1,
                        emptyView = PartyTabJoinEmptyView(binding.refreshableView.context),
                        emptyViewParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                ) { isRefresh ->
                    getViewModel().requestJoinData(isRefresh)
                })
            joinAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    shareViewModel.onUserInteraction()
                    val item = joinAdapter.getItem(position)
                    // Items whose chatPartyId is zero or negative do nothing beyond the
                    // interaction signal.
                    if (item.chatPartyId > 0) {
                        // For the user's own room, the route launch and the tracking run only
                        // while the activity is still active.
                        if (AccountHelper.getCurrentUserUuid() == item.userUuid) {
                            runIfActivityActive(activity) {
                                RouterLaunch.launch(it, "m=chatroom&a=myRoom")
                                //加圈圈埋点
                                ThinkingDataGlobalValue.setEnterSource(307)
                                ChatRoomShuTrackUtils.trackChatHallChatroomClick(
                                    item.buildTrackJson((position + 1).toString())
                                )
                            }
                        } else if (item.isOpen) {
                            // The extra passed to the join call holds zeros and an empty string.
                            val extra = ChatRoomExtraBean(0, 0, "")
                            ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(
                                item.chatPartyId,
                                1,
                                extra
                            ) {
                                //加圈圈埋点
                                ThinkingDataGlobalValue.setEnterSource(307)
                                ChatRoomShuTrackUtils.trackChatHallChatroomClick(
                                    item.buildTrackJson((position + 1).toString())
                                )
                            }
                        } else TimoToast.show(StrR.string.Es)
                    }
                }
            })
        }
    }

    /**
     * Set to true on the first onResume and cleared in onDestroyView, so a recreated view starts
     * over.
     */
    private var resumedOnce = false

    /**
     * Registers the fragment on the event bus so both onEventMainThread handlers receive events.
     */
    override fun useEventBus(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        resumedOnce = false
    }

    /**
     * The first load calls refresh(false), while the scroll-to-top event and onStayExpired call
     * refresh(true).
     */
    override fun lazyLoad() {
        joinAdapter.refresh(false)
    }

    fun onEventMainThread(event: EventScrollToTop) {
        // Only events of type "6" act. TextUtils.equals also accepts a null type without throwing.
        if (TextUtils.equals(event.type, "6")) {
            joinAdapter.refresh(true)
        }
    }

    /**
     * When the base class reports the stay has expired, the list reloads with refresh(true).
     */
    override fun onStayExpired() {
        joinAdapter.refresh(true)
    }

    override fun onResume() {
        super.onResume()
        // Exposure is tracked on every resume, not only the first one.
        ChatRoomShuTrackUtils.trackChatHallMultiExposure("join")
        if (!resumedOnce) {
            resumedOnce = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed along with the view. After
        // each result, the members guide dialog is offered only when the fragment is resumed and
        // shouldShow returns true.
        getViewModel().joinLiveData.observe(viewLifecycleOwner) {
            joinAdapter.submitResult(it!!)
            if (isResumed)
                if (ChatRoomRoomMembersGuideDialog.shouldShow())
                    ChatRoomHomeDialogManager.instance.showMembersGuideDialog(this)
        }
    }

    /**
     * The handler returns early while a pull-to-refresh is running. Otherwise it shows a member
     * action popup anchored to the event's view, and the popup's action opens the leave
     * confirmation for the event's bean.
     */
    fun onEventMainThread(event: ChatRoomDeleteJoinRoomEvent) {
        runIfActivityActive(activity) {
            if (binding.refreshableView.isRefreshing()) {
                return@runIfActivityActive
            }
            ChatRoomRoomMemberActionWindow(it) {
                showDeleteConfirmDialog(event.bean)
            }.buildPopup(event.anchorView)
        }
    }

    /**
     * 退出聊天室
     */
    fun showDeleteConfirmDialog(bean: ChatRoomListBean) {
        // The first text is formatted with the room title. The dialog is shown through the child
        // fragment manager, so it belongs to this fragment.
        ChatRoomTipDialog.newInstance(
            TipDialogConfig(
                loadFormattedString(
                    StrR.string.fY,
                    context,
                    bean.title
                ),
                loadString(StrR.string.gY, context),
                loadString(StrR.string.ZV, context),
                loadString(StrR.string.aW, context)
            ), object : OnChatTipListener {
                override fun onConfirm() {
                    getViewModel().leaveRoomMemberList(bean.chatPartyId.toString()) {
                        // This is checked before the removal: a size of 1 means the bean being
                        // left is the last row. For example, 1 item becomes 0, which triggers the
                        // empty submit below.
                        val listEmpty = joinAdapter.currentItems().size == 1
                        // Only the local list changes, and only after leaveRoom calls back. The
                        // bean is removed by equality, and only its row is taken out of view
                        // unless the list became empty.
                        val index = joinAdapter.currentItems().indexOf(bean)
                        if (joinAdapter.currentItems().remove(bean)) joinAdapter.notifyItemRemoved(index)
                        // Submitting an empty Success result lets the refresh-state adapter show
                        // the empty view instead of a blank grid.
                        if (listEmpty) joinAdapter.submitResult(
                            PagingLoadResult.Success(
                                emptyList(),
                                true,
                                true
                            )
                        )
                    }
                }

                // Cancelling leaves the list and the membership unchanged.
                override fun onCancel() {

                }
            }).showDialog(childFragmentManager.beginTransaction())
    }
}
