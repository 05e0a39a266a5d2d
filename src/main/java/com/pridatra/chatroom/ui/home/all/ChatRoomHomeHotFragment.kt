/*
 * Shows a paged two-column list of chat rooms for one category, joins a room when an item is
 * tapped, and sends tracking data for that join. The category string is set by newInstance and
 * drives the adapter, the page code, the floor id and the tab type sent with tracking. Data flows
 * from viewModel.hotLiveData into the adapter once the view is created, while lazyLoad,
 * onStayExpired and the list-refresh event ask the adapter to refresh. A guide event scrolls the
 * list to the top and shows a dialog anchored to the first room; the dialog's action joins that
 * room.
 */
package com.pridatra.chatroom.ui.home.all

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.withLoadStateAdapters
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.event.ChatRoomShowHallHotFirstGuideEvent
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.constants.getUnderTabAll
import com.pridatra.chatroom.databinding.ChatroomFragmentHomeHotBinding
import com.pridatra.chatroom.event.EventChatRoomListRefresh
import com.pridatra.chatroom.ui.home.adapter.ChatRoomHotAdapter
import com.pridatra.chatroom.ui.home.holder.ChatRoomListPartyViewHolder
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import com.pridatra.chatroom.utils.ChatRoomHallDialogManager
import com.pridatra.chatroom.view.ChatRoomHomeSpacesItemDecoration
import hb.kotlin_extension.argument
import hb.kotlin_extension.delayLaunch
import org.json.JSONObject
import com.pridatra.chatroom.api.ui.ChatRoomHomeAllFragmentProxy

class ChatRoomHomeHotFragment : ProxyCalculateFragment<ChatRoomHomeViewModel>(
    R.layout.G1
), ChatRoomHomeAllFragmentProxy {

    /**
     * Opts in to the event bus, which the two onEventMainThread handlers below depend on.
     */
    override fun useEventBus() = true

    /**
     * Read only by buildFloorId, and only for categories "1" and "61", where it changes the number
     * reported once the one-based position passes 4.
     */
    var limitToFirstFourRows = false

    // Kept in the fragment arguments under the property name
    private var mCategory: String by argument("")

    /**
     * Built on first use, so mCategory is already set by then. It reads viewLifecycleOwner, so the
     * first access must come after the view exists.
     */
    val adapter by lazy {
        ChatRoomHotAdapter(mCategory, viewLifecycleOwner, childFragmentManager)
    }

    /**
     * Bound to rootView on first access, so it must not be read before the root view exists.
     */
    val binding by lazy {
        ChatroomFragmentHomeHotBinding.bind(rootView)
    }

    /**
     * Gives the enter-room source set in trackRoomJoin: category "1" gives 85, "61" gives 86, and
     * any other category, including empty, gives 5.
     */
    fun getTrackPageCode(): Int {
        return when (mCategory) {
            "1" -> 85
            "61" -> 86
            else -> 5
        }
    }

    override fun setPullToRefreshEnabled(enabled: Boolean) {
        binding.refreshableView.setEnableRefresh(enabled)
    }

    /**
     * Turns a zero-based adapter position into the floor id string. For "1" or "61" with the limit
     * on, index 3 gives "4", index 4 gives "4" (5 exceeds 4, so the raw index is used) and index 7
     * gives "7". For other categories, index 4 gives "5".
     */
    private fun buildFloorId(index: Int): String {
        return when (mCategory) {
            "61", "1" -> {
                val computedIndex = index + 1
                if (limitToFirstFourRows && computedIndex > 4) index else computedIndex
            }

            else -> index + 1
        }.toString()
    }

    override fun isLazyLoadEnabled(): Boolean {
        return true
    }

    /**
     * The first load passes false, while onStayExpired passes true.
     */
    override fun lazyLoad() {
        adapter.refresh(false)
    }

    override fun onStayExpired() {
        // Does nothing until the first lazy load has run. It scrolls to the top first so the
        // refreshed list starts at its beginning.
        if (lazyLoaded) {
            binding.recyclerView.scrollToPosition(0)
            adapter.refresh(true)
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        binding.refreshableView.setDisableWhenHorizontalMove(true)

        val recyclerView = binding.recyclerView
        // Clears the view animation, zeroes the add, change, move and remove durations and turns
        // off change animations, so paging updates redraw in place.
        recyclerView.animation = null
        recyclerView.itemAnimator?.addDuration = 0L
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.itemAnimator?.moveDuration = 0L
        recyclerView.itemAnimator?.removeDuration = 0L
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // With clipping off, items draw through the 6dp top and 108dp bottom padding while
        // scrolling.
        recyclerView.clipToPadding = false
        val topPadding = dp2px(6)
        val bottomPadding = dp2px(108)
        recyclerView.setPadding(recyclerView.paddingLeft, topPadding, recyclerView.paddingRight, bottomPadding)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        recyclerView.layoutManager = GridLayoutManager(
            recyclerView.context,
            2
        ).apply {
            // The grid has 2 spans. Items with listType 0 take one span and sit two to a row. Any
            // position that has no entry in adapter.items gets the full width.
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Only list type 0 shares a row; everything else spans the full width
                    return adapter.items.getOrNull(position)
                        ?.let { if (it.listType == 0) 1 else 2 }
                        ?: 2
                }
            }
        }

        recyclerView.addItemDecoration(
            ChatRoomHomeSpacesItemDecoration(16, 11, 12)
        )

        // Wraps the adapter with a footer and a refresh-state adapter tied to refreshableView.
        // Retrying calls requestHotList with the current category.
        recyclerView.adapter = adapter.withLoadStateAdapters(
            footer = PagingLoadStateAdapter(),
            refreshAdapter = PagingRefreshStateAdapter(
                binding.refreshableView,
                hb.xstyle.R.color.L1
            ),
            reloadAction = { retry ->
                viewModel.requestHotList(retry, mCategory)
            }
        )

        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                view: View,
                position: Int
            ) {
                // Taps pass the adapter position straight to joinRoomAt.
                joinRoomAt(position)
            }
        })
    }

    /**
     * Called for item taps and by the guide dialog with index 0. A closed room only shows a toast.
     * An open room is joined with source 1 and an extra of zeros and an empty string. Tracking
     * runs only inside the callback given to joinPartyWithCheckRoomId.
     */
    fun joinRoomAt(index: Int) {
        val chatRoom = adapter.getItem(index)
        if (chatRoom.isOpen) {
            val extra = ChatRoomExtraBean(0, 0, "")

            ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(
                chatRoom.chatPartyId,
                1,
                extra
            ) {
                trackRoomJoin(chatRoom, index)
            }
        } else {
            TimoToast.show(hb.hwsj.module_str.R.string.Es)
        }
    }

    private fun trackRoomJoin(
        chatRoom: ChatRoomListBean,
        floorPosition: Int
    ) {
        // Records the page code as the enter-room source before the two join trackers run.
        ThinkingDataGlobalValue.setEnterRoomSource(getTrackPageCode())

        ChatRoomTrackHelper.onJoinRoom()
        // Each tracker gets its own payload, built from the same room and floor id.
        ChatRoomTrackUtils.trackHallRoomClick(
            buildRoomTrackData(
                chatRoom = chatRoom,
                floorId = buildFloorId(floorPosition)
            )
        )

        ChatRoomShuTrackUtils.trackChatHallChatroomClick(
            buildRoomTrackData(
                chatRoom = chatRoom,
                floorId = buildFloorId(floorPosition)
            )
        )
    }

    /**
     * The tab type is "3" for category "1" and "2" for all others. game_id is added only when the
     * mapped room type is 3. Privacy is 1 only when isLock is true; false or null give 2.
     */
    fun buildRoomTrackData(
        chatRoom: ChatRoomListBean,
        floorId: String
    ): JSONObject {
        val payload = JSONObject()

        when (mCategory) {
            "1" -> {
                payload.put("chatroom_tab_type", "3")
            }

            else -> {
                payload.put("chatroom_tab_type", "2")
            }
        }

        payload.put("under_tab_all", getUnderTabAll(mCategory))
        payload.put("chat_room_id", chatRoom.chatPartyId)
        payload.put("floor_id", floorId)
        payload.put("chat_room_type", ThinkingDataGlobalValue.getTrackRoomType(chatRoom.roomType))
        if (ThinkingDataGlobalValue.getTrackRoomType(chatRoom.roomType) == 3) {
            payload.put("game_id", chatRoom.gameId)
        }
        payload.put("chat_room_privacy", if (chatRoom.isLock == true) 1 else 2)
        payload.put("is_room_top", chatRoom.topping)

        return payload
    }

    fun onEventMainThread(event: EventChatRoomListRefresh) {
        // Only category "61" reacts to this event; the others ignore it.
        if (mCategory == "61") {
            adapter.refresh(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Sends the "recent" exposure on every resume, but only for category "1".
        if (mCategory == "1") {
            ChatRoomShuTrackUtils.trackChatHallMultiExposure("recent")
        }
        // Runs in the view's lifecycle scope after 2000 ms.
        viewLifecycleOwner.lifecycleScope.delayLaunch(2000L) {
            ChatRoomTrackHelper.onDelayedResume()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each paging result is handed to submitData. Observing with viewLifecycleOwner stops
        // delivery once the view is gone.
        viewModel.hotLiveData.observe(viewLifecycleOwner) { result ->
            adapter.submitData(result)
        }
    }

    fun onEventMainThread(event: ChatRoomShowHallHotFirstGuideEvent) {
        // With an empty list there is no room to anchor the guide, so nothing is shown.
        if (adapter.itemCount <= 0) {
            return
        }

        binding.recyclerView.scrollToPosition(0)
        // Posted so layout has placed children after the scroll. It gives up if the fragment's
        // view is gone, there is no child, the first child is not a party holder, or the title
        // view is missing.
        binding.recyclerView.post {
            if (view == null) return@post
            val child = binding.recyclerView.getChildAt(0) ?: return@post
            val holder = binding.recyclerView.getChildViewHolder(child)
            if (holder !is ChatRoomListPartyViewHolder) {
                return@post
            }

            val location = IntArray(2)
            child.getLocationOnScreen(location)
            val topY = location[1]

            val titleView = holder.itemView.findViewById<View>(R.id.q3) ?: return@post

            // Passes the first child's on-screen Y and the title view's measured size to place the
            // guide.
            ChatRoomHallDialogManager.showChatRoomHallHotFirstGuideDialog(
                this,
                topY,
                titleView.measuredWidth,
                titleView.measuredHeight
            ) {
                joinFirstRoom()
            }
        }
    }

    private fun joinFirstRoom() {
        joinRoomAt(0)
    }

    companion object {
        /**
         * Sets the category through the argument delegate before the fragment is attached.
         */
        fun newInstance(category: String): ChatRoomHomeHotFragment {
            val fragment = ChatRoomHomeHotFragment()
            fragment.mCategory = category
            return fragment
        }
    }
}
