/*
 * Shows fun-tab chat rooms in a three-column paged grid with a refresh header and a load footer.
 * initView installs the adapter, whose page requests go to the view model's requestFunList, and
 * onViewCreated passes each funTabLiveData result back to the adapter. Reloads come from lazyLoad,
 * from EventChatRoomListRefresh on the event bus, and from stay expiry, which calls refresh(true)
 * instead of refresh(false). A tap reports a click, asks the chat room service to join the room,
 * and in its callback sets the enter source and reports the join with the same tracking fields.
 */
package com.pridatra.chatroom.ui.home.all

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomFunTabItemBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.api.ui.ChatRoomHomeAllFragmentProxy
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.databinding.ChatroomHallFunFragmentBinding
import com.pridatra.chatroom.event.EventChatRoomListRefresh
import com.pridatra.chatroom.ui.home.adapter.ChatRoomFunAdapter
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import hb.kotlin_extension.toSafeInt
import hb.kotlin_extension.toSafeLong
import org.json.JSONObject

class ChatRoomHomeFunFragment : ProxyCalculateFragment<ChatRoomHomeViewModel>(R.layout.chatroom_hall_fun_fragment),
    ChatRoomHomeAllFragmentProxy {

    companion object {
        fun newInstance() = ChatRoomHomeFunFragment()
    }

    /**
     * The binding is built from rootView on first use, so it must not be read before the root view
     * exists.
     */
    private val binding: ChatroomHallFunFragmentBinding by lazy {
        ChatroomHallFunFragmentBinding.bind(rootView)
    }

    private val funAdapter: ChatRoomFunAdapter by lazy {
        ChatRoomFunAdapter()
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.refreshableView.setRefreshing(refreshing)
    }


    override fun initView() {
        super.initView()

        binding.refreshableView.setDisableWhenHorizontalMove(true)

        binding.recyclerView.run {
            animation = null
            clipToPadding = false
            setHasFixedSize(true)
            setPaddingRelative(dpToPx(12), paddingTop, dpToPx(12), paddingBottom)
            // 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll glow.
            overScrollMode = 2
            layoutManager = GridLayoutManager(context, 3)
            // The returned adapter wraps funAdapter with the footer and refresh header, and asks
            // the view model for pages with the given paging strategy.
            adapter = funAdapter.pagingDataAdapterAutoInstall(
                footerAdapterOpt = PagingLoadStateAdapter(),
                headerAdapterOpt = PagingRefreshStateAdapter(binding.refreshableView, hb.xstyle.R.color.L1),
                request = { pagingStrategy ->
                    getViewModel().requestFunList(pagingStrategy)
                },
            )
        }

        funAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position comes from the adapter's click handler, so it indexes the current
                // items.
                val bean = funAdapter.getItem(position)
                ChatRoomShuTrackUtils.trackChatHallChatroomClick(
                    buildTrackJson(
                        bean,
                        (formatFloorId(position))
                    )
                )
                val param = ChatRoomExtraBean(0, 0, "")
                ChatRoomPinsRouter.obtainChatRoomService()
                    .joinPartyWithCheckRoomId(bean.chatPartyId.toSafeLong(), 1, param) {
                        // The source and the join report are set inside the service callback, so
                        // they happen only when the service invokes it.
                        ThinkingDataGlobalValue.setEnterRoomSource(165)
                        ChatRoomTrackUtils.trackJoinChatRoom(
                            buildTrackJson(
                                bean,
                                (formatFloorId(position))
                            )
                        )

                    }
            }

        })
    }

    /**
     * Positions are zero-based and floors start at one, so position 0 gives "1".
     */
    private fun formatFloorId(position: Int) = "${position + 1}"

    /**
     * game_id is added only when the converted room type equals 3. Privacy is 1 for a locked room
     * and 2 otherwise.
     */
    private fun buildTrackJson(bean: ChatRoomFunTabItemBean, floorId: String) = JSONObject().apply {
        put("chatroom_tab_type", "2")
        put("under_tab_all", 5)
        put("chat_room_id", bean.chatPartyId)
        put("floor_id", floorId)
        put("chat_room_type", ThinkingDataGlobalValue.convertRoomType(bean.roomType.toSafeInt()))
        if (ThinkingDataGlobalValue.convertRoomType(bean.roomType.toSafeInt()) == 3) {
            put("game_id", bean.gameId)
        }
        put("chat_room_privacy", if (bean.isLock) 1 else 2)
    }


    override fun useEventBus(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getViewModel().funTabLiveData.observe(viewLifecycleOwner) {
            // The result is force-unwrapped, so a null posted to funTabLiveData would throw here.
            funAdapter.submitLoadResult(it!!)
        }
    }

    /**
     * Delivered through the event bus because useEventBus returns true, and it reloads the grid
     * from the start.
     */
    fun onEventMainThread(event: EventChatRoomListRefresh) {
        funAdapter.refresh(false)
    }

    override fun lazyLoad() {
        funAdapter.refresh(false)
    }

    /**
     * Unlike the other reloads, this one passes true to refresh.
     */
    override fun onStayExpired() {
        funAdapter.refresh(true)
    }
}
