/*
 * Shows a paged list of followed chat rooms and lets the user join them. Pages are loaded through
 * the adapter's load-state wrapper, which calls requestFollowing on the view model. Results come
 * back through followingLiveData and are submitted to the adapter. The list is refreshed on lazy
 * load, when the stay expires, and on a scroll-to-top event for tab "6". Each onResume reports
 * exposure tracking and updates the notification-tips banner.
 */
package com.pridatra.chatroom.ui.home.v2

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.shushutrack.chatroom.ChatRoomThinkDataHelper
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.databinding.ChatroomHomeFollowFragmentBinding
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.ui.home.adapter.v2.ChatRoomFollowingV2Adapter
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.mine.api.track.MineTrackUtils
import hb.kotlin_extension.delayLaunch
import hb.utils.NotificationUtils
import org.json.JSONObject

/**
 * 聊天大厅新版 关注 fragment
 */
class ChatRoomHomeFollowingListV2Fragment : ProxyCalculateFragment<ChatRoomHomeViewModel>(
    R.layout.n2
) {
    /**
     * Set to true on the first onResume after the view is created, and cleared again in
     * onDestroyView.
     */
    private var resumed = false
    private val binding by lazy {
        ChatroomHomeFollowFragmentBinding.bind(rootView)
    }

    /**
     * Kept as a Lazy, so the adapter is only built on first access, from initViews or
     * onViewCreated.
     */
    private val adapterLazy = lazy {
        ChatRoomFollowingV2Adapter()
    }
    val adapter by adapterLazy

    /**
     * The banner's visibility is changed only when the tips preference allows it: shown while
     * notifications are off, hidden once they are on, otherwise left as it is.
     */
    private fun updateNotifyTips() {
        if (ChatRoomKVUtils.isShowNotifyTips()) {
            binding.openNotifyTipsView.isVisible = !NotificationUtils.areNotificationsEnabled()
        }
    }

    override fun initViews() {
        super.initViews()
        ChatRoomHomeHelper.getChatRoomText()
        binding.refreshableView.setDisableWhenHorizontalMove(true)
        val recyclerView = binding.recyclerView
        // With no item animator, refreshing pages does not animate item changes.
        recyclerView.itemAnimator = null
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Puts an 8dp gap between items, with the same gap before the first item and after the
        // last.
        val horizontalSpaceItemDecoration = VerticalSpaceItemDecoration.Builder(recyclerView.context)
            .vertical().space(8.dp2px())
            .showFirst().showLast()
            .build()
        recyclerView.addItemDecoration(horizontalSpaceItemDecoration)
        // The trailing lambda is the page loader: the adapter passes its load argument, and
        // requestFollowing is called with it and true. The loaded data reaches the adapter through
        // the followingLiveData observer set up in onViewCreated.
        recyclerView.adapter = adapter.withLoadStateAdapters(
            footer = PagingLoadStateAdapter(style = 1),
            refreshAdapter = PagingRefreshStateAdapter(binding.refreshableView, hb.xstyle.R.color.L1)
        ) {
            viewModel.requestFollowing(it, true)
        }
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val item = adapter.getItemData(position)
                // Rows without a positive party id do nothing when tapped.
                if (item.chatPartyId <= 0) {
                    return
                }
                // Only an explicit true counts as open, so a null isOpen shows the toast like a
                // closed room.
                if (item.isOpen == true) {
                    val extraBean = ChatRoomExtraBean(
                        0,
                        0,
                        ""
                    )
                    ChatRoomPinsRouter.obtainChatRoomService()
                        .joinPartyWithCheckRoomId(item.chatPartyId, 1, extraBean) {
                            ThinkingDataGlobalValue.setChatRoomEnterSource(89)
                            ChatRoomTrackHelper.onEnterChatRoom()
                            ChatRoomTrackUtils.trackChatHallRoomClick(buildTrackParams(item, formatPosition(position)))
                            ChatRoomShuTrackUtils.trackChatHallChatroomClick(
                                buildTrackParams(item, formatPosition(position))
                            )
                        }
                } else {
                    TimoToast.show(hb.hwsj.module_str.R.string.Es)
                }
            }
        })
        binding.openNotifyTipsView.setOnClickOpenListener {
            NotificationUtils.openNotificationSettings()
            MineTrackUtils.trackNotificationOpen(7, 1)
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resumed = false
    }

    /**
     * The first load calls refresh(false), while stay expiry and scroll-to-top call refresh(true).
     */
    override fun lazyLoad() {
        adapter.refresh(false)
    }

    override fun onStayExpired() {
        adapter.refresh(true)
    }

    fun onEventMainThread(event: EventScrollToTop) {
        // Only scroll-to-top events carrying tab id "6" refresh this list; events for other tabs
        // are ignored.
        if (TextUtils.equals(
                event.tabId,
                "6"
            )
        ) {
            adapter.refresh(true)
        }
    }

    override fun onResume() {
        super.onResume()
        ChatRoomShuTrackUtils.trackChatHallMultiExposure("following")
        updateNotifyTips()
        // Home exposure is reported 2000 ms after resume, in the view's lifecycle scope rather
        // than the fragment's.
        viewLifecycleOwner.lifecycleScope.delayLaunch(2000L) {
            ChatRoomTrackHelper.trackHomeExposure()
        }
        trackFollowingExposure()
        if (!resumed) {
            resumed = true
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed and a new one is added after the view is recreated.
        viewModel.followingLiveData.observe(viewLifecycleOwner) {
            adapter.submitResult(it)
        }
    }

    companion object {
        fun newInstance(): ChatRoomHomeFollowingListV2Fragment {
            return ChatRoomHomeFollowingListV2Fragment()
        }
    }

    /**
     * Turns the 0-based adapter position into the 1-based floor id used in tracking, for example 0
     * becomes "1".
     */
    private fun formatPosition(position: Int): String {
        return (position + 1).toString()
    }

    /**
     * Builds the click-tracking payload: tab type "3", room id, floor id and the mapped room type.
     * game_id is added only when the mapped type is 3. chat_room_privacy is 1 for a locked room
     * and 2 otherwise, including when isLock is null.
     */
    private fun buildTrackParams(data: ChatRoomListBean, floorId: String): JSONObject {
        val assemble = JSONObject()
        assemble.put("chatroom_tab_type", "3")
        assemble.put("chat_room_id", data.chatPartyId)
        assemble.put("floor_id", floorId)
        assemble.put("chat_room_type", ThinkingDataGlobalValue.getChatRoomType(data.roomType))
        if (ThinkingDataGlobalValue.getChatRoomType(data.roomType) == 3) {
            assemble.put("game_id", data.gameId)
        }
        assemble.put("chat_room_privacy", if ((data.isLock == true)) 1 else 2)
        return assemble
    }

    /**
     * Reports hall exposure with tab code 3 and records the following tab as the current source
     * tab position.
     */
    private fun trackFollowingExposure() {
        ChatRoomShuTrackUtils.trackChatHallExposure(3)
        ChatRoomThinkDataHelper.updateSourceHomeTabPosition(ChatRoomThinkDataHelper.SourceHomeTabPosition.FOLLOWING)
    }
}
