/*
 * Shows a paged, four-column grid of hot games and starts a game when the user picks one. initView
 * builds the RecyclerView and adapter over the shared items list, and initData requests page 1 and
 * starts two collectors that run only while the fragment is resumed. The first collector appends
 * each loaded page to items. The second turns a fetched entrance into a fullscreen launch or
 * joining a game room. A click either opens a self-hosted H5 URL directly or asks the view model
 * for entrance data, which then arrives through the second collector; bus events trigger recharge
 * refreshes.
 */
package com.pridatra.game.api.ui.center

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.bean.EventWebPayBean
import com.hb.lib.base.bean.WebCloseEvent
import com.hb.lib.base.event.RechargeSuccessEvent
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.service.GameRoomService
import com.hb.lib.base.track.setTrackSource
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.common.api.databinding.GameCenterFragmentBinding
import com.pridatra.game.api.bean.GameEntrance
import com.pridatra.game.api.bean.GameHotType
import com.pridatra.game.api.bean.GameMultiCommonBean
import com.pridatra.game.api.event.GameRechargeRefreshEvent
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.api.ui.center.vm.GameCenterViewModel
import com.pridatra.game.api.ui.vh.GameCenterHotBannerViewHolder
import com.pridatra.game.api.ui.vh.GameCenterHotRecommendViewHolder
import com.pridatra.game.api.ui.vh.GameCenterHotViewHolder
import com.protocol.core.ProtocolFactory
import hb.hwsj.module_str.R
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xstatic.core.XBaseActivity
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 游戏大厅页面
 */
class GameCenterFragment : XBaseMVVMFragment<EmptyViewModel>() {
    /**
     * Stays null until initHot runs, so the click handler and loadPage quietly skip adapter work
     * before then.
     */
    private var adapter: XBaseAdapter? = null
    /**
     * Bound lazily to the root view, so it must not be read before that view exists.
     */
    val binding: GameCenterFragmentBinding by lazy { GameCenterFragmentBinding.bind(getRootView()) }

    /**
     * Scoped to the host activity, so the page number and flows are shared with other users of
     * this view model in the same activity.
     */
    private val viewModel by activityViewModels<GameCenterViewModel>()

    /**
     * This same list instance is handed to the adapter, so adding to or clearing it changes the
     * rows once the adapter is notified.
     */
    private val items = mutableListOf<GameMultiCommonBean>()
    private val gameRoomService by lazy {
        ProtocolFactory.getInstance().getService(GameRoomService::class.java)
    }
    companion object {
        fun newInstance() = GameCenterFragment()
    }

    /**
     * Hot is checked before recommend and banner, so an item with several flags gets the hot type,
     * and an item with none also falls back to hot.
     */
    private fun hotViewType(position: Int, data: GameMultiCommonBean): Int {
        return if (data.isHot()) {
            GameHotType.GAME_HOT_HOT.ordinal
        } else if (data.isRecommend()) {
            GameHotType.GAME_HOT_COMMEND.ordinal
        } else if (data.isBanner()) {
            GameHotType.GAME_HOT_BANNER.ordinal
        } else {
            GameHotType.GAME_HOT_HOT.ordinal
        }
    }

    private fun initHot(activity: Activity) {
        val rv = binding.recyclerView
        // Spans are taken from item.getType(): recommend fills a row (4), banner takes half (2),
        // anything else takes 1. For example, recommend, banner, banner and then four hot items
        // lay out as three rows.
        rv.layoutManager = GridLayoutManager(activity, 4).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = adapter?.getData()?.get(position) as GameMultiCommonBean
                    return when (item.getType()) {
                        GameHotType.GAME_HOT_COMMEND.ordinal -> 4
                        GameHotType.GAME_HOT_BANNER.ordinal -> 2
                        else -> 1
                    }
                }
            }
        }
        val adapter = XBaseAdapter(activity, items).apply {
            registerMultiType(GameMultiCommonBean::class.java, { position: Int, data: GameMultiCommonBean ->
                hotViewType(position, data)
            }, GameCenterHotViewHolder::class.java, GameCenterHotBannerViewHolder::class.java,
                GameCenterHotRecommendViewHolder::class.java)

            setOnItemClickListener { view, position ->
                onHotItemClick(view, position)
            }
            // When the list nears its end, the listener calls loadPage(true), which requests the
            // next page number.
            setPreLoadNumber(1)
            setOnLoadMoreListener {
                loadPage(true)
            }
        }
        this.adapter = adapter
        rv.adapter = adapter
    }

    private fun onHotItemClick(view: View, position: Int) {
        // Returns when there is no adapter or data, so clicks do nothing before initHot.
        val item = adapter?.getData()?.get(position) ?:return
        if(item is GameMultiCommonBean){
            if(item.isHot() || item.isRecommend()){
                val s = item.getMultiBean()?.getHotBean()?.isSelfH5Game?:false
                val gameCode = item.getMultiBean()?.getHotBean()?.selfGameUrl
                var canLaunchSelfH5Game = false

                // The direct H5 path needs both the flag and a non-empty URL; otherwise the ids
                // are sent to the view model, with missing ids sent as "0".
                if(s && StringUtils.isNotEmpty(gameCode)){
                    canLaunchSelfH5Game = true
                }
                if(canLaunchSelfH5Game) {
                    //启动自玩h5游戏
                    runIfActivityActive(activity){
                        launchSelfH5Game(item, it)
                    }
                }else{
                    //点击热门游戏
                    viewModel.requestGameParam(
                        gameId = "${item.getMultiBean()?.getHotBean()?.gameId?:0}",
                        gameEntranceId = "${item.getMultiBean()?.getHotBean()?.gameEntranceId?:0}"
                    )
                }
                //点击热门游戏埋点
                GameTrackUtils.trackGamecenterClick("4")
            }
        }
    }

    /**
     * 启动原生H5游戏
     */
    private fun launchSelfH5Game(item: GameMultiCommonBean, act: Activity) {
        // Same launcher and flags as the fullscreen entrance branch, but the URL comes straight
        // from the item, with an empty string when it is missing.
        gameRoomService.launchGameFullActivity(act,
            item.getMultiBean()?.getHotBean()?.selfGameUrl?:"",
            "", true, true, false)
    }

    fun setupHot() {
        // Returns silently when the fragment is not attached to an activity.
        val activity = activity ?: return
        runIfActivityActive(activity) { initHot(it) }
    }


    /**
     * 加载列表
     */
    fun loadPage(more: Boolean,needRefreshRecharge:(()->Unit)? = null) {
        // Paging forward uses current page + 1. A reset notifies removal with the old size before
        // clearing the list, then goes back to page 1.
        if (more) {
            viewModel.updatePage(viewModel.currentPage() + 1)
        } else {
            adapter?.notifyItemRangeRemoved(0, items.size)
            items.clear()
            viewModel.updatePage(1)
        }
        // Results do not come back here; they arrive through hotGameListFlow in initData.
        viewModel.loadHotGames(needRefreshRecharge)
    }


    override fun getLayoutId(): Int = com.pridatra.common.api.R.layout.game_center_fragment

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        loadPage(false ,needRefreshRecharge = null)

        // Null emissions are ignored. A non-empty page is appended and load-more is finished and
        // left on; an empty page turns load-more off, which ends paging.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.hotGameListFlow().collect {
                if (it != null) {
                    items.addAll(it)
                    val items = it.isNotEmpty()
                    adapter?.setEnableLoadMore(items)
                    if (items) {
                        adapter?.loadMoreComplete()
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.gameParamFlow().collect { gameEntranceBean ->
                gameEntranceBean?.let { entranceBean ->
                    when (entranceBean.getEntranceType() ?: 0) {
                        GameEntrance.GAME_FULLSCREEN.getType() -> {
                            activity?.let { fragmentActivity ->
                                runIfActivityActive(fragmentActivity) {
                                    // Fullscreen launch happens only when full-screen support
                                    // equals exactly 1; any other value, including a missing one,
                                    // shows the unsupported toast.
                                    if ((entranceBean.getGameDetail()?.getFullScreenSupport() ?: 0) == 1) {
                                        val gameCode = GamePinsRouter.buildGameUrl(entranceBean)
                                        GameTrackUtils.trackRoomGameExposure(2,
                                            entranceBean.getGameId().orZero())
                                        gameRoomService.launchGameFullActivity(
                                            it,
                                            gameCode,
                                            "",
                                            true,
                                            true,
                                            false
                                        )
                                    } else {
                                        TimoToast.show(R.string.game_not_supported)
                                    }
                                }
                            }
                        }

                        GameEntrance.GAME_ROOM.getType() -> {
                            // Uses the current top activity rather than this fragment's host.
                            // Nothing happens unless it is an XBaseActivity that is still alive.
                            when (val current = ActivityUtils.getTopActivity()) {
                                is XBaseActivity -> {
                                    if (ActivityUtils.isActivityAlive(current)) {
                                        // The track source is set before the exposure event is
                                        // sent. The room is joined with party id 0 when it is
                                        // missing, using an empty callback.
                                        setTrackSource(4)
                                        GameTrackUtils.trackRoomGameExposure(2,
                                            entranceBean.getGameId().orZero())
                                        ProtocolFactory.getInstance().getService(GameRoomService::class.java)
                                            .joinGameRoom(current.lifecycleScope,
                                                entranceBean.getGamePartyId().orZero()) {
                                            }
                                    }
                                }
                            }
                        }

                        else -> TimoToast.show(R.string.game_not_supported)
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setupHot()
    }

    /**
     * Returning true registers the fragment for the bus, so the onEventMainThread handlers below
     * receive events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }


    fun onEventMainThread(event: RechargeSuccessEvent) {
        // Waits one second before refreshing. Because it runs in the view lifecycle scope, the
        // refresh is cancelled if the view is destroyed during the wait.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            viewModel.refreshRecharge()
        }
    }

    fun onEventMainThread(event: EventWebPayBean) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            viewModel.refreshRecharge()
        }
    }

    /**
     * Unlike the payment events above, this event and WebCloseEvent refresh at once, with no
     * delay.
     */
    fun onEventMainThread(event: GameRechargeRefreshEvent) {
        viewModel.refreshRecharge()
    }

    fun onEventMainThread(event: WebCloseEvent) {
        viewModel.refreshRecharge()
    }
}
