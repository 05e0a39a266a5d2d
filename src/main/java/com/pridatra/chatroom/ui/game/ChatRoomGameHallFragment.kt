/*
 * Shows a game hall as a three-column grid list of ranked recommendation rooms, hot games, a
 * feedback row and decoration rows, and routes taps to game launches or room joins. The view model
 * loads pages through the paging helper built in initViews, and refreshes come from lazyLoad and
 * onStayExpired. A hot-game tap either opens a self-hosted H5 game at once or asks the view model
 * to check the game. That check's result comes back through gameParamLiveData into
 * onGameEntranceClick, which picks full-screen launch, room join or a not-supported toast by
 * entrance type.
 */
package com.pridatra.chatroom.ui.game

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toSafeLong
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.service.GameRoomService
import com.hb.lib.base.track.setTrackSource
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.api.ui.ChatRoomHomeAllFragmentProxy
import com.pridatra.chatroom.api.ui.ProxyCalculateFragment
import com.pridatra.chatroom.bean.ChatRoomGameFeedbackBean
import com.pridatra.chatroom.bean.ChatRoomGameItemDecorationBean
import com.pridatra.chatroom.databinding.ChatroomGameHallLayoutBinding
import com.pridatra.game.api.bean.GameEntrance
import com.pridatra.game.api.bean.GameHallRecommendRankBean
import com.pridatra.game.api.bean.GameHotBean
import com.pridatra.game.api.bean.GameParamBean
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.game.api.track.GameTrackUtils
import com.protocol.core.ProtocolFactory
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xstatic.core.XBaseActivity

class ChatRoomGameHallFragment : ProxyCalculateFragment<ChatRoomGameHallViewModel>(R.layout.chatroom_game_hall_layout), ChatRoomHomeAllFragmentProxy {

    companion object {
        /**
         * newInstance only delegates here, so both factories return a fresh fragment with no
         * arguments.
         */
        fun create() = ChatRoomGameHallFragment()

        fun newInstance() = create()
    }

    /**
     * Bound lazily from the root view, so it must not be touched before the view exists; initViews
     * is its first use.
     */
    private val binding by lazy { ChatroomGameHallLayoutBinding.bind(getRootView()) }
    private val adapter by lazy { createAdapter() }
    private var pagingHelper: PagingRecyclerViewHelper2<Any>? = null
    private val gameRoomService: GameRoomService by lazy { ProtocolFactory.getInstance().getService(GameRoomService::class.java) }

    /**
     * Toggles whether pull-to-refresh is allowed, not the refreshing spinner itself; it does
     * nothing until initViews has built the helper.
     */
    override fun setRefreshing(refreshing: Boolean) {
        pagingHelper?.refreshLayout?.setEnableRefresh(refreshing)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Each emission appends one feedback row, whatever Boolean it carries.
        viewModel.getNoMoreDataLiveData().observe(this) {
            onFeedbackChanged(it)
        }
        viewModel.gameParamLiveData.observe(this) {
            onGameEntranceClick(it)
        }
    }

    override fun initViews() {
        super.initViews()
        val listContainer = binding.listContainer
        val layoutManager = GridLayoutManager(context, 3)
        // Hot games take one of three columns, every other item spans the full row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions past the end of the data give null from getOrNull and so also span all
                // three columns.
                return if (adapter.getDataList().getOrNull(position) is GameHotBean) 1 else 3
            }
        }
        // viewModel::loadData is the page source, so refresh and load-more both end in the view
        // model.
        pagingHelper = PagingRecyclerViewHelper2(
            listContainer,
            adapter,
            viewModel::loadData,
            layoutManager = layoutManager,
            isCanRefresh = true,
            isCanLoadMore = true,
            isShowEmptyView = true,
            pageSize = Int.MAX_VALUE
        )
        adapter.firstLoad()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only the first show.
        ChatRoomTrackUtils.trackPageShow(2, 3)
    }

    override fun lazyLoad() {
        // Called with false both here and on stay expiry, so a lazy first display and an expired
        // stay reload in the same way.
        adapter.refresh(false)
    }

    override fun onStayExpired() {
        adapter.refresh(false)
    }

    private fun createAdapter(): MultiTypePagingDataAdapter2<Any> {
        return MultiTypePagingDataAdapter2<Any>().apply {
            // Click wiring is attached per holder type when it is created; the feedback and
            // decoration holders get no callbacks.
            registerViewHolder(GameHallRecommendRankBean::class.java, ChatRoomGameRecommendViewHolder::class.java) { holder ->
                if (holder is ChatRoomGameRecommendViewHolder) {
                    holder.setClickListener { joinRecommendRoom(it) }
                }
            }
            registerViewHolder(GameHotBean::class.java, ChatRoomGameGridViewHolder::class.java) { holder ->
                if (holder is ChatRoomGameGridViewHolder) {
                    // The collect callback goes straight to the view model, while taps are routed
                    // through onGameHotClick.
                    holder.setCallbacks(viewModel::collectGame) { onGameHotClick(it) }
                }
            }
            registerViewHolder(ChatRoomGameFeedbackBean::class.java, ChatRoomGameFeedbackViewHolder::class.java)
            registerViewHolder(ChatRoomGameItemDecorationBean::class.java, ChatRoomGameItemDecorationViewHolder::class.java)
        }
    }

    private fun onGameHotClick(bean: GameHotBean) {
        // Only a self H5 game whose URL passes StringUtils.isNotEmpty opens directly. Everything else goes
        // through checkGameOpen, whose result comes back through gameParamLiveData.
        if (bean.isSelfH5Game == true && StringUtils.isNotEmpty(bean.selfGameUrl)) {
            (activity as Activity?).runIfActivityActive { act -> launchSelfH5Game(bean, act) }
        } else {
            // Null ids become "0". For example, gameId null and gameEntranceId 7 send ("0", "7").
            viewModel.checkGameOpenGame((bean.gameId ?: 0L).toString(), (bean.gameEntranceId ?: 0).toString())
        }
        // Tracked for both branches, even when the activity is not active and nothing opens.
        GameTrackUtils.trackGamecenterClick("4")
    }

    private fun launchSelfH5Game(bean: GameHotBean, act: Activity) {
        // The URL was checked non-empty by the caller, and the title argument is always empty.
        gameRoomService.launchGameFullActivity(act, bean.selfGameUrl.orEmpty(), "", isLandscape = true, isTransparent = true, needHalfScreen = false)
    }

    private fun onGameEntranceClick(itemData: GameParamBean?) {
        itemData?.run {
            // A null entrance type becomes 0 and is then matched against the fullscreen type first
            // and the room type second; any other value falls through to the toast.
            val targetType = entranceType ?: 0
            if (targetType == GameEntrance.GAME_FULLSCREEN.type) {
                activity?.runIfActivityActive { act -> launchFullScreenGame(itemData, act) }
            } else {
                if (targetType == GameEntrance.GAME_ROOM.type) {
                    val curActivity = ActivityUtils.P()
                    // Only proceeds when the result of ActivityUtils.P() is an XBaseActivity and
                    // ActivityUtils.Q accepts it; otherwise the tap is dropped with no toast.
                    if (curActivity is XBaseActivity && ActivityUtils.Q(curActivity)) {
                        // Track source 4 marks joins from this path, whereas recommendation joins
                        // use 1.
                        setTrackSource(4)
                        GameTrackUtils.trackRoomGameExposure(2, gameId.orZero())
                        ProtocolFactory.getInstance().getService(GameRoomService::class.java)
                            .joinGameRoom(
                                curActivity.lifecycleScope,
                                gamePartyId.orZero(),
                            ) {}
                    }
                } else {
                    TimoToast.show(hb.hwsj.module_str.R.string.game_not_supported)
                }
            }
        }
    }

    private fun addFeedbackItem() {
        adapter.addItems(listOf(ChatRoomGameFeedbackBean()), isForce = true)
    }

    private fun onFeedbackChanged(isEnd: Boolean) {
        // Posting defers the append to the RecyclerView's message queue instead of changing the
        // adapter inside the LiveData callback.
        pagingHelper?.recyclerView?.post { addFeedbackItem() }
    }

    private fun launchFullScreenGame(bean: GameParamBean, act: Activity) {
        // A null gameDetail or any value other than 1 shows the not-supported toast.
        if (bean.gameDetail?.fullScreenSupport == 1) {
            val jumpUrl = GamePinsRouter.buildGameUrl(bean)
            GameTrackUtils.trackRoomGameExposure(2, bean.gameId.orZero())
            gameRoomService.launchGameFullActivity(act, jumpUrl, "", isLandscape = true, isTransparent = true, needHalfScreen = false)
        } else {
            TimoToast.show(hb.hwsj.module_str.R.string.game_not_supported)
        }
    }

    private fun joinRecommendRoom(bean: GameHallRecommendRankBean) {
        val activity = ActivityUtils.P()
        if (activity is XBaseActivity && ActivityUtils.Q(activity)) {
            setTrackSource(1)
            // The join is tied to the activity's lifecycleScope, and the completion callback is
            // empty.
            ProtocolFactory.getInstance().getService(GameRoomService::class.java).joinGameRoom(activity.lifecycleScope, bean.gamePartyId.toSafeLong()) {}
        }
    }
}
