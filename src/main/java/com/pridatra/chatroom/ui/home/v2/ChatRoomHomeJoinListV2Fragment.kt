/*
 * Shows the paged list of chat rooms for the join tab of the chat room home screen, fed by
 * ChatRoomHomeViewModel through requestJoinData and joinLiveData. initView sets up the
 * RecyclerView, wraps the adapter with footer and refresh state adapters, and installs click and
 * long-click handling, while onViewCreated passes each paging result from joinLiveData to the
 * adapter. Touches, scrolls and clicks report user interaction to an activity-scoped shared view
 * model. Visibility changes and a scroll-to-top event switch adapter auto-play, and a long click
 * can remove a room from the list after the view model's leave call calls back.
 */
package com.pridatra.chatroom.ui.home.v2

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.databinding.ChatroomHomeJoinFragmentBinding
import com.pridatra.chatroom.ui.home.ChatRoomHomeDialogManager
import com.pridatra.chatroom.ui.home.adapter.v2.ChatRoomJoinV2Adapter
import com.pridatra.chatroom.ui.home.dialog.ChatRoomRoomMembersGuideDialog
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeShareViewModel
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.view.join.PartyTabJoinEmptyView
import hb.common.data.AccountHelper
import org.json.JSONObject

/**
 * 首页 - 加入 (V2)
 */
class ChatRoomHomeJoinListV2Fragment :
    ProxyCalculateFragment<ChatRoomHomeViewModel>(R.layout.chatroom_home_join_fragment) {

    companion object {
        fun newInstance() = ChatRoomHomeJoinListV2Fragment()
    }

    /**
     * Kept so onDestroyView can dismiss it; each qualifying long click replaces it with a newly
     * built sheet.
     */
    private var sheetDialog: SheetDialog? = null

    /**
     * Bound to rootView on first access and cached for this fragment instance, so it must not be
     * touched before rootView exists.
     */
    private val binding by lazy {
        ChatroomHomeJoinFragmentBinding.bind(rootView)
    }

    /**
     * Scoped to the activity, so every fragment using activityViewModels in the same activity
     * shares this instance and its interaction signal.
     */
    private val shareViewModel: ChatRoomHomeShareViewModel by activityViewModels()
    val adapter by lazy { ChatRoomJoinV2Adapter() }

    private var hasTracked: Boolean = false

    override fun initView() {
        super.initView()

        // Touches caught by the block layout count as user interaction, like the scroll and click
        // paths below.
        binding.touchBlockLayout.setTouchBlock {
            shareViewModel.onUserInteraction()
        }

        binding.refreshableView.setDisableWhenHorizontalMove(true)

        //RecycleView
        binding.recyclerView.run {
            setClipToPadding(false)
            // With no animator, the notifyDataSetChanged call in removeRoomAndRefresh redraws the
            // list without item animations.
            itemAnimator = null
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only downward scrolls of at least the touch slop count, since scrolling
                        // up gives a negative dy; with a slop of 8 px, dy 5 is ignored and dy 12
                        // reports interaction.
                        if (dy >= ViewConfiguration.get(recyclerView.context).scaledTouchSlop) {
                            shareViewModel.onUserInteraction()
                        }
                    }
                }
            )
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                VerticalSpaceItemDecoration.Builder(context)
                    .includeEdge()
                    .spacing(dp2px(8))
                    .showFirstSpace()
                    .showLastSpace()
                    .build()
            )
            // The trailing lambda passes the argument it receives on to requestJoinData, so page
            // loads requested through the state adapters reach the view model.
            adapter = this@ChatRoomHomeJoinListV2Fragment.adapter.withStateAdapters(
                footer = PagingLoadStateAdapter(),
                refreshAdapter = PagingRefreshStateAdapter(
                    refreshLayout = binding.refreshableView,
                    backgroundColorRes = hb.xstyle.R.color.page_background,
                    emptyView = PartyTabJoinEmptyView(binding.refreshableView.context),
                    emptyViewParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            ) {
                getViewModel().requestJoinData(it)
            }
        }

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                shareViewModel.onUserInteraction()
                val item = adapter.getItem(position)
                // Items whose chatPartyId is zero or negative do nothing on click.
                if (item.chatPartyId > 0) {
                    // The user's own room opens the myRoom route instead of being joined; setting
                    // entry type 307 and tracking happen only if the activity is still active.
                    if (AccountHelper.getUserUuid() == item.userUuid) {
                        activity.runIfActivityActive { act ->
                            RouterLaunch.launch(act, "m=chatroom&a=myRoom")
                            ThinkingDataGlobalValue.setChatRoomEnteredType(307)
                            ChatRoomShuTrackUtils.trackChatHallChatroomClick(
                                buildTrackData(item, formatPosition(position))
                            )
                        }
                    } else if (item.isOpen) {
                        // Open rooms go through the chat room service's room-id check, and the
                        // entry type and click tracking run only in its callback. Closed rooms
                        // show a toast instead.
                        ChatRoomPinsRouter.obtainChatRoomService()
                            .joinPartyWithCheckRoomId(
                                item.chatPartyId,
                                1,
                                ChatRoomExtraBean(0, 0, "")
                            ) {
                                ThinkingDataGlobalValue.setChatRoomEnteredType(307)
                                ChatRoomShuTrackUtils.trackChatHallChatroomClick(
                                    buildTrackData(item, formatPosition(position))
                                )
                            }
                    } else {
                        TimoToast.show(hb.hwsj.module_str.R.string.NOTOPEN)
                    }
                }
            }
        })

        // 长按非当前用户的 listType 4 房间时弹出移除菜单
        adapter.setOnItemLongClickListener { position ->
            val item = adapter.getItem(position)
            // Only listType 4 rooms that the current user does not own get the remove menu.
            if (item.listType == 4 && item.userUuid != AccountHelper.getUserUuid()) {
                activity.runIfActivityActive { act ->
                    if (binding.refreshableView.isRefreshing()) {
                        return@runIfActivityActive
                    }
                    val builder = SheetDialog.Builder(act)
                    builder.addItem(resString(hb.hwsj.module_str.R.string.delete_room)) {
                        showRemoveRoomDialog(item)
                    }
                    sheetDialog = builder.build()
                    sheetDialog?.show()
                }
            }
        }
    }

    /**
     * Needed so onEventMainThread receives EventScrollToTop events.
     */
    override fun useEventBus(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val joinLiveData = getViewModel().joinLiveData
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed and
        // resume with the next view.
        joinLiveData.observe(viewLifecycleOwner) {
            onPagingResultChanged(it)
        }
    }

    /**
     * Auto-play runs only while the fragment is visible.
     */
    override fun onInvisible() {
        adapter.setAutoPlay(false)
    }

    override fun onVisible() {
        adapter.setAutoPlay(true)
    }

    override fun onResume() {
        super.onResume()
        // Exposure is tracked on every resume, not only the first.
        ChatRoomShuTrackUtils.trackChatHallMultiExposure("join")
        if (!hasTracked) {
            hasTracked = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed and cleared with the view so the sheet does not outlive it.
        sheetDialog?.dismiss()
        sheetDialog = null
        hasTracked = false
    }

    /**
     * 处理回到顶部事件 (类型 "6")
     */
    fun onEventMainThread(event: EventScrollToTop) {
        // Only scroll-to-top events of type "6" turn auto-play back on; other types are ignored.
        if (TextUtils.equals(event.getType(), "6")) {
            adapter.setAutoPlay(true)
        }
    }

    /**
     * floor_id is 1-based: position 0 gives "1".
     */
    private fun formatPosition(position: Int): String = (position + 1).toString()

    private fun buildTrackData(
        item: ChatRoomListBean,
        floorId: String
    ): JSONObject {
        return JSONObject().apply {
            put("chatroom_tab_type", "3")
            put("chat_room_id", item.chatPartyId)
            put("floor_id", floorId)
            put("chat_room_type", ThinkingDataGlobalValue.getTrackRoomType(item.roomType))
            // game_id is added only when the room type maps to tracking type 3.
            if (ThinkingDataGlobalValue.getTrackRoomType(item.roomType) == 3) {
                put("game_id", item.gameId)
            }
            // A null isLock counts as unlocked and gives 2, just like false.
            put("chat_room_privacy", if (item.isLock == true) 1 else 2)
        }
    }

    private fun onPagingResultChanged(result: PagingLoadResult<ChatRoomListBean>) {
        adapter.submitResult(result)
        // The members guide is requested on each result, but only while resumed and when
        // ChatRoomRoomMembersGuideDialog.canShow allows it.
        if (isResumed && ChatRoomRoomMembersGuideDialog.canShow()) {
            ChatRoomHomeDialogManager.getInstance().showMembersGuideDialog(this@ChatRoomHomeJoinListV2Fragment)
        }
    }

    /**
     * 确认移除房间的弹窗
     */
    private fun showRemoveRoomDialog(item: ChatRoomListBean) {
        ChatRoomTipDialog.Companion.newInstance(
            dialogConfig = TipDialogConfig(
                content = formatResString(hb.hwsj.module_str.R.string.delete_room_content, context, item.title),
                subContent = getResString(hb.hwsj.module_str.R.string.delete_room_sub_content, context),
                confirmText = getResString(hb.hwsj.module_str.R.string.confirm_delete, context),
                cancelText = getResString(hb.hwsj.module_str.R.string.chat_room_common_cancel, context)
            ),
            dialogActionListener = object : OnChatTipListener {
                override fun onConfirm() {
                    // The item is removed locally only inside the leaveRoomMemberList callback.
                    getViewModel().leaveRoomMemberList(item.chatPartyId.toString()) {
                        removeRoomAndRefresh(item)
                    }
                }

                override fun onCancel() {}
            }
        ).showDialog(childFragmentManager.beginTransaction())
    }

    private fun removeRoomAndRefresh(item: ChatRoomListBean) {
        val list = adapter.getDataList()
        // The size is read before removal; if it is checked afterwards, a one-item list reads as 0
        // and the case is missed.
        val isOnlyOne = list.size == 1
        list.remove(item)

        if (isOnlyOne) {
            // When the last room goes, an empty Success result is submitted in place of a plain
            // notify, so the adapter handles the list as a new, empty result.
            adapter.submitResult(PagingLoadResult.Success(emptyList(), true, true))
        } else {
            // A full refresh is used because the removed item's position is never looked up.
            adapter.notifyDataSetChanged()
        }
    }
}
