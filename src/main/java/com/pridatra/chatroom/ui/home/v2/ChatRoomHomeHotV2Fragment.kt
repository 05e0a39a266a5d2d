/*
 * Shows a paged, vertical list of chat rooms for one category and lets the user join an open room
 * from it. The category string, set through newInstance, picks the tracking tab code, the floor
 * numbering and whether the list-refresh event reloads the list. The view model's hotLiveData
 * feeds the adapter, while the adapter's load-state wrapper asks the view model for pages through
 * requestHotList. Tapping an item and finishing the first-room guide dialog both go through
 * joinRoomAt, which records tracking only inside the join callback. lazyLoad and onStayExpired
 * both reload the list, and onStayExpired also scrolls back to the top.
 */
package com.pridatra.chatroom.ui.home.v2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hb.lib.base.extension.dp
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.event.ChatRoomShowHallHotFirstGuideEvent
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.api.ui.ChatRoomHomeAllFragmentProxy
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.constants.getUnderTabAllJson
import com.pridatra.chatroom.databinding.ChatroomFragmentHomeHotBinding
import com.pridatra.chatroom.event.EventChatRoomListRefresh
import com.pridatra.chatroom.ui.home.adapter.v2.ChatRoomHotV2Adapter
import com.pridatra.chatroom.ui.home.holder.v2.ChatRoomListPartyViewV2Holder
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import com.pridatra.chatroom.utils.ChatRoomHallDialogManager
import hb.kotlin_extension.HBFragmentArg
import hb.kotlin_extension.delayLaunch
import org.json.JSONObject

class ChatRoomHomeHotV2Fragment : ProxyCalculateFragment<ChatRoomHomeViewModel>(R.layout.chatroom_fragment_home_hot),
    ChatRoomHomeAllFragmentProxy {

    override fun useEventBus() = true

    companion object {
        fun newInstance(category: String): ChatRoomHomeHotV2Fragment {
            return ChatRoomHomeHotV2Fragment().apply {
                mCategory = category
            }
        }
    }

    /**
     * In categories "61" and "1", a true value makes positions past the fourth report a floor id
     * one lower; see formatFloorId.
     */
    var isTopLimited = false
    /**
     * Kept as a fragment argument with an empty default. An empty or unknown category falls to the
     * else branches: tab code 5 and tab type "2".
     */
    private var mCategory: String by HBFragmentArg("")

    private val binding by lazy { ChatroomFragmentHomeHotBinding.bind(rootView) }

    /**
     * Built lazily because it needs viewLifecycleOwner and childFragmentManager, so it must first
     * be touched once the view exists, as initView does.
     */
    val adapter by lazy {
        ChatRoomHotV2Adapter(mCategory, viewLifecycleOwner, childFragmentManager)
    }

    /**
     * A closed room only shows a toast. An open room is joined with source 1 and a zeroed extra
     * bean, and the enter source and all tracking calls run in the join callback.
     */
    private fun joinRoomAt(pos: Int) {
        val bean = adapter[pos]
        if (bean.isOpen) {
            ChatRoomPinsRouter.obtainChatRoomService()
                .joinPartyWithCheckRoomId(
                    bean.chatPartyId,
                    1,
                    ChatRoomExtraBean(0, 0, "")
                ) {
                    ThinkingDataGlobalValue.setRoomEnterSource(getTabCode())
                    ChatRoomTrackHelper.enterRoomFromHot()
                    ChatRoomTrackUtils.trackHallRoomJoinRoom(
                        buildTrackJson(bean, formatFloorId(pos))
                    )
                    ChatRoomShuTrackUtils
                        .trackChatHallChatroomClick(buildTrackJson(bean, formatFloorId(pos)))
                }
        } else {
            TimoToast.show(hb.hwsj.module_str.R.string.ChatMate_tip019)
        }
    }

    /**
     * Floor ids are 1-based. For example, with isTopLimited set in category "61", pos 5 gives "5"
     * instead of "6", while pos 3 still gives "4". Every other category always gives pos + 1.
     */
    private fun formatFloorId(pos: Int): String {
        return if (mCategory == "61"
            || mCategory == "1"
        ) if (isTopLimited && pos + 1 > 4) "${pos}" else "${pos + 1}" else "${pos + 1}"
    }

    /**
     * Tab type is "3" for category "1" and "2" otherwise. game_id is added only when the server
     * room type is 3. Privacy is 1 for locked rooms and 2 otherwise, including when isLock is
     * null.
     */
    private fun buildTrackJson(bean: ChatRoomListBean, floorId: String): JSONObject {
        val json = JSONObject()
        if (mCategory == "1") {
            json.put("chatroom_tab_type", "3")
        } else {
            json.put("chatroom_tab_type", "2")
        }
        json.put("under_tab_all", getUnderTabAllJson(mCategory))
        json.put("chat_room_id", bean.chatPartyId)
        json.put("floor_id", floorId)
        json.put(
            "chat_room_type",
            ThinkingDataGlobalValue.wrapRoomTypeToServer(bean.roomType)
        )
        if (ThinkingDataGlobalValue.wrapRoomTypeToServer(bean.roomType) == 3) {
            json.put("game_id", bean.gameId)
        }
        json.put(
            "chat_room_privacy",
            if (bean.isLock == true) 1 else 2
        )
        json.put("is_room_top", bean.topping)
        return json
    }

    /**
     * Enter-source code set before tracking a join: "1" gives 85, "61" gives 86, anything else
     * gives 5.
     */
    private fun getTabCode(): Int {
        return when (mCategory) {
            "1" -> 85
            "61" -> 86
            else -> 5
        }
    }

    override fun setRefresh(isRefresh: Boolean) {
        binding.refreshableView.setEnableRefresh(isRefresh)
    }

    /**
     * Only category "61" reacts, reloading through lazyLoad(false) without scrolling.
     */
    fun onEventMainThread(event: EventChatRoomListRefresh) {
        if (mCategory == "61") {
            adapter.lazyLoad(false)
        }
    }

    /**
     * Does nothing on an empty list. It scrolls to the top, then posts so the first child is laid
     * out before its screen position and header size are read.
     */
    fun onEventMainThread(event: ChatRoomShowHallHotFirstGuideEvent) {
        if (adapter.itemCount <= 0) {
            return
        }
        binding.rv.scrollToPosition(0)
        binding.rv.post {
            val view = binding.rv.getChildAt(0)
            // If the first row is not a party holder, no guide is shown.
            val holder =
                binding.rv.getChildViewHolder(view) as? ChatRoomListPartyViewV2Holder ?: return@post
            val offset = IntArray(2)
            view.getLocationOnScreen(offset)
            val y = offset[1]
            val targetView = holder.itemView.findViewById<View>(R.id.fl_header)!!
            ChatRoomHallDialogManager.showHotFirstGuideDialog(
                this,
                y,
                targetView.measuredWidth,
                targetView.measuredHeight,
                true
            ) {
                // Finishing the guide joins the room at position 0, the row the guide pointed at.
                joinRoomAt(0)
            }
        }
    }

    override fun initView() {
        super.initView()
        // All item animator durations are zeroed and change animations turned off, so data updates
        // redraw rows in place.
        binding.refreshableView.setDisableWhenHorizontalMove(true)
        binding.rv.setAnimation(null)
        binding.rv.itemAnimator?.changeDuration = 0;
        binding.rv.itemAnimator?.addDuration = 0;
        binding.rv.itemAnimator?.moveDuration = 0;
        binding.rv.itemAnimator?.removeDuration = 0;
        val itemAnimator = binding.rv.itemAnimator as SimpleItemAnimator
        itemAnimator.setSupportsChangeAnimations(false);

        binding.rv.clipToPadding = false
        binding.rv.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rv.layoutManager = LinearLayoutManager(binding.rv.context)
        binding.rv.addItemDecoration(
            VerticalSpaceItemDecoration.Builder(binding.rv.context)
                .enableLeftSpace()
                .space(8.dp())
                .enableRightSpace()
                .enableBottomSpace()
                .create()
        )
        // The refresh adapter drives refreshableView, and queryList forwards the refresh flag and
        // this category to requestHotList.
        binding.rv.adapter = adapter.withLoadStateAdapters(
            footerAdapter = PagingLoadStateAdapter(),
            refreshAdapter = PagingRefreshStateAdapter(
                binding.refreshableView,
                hb.xstyle.R.color.pureWhite
            ),
            queryList = { viewModel.requestHotList(isRefresh = it, mCategory) }
        )
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                joinRoomAt(position)
            }
        })
    }

    override fun needSubRefresh(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Multi-exposure tracking happens only for category "1". Room-list click tracking is
        // scheduled 2000 ms later in the view's lifecycle scope.
        if (mCategory == "1") {
            ChatRoomShuTrackUtils.trackChatHallMultiExposure("recent")
        }
        viewLifecycleOwner.lifecycleScope.delayLaunch(2000L) {
            ChatRoomTrackHelper.clickRoomList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces the adapter's data, and a null value throws through !!.
        viewModel.hotLiveData.observe(viewLifecycleOwner) {
            adapter.setData(it!!)
        }
    }

    override fun lazyLoad() {
        adapter.lazyLoad(false)
    }

    /**
     * Acts only once the first lazy load has happened. It returns to the top, then reloads with
     * true, unlike the false used by lazyLoad and the refresh event.
     */
    override fun onStayExpired() {
        if (lazyLoaded) {
            binding.rv.scrollToPosition(0)
            adapter.lazyLoad(true)
        }
    }

}
