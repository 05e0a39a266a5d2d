/*
 * Shows the user's followed chat rooms in a paged two-column grid and handles taps, refreshes and
 * tracking for that tab. The paging adapter's load callback calls viewModel.requestFollowing, the
 * view model publishes pages on followingLiveData, and onViewCreated submits each page back to the
 * adapter. A refresh is triggered by lazyLoad, by onStayExpired and by an EventScrollToTop event
 * with tag "6". onResume updates the notification tip and sends exposure and tab-show tracking
 * each time the tab is resumed.
 */
package com.pridatra.chatroom.ui.home.related

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.shushutrack.chatroom.ChatRoomThinkDataHelper
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.CatchGridLayoutManager
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.databinding.ChatroomHomeFollowFragmentBinding
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.ui.home.adapter.ChatRoomFollowingAdapter
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.chatroom.view.ChatRoomHomeSpacesItemDecoration
import com.pridatra.mine.api.track.MineTrackUtils
import hb.kotlin_extension.delayLaunch
import hb.utils.NotificationUtils
import org.json.JSONObject

/**
 * @desc ChatRoomHomeFragment 关注列表
 */
class ChatRoomHomeFollowingListFragment : ProxyCalculateFragment<ChatRoomHomeViewModel>(R.layout.n2) {

    /**
     * Must stay true for onEventMainThread to receive EventScrollToTop events.
     */
    override fun useEventBus() = true

    private val binding by lazy { ChatroomHomeFollowFragmentBinding.bind(rootView) }

    private val adapter by lazy { ChatRoomFollowingAdapter() }

    override fun initViews() {
        super.initViews()

        ChatRoomHomeHelper.getChatRoomText()
        binding.refreshableView.setDisableWhenHorizontalMove(true)

        binding.recyclerView.apply {
            itemAnimator = null
            with(overScrollMode) {
                overScrollMode = View.OVER_SCROLL_NEVER
            }

            val layoutManager = CatchGridLayoutManager(context, 2).apply {
                // Open rooms take one of two columns and every other position takes the full row,
                // including positions with no item, which getOrNull maps to null. Example: open,
                // open, open, closed puts the first two rooms in one row, the third alone in the
                // next row and the closed room on its own row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // open rooms take one column, the rest the full row
                    override fun getSpanSize(position: Int): Int {
                        return if (this@ChatRoomHomeFollowingListFragment.adapter.items.getOrNull(position)?.isOpen == true) {
                            1
                        } else {
                            2
                        }
                    }
                }
            }
            this.layoutManager = layoutManager

            val load = PagingLoadStateAdapter(style = 1)
            // The wrapped adapter adds footer and refresh state handling, and its load callback
            // passes isClear straight to the view model. The wrapper, not the raw adapter, must be
            // the one set on the RecyclerView.
            val adp = this@ChatRoomHomeFollowingListFragment.adapter.withStateAdapters(
                footerAdapter = load,
                refreshAdapter = PagingRefreshStateAdapter(binding.refreshableView, hb.xstyle.R.color.L1)
            ) { isClear ->
                viewModel.requestFollowing(isClear)
            }
            setAdapter(adp)
            binding.recyclerView.addItemDecoration(ChatRoomHomeSpacesItemDecoration(16, 11, 12))
        }

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bean =  adapter.getItem(position)
                // Rooms with an id of zero or less are ignored without feedback.
                if (bean.chatPartyId > 0) {
                    if (bean.isOpen) {
                        // The source and click tracking run only inside the join callback. The
                        // floor id is the 1-based position, so a tap at position 0 reports "1".
                        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(bean.chatPartyId, 1, ChatRoomExtraBean(0, 0, "")){
                            ThinkingDataGlobalValue.setEnterSource(89)
                            ChatRoomTrackHelper.trackEnterRoom()

                            ChatRoomTrackUtils.trackRoomClick(buildTrackJson(bean, formatFloorId(position)))
                            ChatRoomShuTrackUtils.trackChatHallChatroomClick(buildTrackJson(bean, formatFloorId(position)))
                        }
                    } else {
                        TimoToast.show(hb.hwsj.module_str.R.string.Es)
                    }
                }
            }
        })

        // The tip button opens the system notification settings and records that the user tapped
        // it.
        binding.openNotifyTipsView.setOnClickOpenListener {
            NotificationUtils.openNotificationSettings()
            MineTrackUtils.trackNotificationOpen(7, 1)
        }
    }

    override fun shouldLoadOnStart(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag here ties hasResumed to the current view instance.
        hasResumed = false
    }

    override fun onStayExpired() {
        // An expired stay forces a clearing refresh.
        adapter.refresh(true)
    }

    /**
     * Events with any other tag are ignored.
     */
    fun onEventMainThread(event: EventScrollToTop) {
        if (TextUtils.equals(event.tag, "6")) {
            adapter.refresh(true)
        }
    }

    override fun lazyLoad() {
        // The first lazy load refreshes without clearing.
        adapter.refresh(false)
    }

    override fun onResume() {
        super.onResume()
        ChatRoomShuTrackUtils.trackChatHallMultiExposure("following")
        updateNotifyTips()
        // The job is scoped to the view lifecycle, so it is cancelled if the view is destroyed
        // before the 2 second delay ends.
        viewLifecycleOwner.lifecycleScope.delayLaunch(2_000) {
            ChatRoomTrackHelper.trackResumeDelayed()
        }
        trackTabShown()
        if (!hasResumed) {
            hasResumed = true
        }
    }

    private var hasResumed = false

    /**
     * Observing with viewLifecycleOwner stops delivery when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 关注房间列表
        viewModel.followingLiveData
            .observe(viewLifecycleOwner) { result: PagingLoadResult<ChatRoomListBean>? ->
                adapter.submitData(result!!)
            }
    }

    private fun formatFloorId(position: Int) = (position + 1).toString()

    /**
     * The tab type is fixed at "3". game_id is added only when the mapped room type is 3. Privacy
     * is 1 for locked rooms and 2 otherwise, including when isLock is null.
     */
    private fun buildTrackJson(item: ChatRoomListBean, floorId: String): JSONObject {
        val json = JSONObject().apply {
            put("chatroom_tab_type", "3")
            put("chat_room_id", item.chatPartyId)
            put("floor_id", floorId)
            put(
                "chat_room_type",
                ThinkingDataGlobalValue.toTrackRoomType(item.roomType)
            )
            if (ThinkingDataGlobalValue.toTrackRoomType(item.roomType) == 3) {
                put("game_id", item.gameId)
            }
            put("chat_room_privacy", if (item.isLock == true) 1 else 2)
        }
        return json
    }

    private fun updateNotifyTips() {
        // When the tips flag is off, the tip's visibility is left unchanged. When it is on, the
        // tip shows only while notifications are disabled.
        if (ChatRoomKVUtils.isNotifyTipsEnabled()) {
            binding.openNotifyTipsView.isVisible = !NotificationUtils.areNotificationsEnabled()
        }
    }

    private fun trackTabShown() {
        // The same tab-shown event is sent to both tracking helpers.
        ChatRoomShuTrackUtils.trackChatHallTabShow(3)
        ChatRoomThinkDataHelper.trackHomeTabShow(ChatRoomThinkDataHelper.SourceHomeTabPosition.FOLLOWING)
    }

    companion object {

        /**
         * The fragment takes no arguments.
         */
        fun newInstance() = ChatRoomHomeFollowingListFragment()
    }
}
