/*
 * Hosts the chat room's three banner strips: an operations carousel, a stack of typed business
 * banners, and a strip of typed regular business banners. It feeds them from activity-scoped view
 * models, event-bus handlers and tap listeners. Each banner is addressed by an integer type, and
 * content travels as a string, often JSON from Gson. Game launching runs as a chain. A banner tap
 * asks for game detail, and the detail collector stores it in gameDetail and asks for a player
 * token. The token collector then builds the launch URL from that stored detail. The super-winner
 * handlers share bannerText, so a minimized game re-adds banner type 4 with the last text they
 * set.
 */
package com.pridatra.chatroom.ui.room.component

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import cn.taqu.lib.okhttp.callback.GsonCallBack
import cn.taqu.lib.okhttp.model.IResponseInfo
import com.google.gson.Gson
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.extension.isActivityAlive
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.extension.setUrlParam
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.calculateHeightByRatio
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.gift.bean.UserWalletInfoBean
import com.hb.lib.gift.repository.GiftRepository
import com.pridatra.chatroom.api.bean.ChatRoomTaskProgressBean
import com.pridatra.chatroom.api.event.ChatRoomBlessBagEndEvent
import com.pridatra.chatroom.api.event.EventFirstCostClose
import com.pridatra.chatroom.api.event.EventFirstCostConfig
import com.pridatra.chatroom.api.helper.ChatRoomCountdownHelper
import com.pridatra.chatroom.api.helper.ChatRoomFirstCostCountdown
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentComponentBinding
import com.pridatra.chatroom.event.ChatRoomTaskUpdateEvent
import com.pridatra.chatroom.event.EventChatRoomHatRequest
import com.pridatra.chatroom.event.EventRocketLaunchEffect
import com.pridatra.chatroom.event.EventRocketLevel
import com.pridatra.chatroom.event.EventRocketProcessBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.home.vm.ChatRoomTaskViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomRocketViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.view.banner.ChatRoomBusinessBannerView
import com.pridatra.chatroom.view.banner.ChatRoomRegularBusinessBannerView
import com.pridatra.game.api.bean.GameDetailBean
import com.pridatra.game.api.bean.GameSuperWinnerCancelBean
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.pridatra.game.api.bean.GameSuperWinnerRaiseStartBean
import com.pridatra.game.api.bean.GameSuperWinnerStartBean
import com.pridatra.game.api.event.GameEventGameSuperWinnerEnd
import com.pridatra.game.api.event.GameEventGameSuperWinnerMinimize
import com.pridatra.game.api.helper.GameSuperWinnerHelper
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.game.api.vm.GamePinsViewModel
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.kotlin_extension.orZero
import hb.kotlin_extension.toLongOrZero
import hb.utils.ActivityUtils
import hb.utils.BarUtils
import hb.utils.GsonUtils
import hb.utils.RegexUtils
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.collectLatest

/**
 * 内容组件 Fragment
 *
 * 负责运营横幅、业务横幅与常驻业务横幅的承载与事件分发。
 */
class ChatRoomComponentFragment : XBaseMVVMFragment<EmptyViewModel>() {

    /**
     * Inflated on first access and then reused for the fragment's whole lifetime. getContentLayout
     * and every banner call therefore see the same view tree.
     */
    private val binding: ChatroomFragmentComponentBinding by lazy {
        ChatroomFragmentComponentBinding.inflate(layoutInflater)
    }

    /**
     * Written only by the game-detail collector and read by the player-token collector. The token
     * handler depends on a detail having arrived first.
     */
    private var gameDetail: GameDetailBean? = null
    /**
     * The last super-winner status text set by the cancel, start, raise-start or create handlers.
     * The minimize handler re-adds banner type 4 with it.
     */
    private var bannerText: String = ""

    /**
     * Resolved lazily through ProtocolFactory on first use. It is only read to check the lucky-bag
     * queue size.
     */
    private val luckyBagProtocol by lazy { createLuckyBagProtocol() }

    private fun createLuckyBagProtocol(): ChatRoomLuckyBagProtocol {
        return ProtocolFactory
            .getInstance()
            .getProtocol(ChatRoomLuckyBagProtocol::class.java)
    }

    /**
     * activityViewModels scopes these to the host activity, so state and flows are shared with the
     * activity's other fragments.
     */
    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()
    private val rocketViewModel: ChatRoomRocketViewModel by activityViewModels()
    private val gamePinsViewModel: GamePinsViewModel by activityViewModels()
    private val taskViewModel: ChatRoomTaskViewModel by activityViewModels()

    companion object {
        // Always attaches an empty Bundle, so arguments is never null for instances created here.
        fun newInstance(): ChatRoomComponentFragment {
            return ChatRoomComponentFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Forwards to the business banner view unchanged. The default duration of -1 passes straight
     * through to addBanner.
     */
    fun showBusinessBanner(
        type: Int,
        content: String,
        duration: Int = -1
    ) {
        binding.viewBusinessBanner.addBanner(type, content, duration)
    }

    /**
     * Removes every business banner of the given type through the view's removeBannerByType.
     */
    fun hideBusinessBanner(type: Int) {
        binding.viewBusinessBanner.removeBannerByType(type)
    }

    /**
     * Adds the regular banner, or replaces its content if that type is already present, by
     * delegating to addOrUpdateData.
     */
    fun showRegularBanner(type: Int, content: String) {
        binding.viewRegularBusinessBanner.addOrUpdateData(type, content)
    }

    fun hideRegularBanner(type: Int) {
        binding.viewRegularBusinessBanner.removeData(type)
    }

    /**
     * Releases only the carousel. The regular banner view is released in onDestroyView instead.
     */
    fun releaseBanner() {
        binding.viewBanner.release()
    }

    /**
     * One flag hides or shows both typed banner strips together. The carousel keeps its own
     * visibility.
     */
    private fun applyBusinessBannerVisibility(isHidden: Boolean) {
        val visibility = if (isHidden) View.GONE else View.VISIBLE
        binding.viewBusinessBanner.visibility = visibility
        binding.viewRegularBusinessBanner.visibility = visibility
    }

    /**
     * Regular banner type 11 is shown with empty content whenever the protocol's queue holds at
     * least one bag. For example, a size of 2 adds it and a size of 0 removes it.
     */
    private fun updateLuckyBagBanner(visible: Boolean) {
        if (luckyBagProtocol.getLuckyBagQueueSize() >= 1) {
            binding.viewRegularBusinessBanner.addOrUpdateData(
                11,
                ""
            )
        } else {
            binding.viewRegularBusinessBanner.removeData(11)
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    /**
     * Sets up the carousel, then attaches a listener to each typed strip before binding that strip
     * to this fragment's lifecycle.
     */
    override fun initViews() {
        super.initViews()
        binding.viewBanner.bindLifecycle(this)
        binding.viewBanner.setup()
        binding.viewBusinessBanner.setBusinessBannerListener(
            object :
                ChatRoomBusinessBannerView.IBusinessBannerListener {
                // Posts a fresh EventFirstCostConfig made of false and zeros rather than
                // re-posting the received one. It then fetches the wallet so the click can be
                // tracked with a button type.
                override fun onFirstCostConfigReceived(
                    event: EventFirstCostConfig
                ) {
                    XEventBus.post(
                        EventFirstCostConfig(
                            false,
                            0L,
                            0,
                            0,
                            0L
                        )
                    )
                    // The tracking call runs only in onSuccess. The received event is captured so
                    // that its amount, times and date are still available when the callback fires.
                    GiftRepository.instance
                        .requestWalletInfo()
                        .execute(object :
                            GsonCallBack<UserWalletInfoBean>() {
                            override fun onSuccess(
                                isCache: Boolean,
                                t: UserWalletInfoBean?,
                                response: IResponseInfo<*>
                            ) {
                                // The result is 2 when the wallet covers the amount, otherwise 1.
                                // For example, a coinSum of 500 against 300 gives 2, and 100
                                // against 300 gives 1. A missing coinSum becomes 0, and a missing
                                // amount also becomes 0, so it gives 2.
                                val btnType =
                                    if (t?.coinSum.toLongOrZero() >= event.amount.orZero()) {
                                        2
                                    } else {
                                        1
                                    }
                                ChatRoomShuTrackUtils.instance
                                    .trackConsumePopEntranceClick(
                                        event.times,
                                        btnType,
                                        event.date
                                    )
                            }

                            override fun onFailure(
                                isCache: Boolean,
                                response: IResponseInfo<*>
                            ) {
                            }
                        })
                }

                // Republishes the level on the event bus without touching any banner here.
                override fun onRocketLevelChanged(level: Int) {
                    XEventBus.post(EventRocketLevel(level))
                }

                override fun onVisibilityChanged(visible: Boolean) {
                }

                // A tap on type 3 dismisses that banner type straight away.
                override fun onBannerTypeThreeTap() {
                    binding.viewBusinessBanner.removeBannerByType(3)
                }

                // A tap on type 7 only posts a hat request; other subscribers do the work.
                override fun onBannerTypeSevenTap() {
                    XEventBus.post(
                        EventChatRoomHatRequest()
                    )
                }

                // The tracking and the detail request run inside checkBeforeAction's block. The
                // opening of the game then continues in the gameDetailFlow collector in
                // onViewCreated.
                override fun onH5GameClick(gameId: String) {
                    gamePinsViewModel.checkBeforeAction {
                        onGameBannerClick(gameId, this@ChatRoomComponentFragment)
                    }
                }

                // Shows loading before entering the game for the current room. onGameCallback
                // hides it again.
                override fun onBannerTypeFourTap() {
                    showLoading()
                    GamePinsRouter.getGamePinsService()
                        .enterGame(
                            ChatRoomHelper.getInstance()
                                .getRoomId(),
                            1,
                            true,
                            chatRoomViewModel.isSpecialRole()
                        ) {
                            onGameCallback(
                                this@ChatRoomComponentFragment,
                                it
                            )
                        }
                }

                // Hides loading on both success and failure; the success flag is not otherwise
                // used.
                private fun onGameCallback(
                    fragment: ChatRoomComponentFragment,
                    success: Boolean
                ) {
                    fragment.hideLoading()
                }

                // Records the entrance click, then requests detail with the same gameId. The
                // answer arrives on gameDetailFlow.
                private fun onGameBannerClick(
                    gameId: String,
                    fragment: ChatRoomComponentFragment
                ) {
                    ChatRoomTrackUtils.instance.trackGameEntranceClick(gameId)
                    fragment.gamePinsViewModel.requestGameDetail(
                        gameId,
                        1
                    )
                }
            }
        )
        // Bound after the listener is set, matching the order used for the carousel and the
        // regular strip.
        binding.viewBusinessBanner.bindLifecycle(this)
        binding.viewRegularBusinessBanner
            .setRegularBusinessBannerListener(
                object :
                    ChatRoomRegularBusinessBannerView
                        .IRegularBusinessBannerListener {
                    // The bag id is not passed on; the view model decides which bless bag to
                    // request.
                    override fun onBlessBagStart(bagId: Long) {
                        chatRoomViewModel.requestBlessBag()
                    }

                    // Opens the list dialog only while the host activity exists and
                    // isActivityAlive holds. It uses the view model's protocol, not the fragment's
                    // lazy one.
                    override fun onLuckyBagRain() {
                        val hostActivity = activity
                        if (hostActivity != null && hostActivity.isActivityAlive()) {
                            chatRoomViewModel.getLuckyBagProtocol()
                                .showLuckyBagListDialig(
                                    hostActivity.supportFragmentManager
                                )
                        }
                    }

                    override fun onTaskProgress(
                        data: ChatRoomTaskProgressBean
                    ) {
                        // Tracks the click first, so a click is recorded even when there is no
                        // address to open.
                        val source =
                            ChatRoomHelper.getInstance()
                                .isRoomOwner(AccountHelper.getAccountUuid())
                        // Only status 1 counts as true; any other status, including a missing one,
                        // is false.
                        val taskStatus =
                            data.status == 1
                        ChatRoomShuTrackUtils.instance
                            .trackTaskCenterClick(
                                source,
                                taskStatus
                            )
                        // A null or empty jumpAddress stops here, so nothing is navigated to.
                        if (
                            !StringUtils.isNotEmpty(data.jumpAddress.orEmpty())
                        ) {
                            return
                        }
                        // "&source=5" is appended to the address as-is. For example, "page?id=1"
                        // becomes "page?id=1&source=5".
                        RouterLaunch.navigate(
                            context,
                            data.jumpAddress
                                .orEmpty() +
                                "&source=5"
                        )
                    }
                }
            )
        binding.viewRegularBusinessBanner.bindLifecycle(this)
    }

    /**
     * Returning true opts the fragment into event-bus delivery; the onEventMainThread handlers
     * below rely on it.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Hands the base class the lazily inflated root, so the layout is created only once per
     * fragment.
     */
    override fun getContentLayout(): Any {
        return binding.root
    }

    /**
     * Releases the regular banner view before the base class tears the view down.
     */
    override fun onDestroyView() {
        binding.viewRegularBusinessBanner.release()
        super.onDestroyView()
    }

    /**
     * Passes the current room id as a string; the result comes back through the rocket view model.
     */
    fun onEventMainThread(event: EventRocketLaunchEffect) {
        rocketViewModel.requestLaunchEffect(
            ChatRoomHelper.getInstance()
                .getRoomId()
                .toString()
        )
    }

    /**
     * Fires the initial data, task and right-entrance requests first, then starts the observers
     * and collectors that render their results.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        chatRoomViewModel.requestInitData()
        taskViewModel.requestTaskProcess()
        chatRoomViewModel.requestRightEntranceConfig()
        // Observing with viewLifecycleOwner keeps the observer from outliving the view.
        chatRoomViewModel.getHideBannerLiveData()
            .observe(viewLifecycleOwner) {
                applyBusinessBannerVisibility(it)
            }

        // Each collector below is started through launchOnState with RESUMED and false.
        // collectLatest cancels an unfinished block when a newer value arrives.
        lifecycle.launchOnState(
            Lifecycle.State.RESUMED,
            false
        ) {
            chatRoomViewModel
                .getOperateActivityState()
                .collectLatest { uiState ->
                    val items =
                        uiState?.operateActivityCarouselVOList ?: arrayListOf()
                    if (items.isNotEmpty()) {
                        for (item in items) {
                            val queryMap = StringUtils.getUrlParams(item.bannerAddress)
                            // Only addresses whose m parameter is lottery or game are rewritten.
                            // For example, m=game in room 42 gains from_key=1 and id_key=42. The
                            // item is changed in place before setData.
                            if (queryMap["m"] == "lottery" || queryMap["m"] == "game") {
                                queryMap.put("from_key", "1")
                                queryMap.put(
                                    "id_key",
                                    ChatRoomHelper.getInstance().getRoomId().toString()
                                )
                                item.bannerAddress = StringUtils.toUrlParams(queryMap)
                            }
                        }
                    }
                    // BaseAppBannerKeyBean.CHAT_ROOM is passed as the key for this carousel.
                    binding.viewBanner.setData(
                        items,
                        BaseAppBannerKeyBean.CHAT_ROOM
                    )
                }
        }

        lifecycle.launchOnState(
            Lifecycle.State.RESUMED,
            false
        ) {
            rocketViewModel
                .getRocketProcessFlow()
                .collectLatest {
                    // A failed Result or a null value adds nothing. A success adds type 1 with the
                    // JSON and a duration of 0.
                    val rocket = it.getOrNull()
                    if (rocket != null) {
                        binding.viewBusinessBanner.addBanner(
                            1,
                            GsonUtils.toJson(rocket),
                            0
                        )
                    }
                }
        }

        lifecycle.launchOnState(
            Lifecycle.State.RESUMED,
            false
        ) {
            // Null or empty lists change nothing; existing type 6 banners are not removed here.
            // Each entry goes through addBannerIfAbsent rather than addBanner.
            chatRoomViewModel.entranceListFlow.collectLatest {
                if (!it.isNullOrEmpty()) {
                    for (data in it) {
                        binding.viewBusinessBanner.addBannerIfAbsent(
                            6,
                            GsonUtils.toJson(data)
                        )
                    }
                }
            }
        }

        lifecycle.launchOnState(
            Lifecycle.State.RESUMED,
            false
        ) {
            // Uses collect, not collectLatest, so every non-null detail is stored and triggers its
            // own token request for that detail's partnerId.
            gamePinsViewModel.gameDetailFlow.collect {
                if (it != null) {
                    gameDetail = it
                    gamePinsViewModel.requestPlayerToken(it.partnerId)
                }
            }
        }

        lifecycle.launchOnState(
            Lifecycle.State.RESUMED,
            false
        ) {
            gamePinsViewModel.getPlayerTokenFlow().collect {
                // No top activity, or one that is finishing, drops the token before anything is
                // cached or opened.
                val activity = ActivityUtils.getTopActivity() ?: return@collect
                if (activity.isFinishing) {
                    return@collect
                }
                // The game id is cached even when the token is null, and it falls back to 0 when
                // no detail is stored.
                KVCacheUtils.putLong(
                    "openGameId",
                    gameDetail?.id.orZero()
                )
                if (it != null) {
                    // Joins the detail's gameUrl pieces with the token fields, partner, room id,
                    // extra_type 1, service node and env into one string, in this fixed order.
                    val url = buildString {
                        this.append(gameDetail?.gameUrl)
                        this.append(
                            gameDetail?.gameUrl?.setUrlParam(
                                "access_token",
                                it.accessToken
                            )
                        )
                        this.append("&open_id=")
                        this.append(it.openId)
                        this.append("&refresh_token=")
                        this.append(it.refreshToken)
                        this.append("&expire_at=")
                        this.append(it.expireAt)
                        this.append("&partner_id=")
                        this.append(gameDetail?.partnerId)
                        this.append("&extra_id=")
                        this.append(
                            ChatRoomHelper.getInstance().getRoomId()
                        )
                        this.append("&extra_type=")
                        this.append(1)
                        this.append("&service_node=")
                        this.append(it.serviceNode)
                        this.append("&env=")
                        this.append(gamePinsViewModel.getEnv())
                    }
                    // navType picks how the page opens: 1 is a float dialog with change option, 2
                    // is a full page, 3 is a float dialog at screen height, and 4 is a sized float
                    // dialog with a background. Any other value opens nothing.
                    when (gameDetail?.navType) {
                        1 ->
                            ChatXWeb.openFloatDialogWithChangeOption(
                                activity,
                                url,
                                true,
                                true
                            )
                        2 ->
                            ChatXWeb.openPage(
                                activity,
                                url,
                                ""
                            )
                        3 -> {
                            ChatXWeb.openFloatDialog(
                                activity,
                                url,
                                true,
                                ScreenUtils.getScreenHeight(),
                                false
                            )
                        }
                        4 -> {
                            // Ratios are used only when both widthRatio and heightRatio are set.
                            // If either is 0, the height comes from h5Height instead.
                            val height =
                                if (
                                    (gameDetail?.widthRatio == 0) ||
                                    (gameDetail?.heightRatio == 0)
                                ) {
                                    // If h5Height in pixels reaches the screen height, the app
                                    // height minus the status bar is used. Otherwise h5Height is
                                    // used, plus 20dp when needSafeDistance is set. For example,
                                    // 400dp at density 3 is 1200px on a 2400px screen, or 1260px
                                    // with the safe distance.
                                    if (
                                        SizeUtils.dp2px(
                                            gameDetail?.h5Height.orZero()
                                        ) >=
                                        ScreenUtils.getScreenHeight()
                                    ) {
                                        ScreenUtils.getAppScreenHeight() -
                                                BarUtils.getStatusBarHeight()
                                    } else {
                                        if (gameDetail?.needSafeDistance == true) {
                                            SizeUtils.dp2px(
                                                gameDetail?.h5Height.orZero()
                                            ) +
                                                    SizeUtils.dp2px(20F)
                                        } else {
                                            SizeUtils.dp2px(
                                                gameDetail?.h5Height.orZero()
                                            )
                                        }
                                    }
                                } else {
                                    // The height is derived from the full screen width scaled by
                                    // the width-to-height ratio.
                                    calculateHeightByRatio(
                                        ScreenUtils.getScreenWidth(),
                                        gameDetail?.widthRatio.orZero(),
                                        gameDetail?.heightRatio.orZero()
                                    )
                                }
                            // Only a bare 3- or 6-digit hex value passes, so "FFFFFF" is used
                            // while "#FFFFFF", null or empty fall back to "00000000".
                            val color = gameDetail?.webBackgroundColor
                            ChatXWeb.openFloatDialogWithBackground(
                                activity,
                                url,
                                true,
                                height,
                                if (
                                    color.isNullOrEmpty() ||
                                    RegexUtils.isMatch(
                                        "^([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$",
                                        color
                                    ).not()
                                ) {
                                    "00000000"
                                } else {
                                    color
                                },
                                gameDetail?.needSafeDistance
                                    ?: false
                            )
                        }
                    }
                }
            }
        }

        lifecycle.launchOnState(
            Lifecycle.State.RESUMED,
            false
        ) {
            // Both this flow and ChatRoomTaskUpdateEvent write regular type 9, so whichever
            // arrives last wins. Null removes it.
            taskViewModel.taskProgressFlow.collectLatest {
                if (it != null) {
                    binding.viewRegularBusinessBanner.addOrUpdateData(
                        9,
                        Gson().toJson(it)
                    )
                } else {
                    binding.viewRegularBusinessBanner.removeData(
                        9
                    )
                }
            }
        }

        // The lucky-bag banner is refreshed on every loading-state change, whatever the value is.
        chatRoomViewModel.loadingState
            .observe(viewLifecycleOwner) {
                updateLuckyBagBanner(it)
            }
    }

    /**
     * Re-adds banner type 4 with whatever bannerText the super-winner handlers last stored.
     */
    fun onEventMainThread(
        event: GameEventGameSuperWinnerMinimize
    ) {
        binding.viewBusinessBanner.addBanner(
            4,
            bannerText
        )
    }

    /**
     * Acts only when relationType is 1 and relationUuid equals the room id. It stores the _noing
     * text for a later minimize and removes type 4.
     */
    fun onEventMainThread(
        event: GameSuperWinnerCancelBean
    ) {
        if (event.relationType != null &&
            event.relationType == 1
        ) {
            if (event.relationUuid != null &&
                event.relationUuid ==
                ChatRoomHelper.getInstance().getRoomId()
            ) {
                bannerText = getString(R.string.hwsj_game_superwin_noing)
                binding.viewBusinessBanner.removeBannerByType(4)
            }
        }
    }

    /**
     * Uses the same room check as cancel. It stores the _ing text and updates type 4's content.
     */
    fun onEventMainThread(
        event: GameSuperWinnerStartBean
    ) {
        if (event.relationType != null &&
            event.relationType == 1
        ) {
            if (event.relationUuid != null &&
                event.relationUuid ==
                ChatRoomHelper.getInstance().getRoomId()
            ) {
                bannerText = getString(R.string.hwsj_game_superwin_ing)
                binding.viewBusinessBanner.updateBannerContent(
                    4,
                    bannerText
                )
            }
        }
    }

    /**
     * Unlike start and create, this handler has no room or relation check.
     */
    fun onEventMainThread(
        event: GameSuperWinnerRaiseStartBean
    ) {
        bannerText = getString(R.string.hwsj_game_superwin_ing)
        binding.viewBusinessBanner.updateBannerContent(
            4,
            bannerText
        )
    }

    /**
     * Uses the same room check as start, but stores the _noing text.
     */
    fun onEventMainThread(
        event: GameSuperWinnerCreateBean
    ) {
        if (event.relationType != null &&
            event.relationType == 1
        ) {
            if (event.relationUuid != null &&
                event.relationUuid ==
                ChatRoomHelper.getInstance().getRoomId()
            ) {
                bannerText = getString(R.string.hwsj_game_superwin_noing)
                binding.viewBusinessBanner.updateBannerContent(
                    4,
                    bannerText
                )
            }
        }
    }

    /**
     * When the current relation is this room, type 4 is removed and then has its content updated,
     * in that order. The relation uuid is then cleared so a repeated end event skips this block.
     */
    fun onEventMainThread(
        event: GameEventGameSuperWinnerEnd
    ) {
        val relationUuid = GameSuperWinnerHelper.getCurrentRelationUuid()
        if (relationUuid != null &&
            relationUuid ==
            ChatRoomHelper.getInstance().getRoomId()
        ) {
            binding.viewBusinessBanner.removeBannerByType(4)
            binding.viewBusinessBanner.updateBannerContent(
                4,
                getString(R.string.hwsj_game_superwin_noing)
            )
            GameSuperWinnerHelper.setCurrentRelationUuid(null)
        }
        // Re-creation needs the cached create bean to be for relation type 1 in this room and the
        // event to report needRecreate. A missing sendGold or sendCount is sent as 0.
        val cache = GameSuperWinnerHelper.getLastCreateBean()
        if (cache != null &&
            event.needRecreate() &&
            cache.relationType == 1 &&
            cache.relationUuid ==
            ChatRoomHelper.getInstance().getRoomId()
        ) {
            GamePinsRouter.getGamePinsService().requestCreateSuperWinner(
                cache.gameId,
                cache.relationUuid!!,
                cache.sendGold ?: 0,
                cache.mode,
                cache.sendCount ?: 0
            )
        }
    }

    fun onEventMainThread(event: EventRocketProcessBean) {
        // Only an explicit false removes type 1. Both true and null update the first banner of
        // that type with the event's JSON.
        if (event.isShow == false) {
            binding.viewBusinessBanner.removeBannerByType(1)
        } else {
            binding.viewBusinessBanner.updateFirstBannerContent(
                1,
                GsonUtils.toJson(event)
            )
        }
    }

    /**
     * Removes type 8, then stops the countdown before resetting it.
     */
    fun onEventMainThread(event: EventFirstCostClose) {
        binding.viewBusinessBanner.removeBannerByType(8)
        ChatRoomFirstCostCountdown.stop()
        ChatRoomFirstCostCountdown.reset()
    }

    fun onEventMainThread(data: ChatRoomTaskUpdateEvent) {
        // A non-empty payload is used as-is for type 9; an empty or null one removes it.
        if (StringUtils.isNotEmpty(data.data)) {
            binding.viewRegularBusinessBanner.addOrUpdateData(
                9,
                data.data.orEmpty()
            )
        } else {
            binding.viewRegularBusinessBanner.removeData(9)
        }
    }

    /**
     * Hides regular type 10 and cancels the countdown helper together.
     */
    fun onEventMainThread(event: ChatRoomBlessBagEndEvent) {
        hideRegularBanner(10)
        ChatRoomCountdownHelper.cancelCountdown()
    }
}
