/*
 * Shows the home screen's paged list of theme rooms: a top header item, detail cards and an
 * empty-state item, all in one multi-type adapter. A paging helper pulls pages from the view
 * model's getThemeData into that adapter. View holders send query-type selections and reservation
 * clicks back to the view model, and results are written into the matching item in adapter.items,
 * followed by a notify of that position and a list reload. EventBus events and the refresh
 * layout's callbacks drive the same in-place updates, so adapter.items is the shared state every
 * path edits.
 */
package com.pridatra.chatroom.ui.home.all

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.event.EventRefreshThemeListData
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListEmpty
import com.pridatra.chatroom.api.bean.ChatRoomThemeDetailInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeTopBean
import com.pridatra.chatroom.api.event.ChatRoomThemeReservationEvent
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.ui.ChatRoomHomeAllFragmentProxy
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.databinding.ChatroomHomeThemeNewFragmentBinding
import com.pridatra.chatroom.event.ChatRoomCreateThemeEvent
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeDetailViewHolder
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeEmptyViewHolder
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeTopViewHolder
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeShareViewModel
import com.pridatra.chatroom.ui.theme.list.vm.ChatRoomThemeActivityViewModel
import hb.common.widget.webview.ChatXWeb
import hb.utils.StringUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

/**
 * 首页主题房列表
 */
class ChatRoomHomeThemeNewFragment :
    ProxyCalculateFragment<ChatRoomThemeActivityViewModel>(R.layout.chatroom_home_theme_new_fragment), ChatRoomHomeAllFragmentProxy {

    /**
     * Scoped to the activity, so other fragments of the same activity share it; here it only
     * decides whether a detail holder calls refreshCard.
     */
    private val shareViewModel by activityViewModels<ChatRoomHomeShareViewModel>()

    /**
     * Binds rootView on first read, so it must not be touched before the root view exists;
     * initRecyclerView is its first user.
     */
    private val binding by lazy {
        ChatroomHomeThemeNewFragmentBinding.bind(rootView)
    }

    /**
     * Registering holder types inside the lazy block means any first use of the adapter, whether
     * loadData or the paging helper, already sees every type.
     */
    private val adapter by lazy {
        MultiTypePagingDataAdapter2<Any>().also { initRecyclerAdapter(it) }
    }

    /**
     * Both views come from the paging helper in initRecyclerView and stay null until then, so
     * onStayExpired and setRefreshEnabled do nothing earlier.
     */
    private var smartRefreshLayout: XStaticRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    companion object {
        fun newInstance(): ChatRoomHomeThemeNewFragment{
            return ChatRoomHomeThemeNewFragment()
        }
    }

    /**
     * Time in milliseconds of the last refresh started by onStayExpired; starting at 0 lets the
     * first call through.
     */
    private var lastRefreshTime = 0L

    override fun useEventBus(): Boolean = true


    override fun lazyLoad() {
        adapter.loadData()
    }

    override fun onStayExpired() {
        if(!lazyLoaded)
            return
        // At most one automatic refresh per 2000 ms: a refresh at t=10000 stores 10000, a call at
        // t=11500 differs by 1500 and is ignored, and one at t=12001 refreshes again.
        if (System.currentTimeMillis() - lastRefreshTime > 2 * 1000L) {
            lastRefreshTime = System.currentTimeMillis()
            smartRefreshLayout?.autoRefresh()
        }
    }

    override fun setRefreshEnabled(canRefresh: Boolean) {
        smartRefreshLayout?.setEnableRefresh(canRefresh)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        adapter.loadData()
        viewModel.ownerStatusData.observe(this) {
            // An owner value of 1 opens the web page for source 3, but only when its URL is not
            // empty; every other value records the hall click and opens room creation.
            when (it.isOwner()) {
                1 -> {
                    val themeActivityUrl = UrlH5.getRoomThemeActivityBySourceUrl(3)
                    if (StringUtils.isNotEmpty(themeActivityUrl)) {
                        ChatXWeb.openActivity(this@ChatRoomHomeThemeNewFragment.context, themeActivityUrl, "", true)
                    }
                }
                else -> {
                    ChatRoomShuTrackUtils.trackChatHallClick(1)
                    ChatRoomHomeHelper.launchChatRoomCreateActivity()
                }
            }
        }
        // Only the first top item is updated, with the first theme of the list or null when the
        // list is empty; nothing happens if no top item is loaded yet.
        viewModel.myThemeData.observe(this) {
            //我的主题房专辑
            val index = adapter.items.indexOfFirst { bean -> bean is ChatRoomThemeTopBean }
            if (index >= 0) {
                val bean = adapter.items[index] as? ChatRoomThemeTopBean
                bean?.myTheme = it.firstOrNull()
                recyclerView?.adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The helper builds the refresh layout and recycler view inside fgContainer, asks
        // getThemeData for pages, and preloads both the next and the previous page.
        val helper = PagingRecyclerViewHelper2(
            pagerRecyclerViewLayout = binding.fgContainer,
            adapter = adapter,
            getData = viewModel::getThemeData,
            layoutManager = LinearLayoutManager(context),
            enablePreLoadNext = true,
            enablePreLoadPre = true,
            refreshMode = 2,
            refreshHeaderHeight = dp2px(64, context)
        )
        smartRefreshLayout = helper.refreshLayout
        recyclerView = helper.recyclerView

        smartRefreshLayout?.addPtrUIHandler(object : PtrUIHandler {
            override fun onUIReset(frame: PtrFrameLayout?) {
            }

            override fun onUIRefreshPrepare(frame: PtrFrameLayout?) {
            }

            // The top bean's enable flag is switched off here and switched back on in
            // onUIRefreshComplete(), so it follows the refresh layout's state.
            override fun onUIRefreshBegin(frame: PtrFrameLayout?) {
                updateTopEnabled(false)
            }

            override fun onUIRefreshComplete(frame: PtrFrameLayout?) {
                updateTopEnabled(true)
            }

            override fun onUIPositionChange(
                frame: PtrFrameLayout?,
                isUnderTouch: Boolean,
                status: Byte,
                ptrIndicator: PtrIndicator?
            ) {
            }
        })
    }

    private fun initRecyclerAdapter(adapter: MultiTypePagingDataAdapter2<Any>) {

        adapter.registerViewHolder(
            ChatRoomThemeTopBean::class.java,
            ChatRoomThemeTopViewHolder::class.java
        ) { holder ->
            if (holder !is ChatRoomThemeTopViewHolder) {
                return@registerViewHolder
            }
            holder.setOnSelectListener {

                // The selected type is passed to the view model and also stored on themeQuery,
                // with enable turned off, before the list reloads.
                viewModel.selectQueryType(it)

                viewModel.themeQuery.queryType = it
                viewModel.themeQuery.enable = false
                // Position 0 is redrawn directly instead of being looked up, unlike
                // updateTopEnabled.
                recyclerView?.adapter?.notifyItemChanged(0)

                // The true argument is passed to the adapter's refresh, so paging restarts with
                // the new query type.
                adapter.refresh(true)
            }
            holder.setOnClickListener { uuid, reserve ->
                updateReserveStatus(uuid, reserve)
            }
        }
        adapter.registerViewHolder(
            ChatRoomThemeDetailInfoBean::class.java,
            ChatRoomThemeDetailViewHolder::class.java
        ) { holder ->
            if (holder !is ChatRoomThemeDetailViewHolder) {
                return@registerViewHolder
            }
            // The shared view model is checked each time this callback runs, so a card refresh can
            // be requested from outside this fragment.
            if(shareViewModel.needRefreshCard()){

                holder.refreshCard()
            }
            holder.setCardState(false, 3)
            holder.setOnClickListener { uuid, reserve ->
                updateReserveStatus(uuid, reserve)
            }
        }

        adapter.registerItemType(
            ChatRoomListEmpty::class.java, ChatRoomThemeEmptyViewHolder::class.java
        )
    }

    private fun updateTopEnabled(enabled: Boolean) {
        // Finds the header by type and not by position, so the update still works if other items
        // come before it.
        val index = adapter.items.indexOfFirst { it is ChatRoomThemeTopBean }
        if (index != -1 && index < adapter.items.size) {
            val bean = adapter.items[index] as? ChatRoomThemeTopBean
            bean?.enable = enabled
            recyclerView?.adapter?.notifyItemChanged(index)
        }
    }

    private fun updateReserveStatus(uuid: String, reserve: Boolean) {
        // Source code 3 is sent with the reservation. The callback result only replaces avatars
        // and joinNum when it carries them; otherwise the old values stay.
        viewModel.reserveTheme(uuid, reserve, 3) { list ->

            val index = adapter.items.indexOfFirst {
                it is ChatRoomThemeDetailInfoBean && it.uuid == uuid
            }
            if (index >= 0) {
                val bean = adapter.items[index] as? ChatRoomThemeDetailInfoBean
                bean?.reserved = reserve
                bean?.avatars = list?.avatarList ?: bean?.avatars
                bean?.joinNum = list?.joinNum ?: bean?.joinNum
                recyclerView?.adapter?.notifyItemChanged(index)
            }
            // Reloads even when the item is no longer in the list, so the list catches up with the
            // new reservation.
            reloadThemes()
        }
    }

    private fun reloadThemes() {
        viewModel.refreshThemeList()
    }

    /**
     * Applies a reservation made elsewhere, using the same in-place update and reload as
     * updateReserveStatus.
     */
    fun onEventMainThread(event: ChatRoomThemeReservationEvent) {
        //更新预约状态
        val index = adapter.items.indexOfFirst {
            it is ChatRoomThemeDetailInfoBean && it.uuid == event.uuid
        }
        if (index >= 0) {
            val bean = adapter.items[index] as? ChatRoomThemeDetailInfoBean
            bean?.reserved = event.reserved
            bean?.avatars = event.reservation?.avatarList ?: bean?.avatars
            bean?.joinNum = event.reservation?.joinNum ?: bean?.joinNum
            recyclerView?.adapter?.notifyItemChanged(index)
        }
        //重新加载主题列表
        reloadThemes()
    }

    fun onEventMainThread(event: EventRefreshThemeListData) {
        // Goes through onStayExpired, so this refresh is also skipped before lazy loading and
        // limited to once every two seconds.
        this.onStayExpired()
    }

    fun onEventMainThread(event: ChatRoomCreateThemeEvent) {
        //重新加载我的主题专辑
        viewModel.loadMyTheme()
    }
}
