/*
 * Runs a game party room screen. onResume requests the room authority once per entry, and its flow
 * result builds the room: top, bottom and message child fragments, an optional game web page, and
 * requests for room info, detail and config. Those results come back through view model flows that
 * drive the rotating blurred background, the banner, the input panel and room tracking. State is
 * shared with the view model, with GameRoomHelper's current room and with an activity-scoped view
 * model's scroll flag. exitRoom undoes the setup and sets needsRefresh, so the next resume loads
 * the room again.
 */
package com.pridatra.game.ui.room

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.urlParam
import com.hb.lib.base.extension.replaceChildFragment
import com.hb.lib.base.extension.removeChildFragment
import com.hb.lib.base.extension.countDownCoroutines
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.utils.calculateHeightByRatio
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.router.ChatRoomFlashService
import com.pridatra.game.R
import com.pridatra.game.api.track.GameShuTrackUtils
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.api.vm.GamePinsViewModel
import com.pridatra.game.bean.AccessToken
import com.pridatra.game.bean.GameRoomAuthorityBean
import com.pridatra.game.databinding.GameRoomFragmentBinding
import com.pridatra.game.event.GameEventAuthoritySuccess
import com.pridatra.game.event.GameEventRefreshMsg
import com.pridatra.game.helper.GameRoomHelper
import com.pridatra.game.im.GameRoomImHelper
import com.pridatra.game.ui.room.msg.GameRoomMsgFragment
import com.pridatra.game.ui.room.vm.GameRoomMainViewModel
import com.pridatra.game.ui.room.vm.GameRoomViewModel
import com.protocol.core.ProtocolFactory
import hb.common.widget.webview.WebViewFragment
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.lazyValue
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.kotlin_extension.floatOrZero
import hb.kotlin_extension.intOrZero
import hb.kotlin_extension.longOrZero
import hb.utils.BarUtils
import hb.utils.ColorUtils
import hb.utils.RegexUtils
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.WebpUtils
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class GameRoomFragment : XBaseMVVMFragment<GameRoomViewModel>() {

    /**
     * Background URLs to rotate through; cleared and refilled on each room info emission, then
     * handed to the list setBackgroundImage extension.
     */
    private val backgroundUrls by lazy { mutableListOf<String>() }

    /**
     * Party id given to newInstance; longOrZero turns a missing id into 0 for the authority
     * request and for GameRoomHelper.
     */
    private var mGamePartyId: Long? by argumentNullable()

    /**
     * Starting background, shown blurred in initView and again after exitRoom, until room info
     * supplies the rotation list.
     */
    private var mBackgroundUrl: String? by argumentNullable()

    private val pinsViewModel by viewModels<GamePinsViewModel>()

    /**
     * Scoped to the host activity, so its canScroll flag reaches views outside this fragment;
     * touches on the game web view toggle it.
     */
    private val mainViewModel by activityViewModels<GameRoomMainViewModel>()

    private var topFragment: GameRoomTopFragment? = null

    private var bottomFragment: GameRoomBottomFragment? = null

    private var inputFragment: GameRoomInputFragment? = null

    private var msgFragment: GameRoomMsgFragment? = null

    private var gameWebFragment: WebViewFragment? = null

    /**
     * Countdown until the next background switch; each cycle replaces it, and onPause and exitRoom
     * cancel it.
     */
    private var backgroundJob: Job? = null

    private val binding by lazy { GameRoomFragmentBinding.inflate(layoutInflater) }

    //记录进入时间
    private var openedAt = 0L

    /** 第一次进入还是回到页面不用刷新 */
    private var needsRefresh = true

    /** 是否显示中 */
    private var resumed = false

    /** 背景数组当前下标 */
    private var backgroundIndex = 0

    /**
     * Seconds between background switches; room info overwrites it with backgroundIntervalTime,
     * which becomes 0 when absent.
     */
    private var switchInterval = 30

    /**
     * Taken from the authority's party info in setupGameRoom and sent with the room detail
     * request.
     */
    private var serialId: Long = 0L

    /**
     * Set only by the authority collector, just before setupGameRoom reads it.
     */
    private var authority: GameRoomAuthorityBean? = null

    private val flashService: ChatRoomFlashService by lazyValue {
        ProtocolFactory.getInstance().getService<ChatRoomFlashService>(ChatRoomFlashService::class.java)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Start time for the stay duration that exitRoom reports.
        openedAt = System.currentTimeMillis()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupGameRoom() {
        // Local copy so the nullable field is read once for the whole setup.
        val authority = authority

        //serialId
        serialId = authority?.partyInfo?.serialId.longOrZero()

        // Publishes the party and serial ids through GameRoomHelper before the child fragments are
        // attached.
        GameRoomHelper.setGamePartyId(mGamePartyId.longOrZero())
        GameRoomHelper.setSerialId(serialId.longOrZero())

        //头部
        val fragment = GameRoomTopFragment.newInstance()
        topFragment = fragment
        fragment?.let {
            replaceChildFragment(it, R.id.fl_room_top)
        }

        //底部
        val bottomFragment = GameRoomBottomFragment.newInstance()
        this.bottomFragment = bottomFragment
        bottomFragment?.let {
            replaceChildFragment(it, R.id.fl_room_bottom)
        }

        //消息
        val msgFragment = GameRoomMsgFragment.newInstance()
        this.msgFragment = msgFragment
        msgFragment?.let {
            replaceChildFragment(it, R.id.fl_room_msg)
        }

        //游戏
        authority?.let { authority ->
            val gameDetail = authority.gameDetail
            val token: AccessToken? = authority.accessToken
            // Builds the game address by appending the access token with urlParam, then joining
            // the other token, partner, party, service node and environment fields as '&' pairs.
            val gameUrl = gameDetail?.gamePartyGameUrl + gameDetail?.gamePartyGameUrl?.urlParam(
                "access_token",
                token?.accessToken ?: ""
            ) + "&open_id=" + token?.openId + "&refresh_token=" + token?.refreshToken + "&expire_at=" + token?.expireAt + "&partner_id=" + gameDetail?.partnerId + "&extra_id=" + authority.partyInfo?.gamePartyId + "&extra_type=" + "3" + "&service_node=" + token?.serviceNode + "&env=" + pinsViewModel.env

            //宽高比都不为0时按屏幕宽度和宽高比计算，否则使用H5高度
            val gamePartyHeight = if ((gameDetail?.gamePartyWidthRatio != null && gameDetail.gamePartyWidthRatio != 0) && (gameDetail?.gamePartyHeightRatio != null && gameDetail.gamePartyHeightRatio != 0)) {
        calculateHeightByRatio(
            ScreenUtils.getScreenWidth(),
            gameDetail?.gamePartyWidthRatio.intOrZero(),
            gameDetail?.gamePartyHeightRatio.intOrZero()
        )
            } else {
                // h5Height is in dp. If it reaches the screen height, the game gets the app height
                // minus the status bar. Otherwise it gets its own height, plus 20 dp when
                // needSafeDistance is set, matching the bottom margin added below.
                val height = gameDetail?.h5Height?.toFloat()
                if (SizeUtils.dpToPx(height.floatOrZero()) >= ScreenUtils.getScreenHeight()) {
                    ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight()
                } else if (gameDetail?.needSafeDistance == true) {
                    SizeUtils.dpToPx(height.floatOrZero()) + SizeUtils.dpToPx(20f)
                } else {
                    SizeUtils.dpToPx(height.floatOrZero())
                }
            }

            // Accepts only 3 or 6 hex digits, with no '#' prefix; anything else, or null, falls
            // back to defaultBackgroundColor.
            val backgroundColor = gameDetail?.webBackgroundColor?.takeIf {
                RegexUtils.isMatch(
                    hexColorRegex, it
                )
            } ?: defaultBackgroundColor

            binding.flGameView.setBackgroundColor(ColorUtils.parseColor(backgroundColor))

            gameWebFragment = WebViewFragment.newInstance(gameUrl, false, false)
            //设置高度
            binding.flGameView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = gamePartyHeight
            }
            //设置下边距
            if (gameDetail?.needSafeDistance == true) {
                binding.flGameView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = 20.dp2px()
                }
            }
            gameWebFragment?.let { gameFragment ->
                replaceChildFragment(gameFragment, R.id.fl_room_game)
                // The page background and touch listener are applied only after the page has
                // loaded.
                gameFragment.setLoadListener {
                    // 设置背景
                    gameFragment.setWebBackgroundColor(ColorUtils.parseColor(backgroundColor))
                    // While a finger is on the game page, canScroll is false so the surrounding
                    // container does not take the gesture; it is set back to true on UP or CANCEL.
                    gameFragment.webView.setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> mainViewModel.canScroll.updateValue(false)
                            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> mainViewModel.canScroll.updateValue(true)
                            else -> {}
                        }
                        // Returning false lets the WebView still handle every touch itself.
                        false
                    }
                }
            }

            //游戏曝光
            GameTrackUtils.trackRoomGameExposure(1, this.authority?.partyInfo?.gameId.longOrZero())
        }

        //房间信息同步
        syncGameRoomInfo()
    }

    /**
     * Each request uses GameRoomHelper's current room id. Results arrive later through the flows
     * collected in onViewCreated.
     */
    private fun syncGameRoomInfo() {
        viewModel.requestRoomInfo(GameRoomHelper.currentRoomId())
        viewModel.requestRoomDetail(GameRoomHelper.currentRoomId(), serialId)
        viewModel.requestRoomConfig()
    }

    /** 收起输入框 */
    fun hiddenKeyBoard() {
        // The collector for hideKeyboardFlow removes the input fragment; the emit waits until this
        // fragment is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.hideKeyboardFlow.emit(true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()

        //初始化背景
        binding.backgroundSwitcher.setFactory { createImageView() }
        // Shows the argument background, blurred, before any room data is loaded.
        binding.backgroundSwitcher.setImageBlur(WebpUtils.getWebpUrl_4_1(mBackgroundUrl, ChatHostHelper.getCommonPublicUrl2()))
        //设置轮播
        binding.bannerView.bindLifecycle(this)
        //设置监听
        binding.root.post {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
                        (binding.root.height - binding.flGameMsgList.bottom - 72.dp2px())
                val translationY = if (height > 0) -height.toFloat() else 0f
                binding.flGameMsgList.animate().setDuration(300L).translationY(translationY)
                insets
            }
        }
    }

    override fun getLayoutView(): Any = binding.root

    /** 背景切换 */
    private fun startBackgroundSwitch(backgroundStringList: List<String>) {
        // Waits switchInterval seconds, then advances to the next URL and starts itself again.
        // That forms a loop that stops only when the job is cancelled.
        backgroundJob = countDownCoroutines(
            switchInterval,
            scope = viewLifecycleOwner.lifecycleScope,
            onTick = { },
            onFinish = { throwable ->
                if (throwable !is CancellationException) {
                    // 每次切换背景时递增索引
                    backgroundIndex = (backgroundIndex + 1) % backgroundStringList.size
                    // 更新背景图
                    val url = backgroundStringList.getOrNull(backgroundIndex)
                    (url ?: "").setBackgroundImage()
                    // 倒计时结束后重新启动背景切换
                    startBackgroundSwitch(backgroundStringList)
                }
            })
    }

    /** 退出清空数据 */
    fun exitRoom() {

        // Whole seconds since initData; for example, 95,400 ms gives 95.
        val endingTime = (System.currentTimeMillis() - openedAt) / 1000
        GameShuTrackUtils.trackExitRoom(
            viewModel.gameId.value.toString(),
            viewModel.gamePartyId.value.toString(),
            endingTime.toInt()
        )

        //数据丢失
        needsRefresh = true
        //初始化背景
        binding.backgroundSwitcher.setImageBlur(WebpUtils.getWebpUrl_4_1(mBackgroundUrl, ChatHostHelper.getCommonPublicUrl2()))
        backgroundJob?.cancel()
        topFragment = null
        bottomFragment = null
        inputFragment = null
        msgFragment = null
        gameWebFragment = null
        binding.bannerView.hide()
        // Child fragment transactions need the fragment to be attached, so removal is skipped when
        // it is not.
        if (isAdded) {
            removeChildFragment(R.id.fl_room_top)
            removeChildFragment(R.id.fl_room_bottom)
            removeChildFragment(R.id.fl_room_msg)
            removeChildFragment(R.id.fl_room_input)
            removeChildFragment(R.id.fl_room_game)
            removeChildFragment(R.id.fl_room_input)
        }

        // Leaves the room, then releases the IM helper and posts GameEventRefreshMsg so listeners
        // refresh.
        GameRoomHelper.leaveRoom(GameRoomHelper.currentRoomId())

        GameRoomImHelper.release()

        //通知刷新
        XEventBus.post(GameEventRefreshMsg())
    }

    fun loadRoomInfo() {
        // Starts the chain authority, then setupGameRoom, then room info requests.
        viewModel.requestRoomAuthority(mGamePartyId.longOrZero())
    }

    /** 设置房间背景（轮播网址） */
    private fun List<String>?.setBackgroundImage() {
        // Null or empty lists leave the current background unchanged.
        if (this?.isNotEmpty() == true) {
            //选中的背景
            val currentUrl = getOrNull(backgroundIndex)
            (currentUrl ?: "").setBackgroundImage()

            // Rotation starts only with at least two URLs; a single URL stays fixed.
            if (this.size > 1) {
                startBackgroundSwitch(this)
            }
        }
    }

    /** 设置背景（一个） */
    fun String.setBackgroundImage() {
        // Skipped entirely on devices that fail the memory check, so the background stays as it
        // was.
        if (MemoryUtils.hasMemoryAboveDefault(binding.root.context)) {
            // Animation or image loading failures are swallowed so they cannot crash the room.
            runCatching {
                binding.backgroundSwitcher.setInAnimation(binding.root.context, R.anim.game_bg_in)
                binding.backgroundSwitcher.setOutAnimation(binding.root.context, R.anim.game_bg_out)
                binding.backgroundSwitcher.setImage(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops background rotation and blocks the guarded flow collectors while the screen is not
        // visible.
        backgroundJob?.cancel()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        binding.bannerView.release()
        resumed = true
        // Loads the room only on first entry or after exitRoom; returning from another screen
        // keeps the current room.
        if (needsRefresh) {
            loadRoomInfo()
            needsRefresh = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each authority rebuilds the room and then posts GameEventAuthoritySuccess for
            // listeners elsewhere.
            viewModel.authorityFlow.collectLatest {
                if (resumed) {
                    authority = it
                    setupGameRoom()
                    XEventBus.post(GameEventAuthoritySuccess())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.exitRoomFlow.collectLatest {
                if (resumed) {
                    exitRoom()
                }
            }
        }
        //展示输入框
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each emission creates a new input fragment, replacing any earlier one in
            // fl_room_input; missing ids become empty strings.
            viewModel.showInputFlow.collectLatest {
                if (resumed) {
                    val gameId = viewModel.gameId.value
                    val gamePartyId = viewModel.gamePartyId.value

                    inputFragment = GameRoomInputFragment.newInstance(
                        gameId ?: "", gamePartyId ?: ""
                    )
                    inputFragment?.let {
                        this@GameRoomFragment.replaceChildFragment(it, R.id.fl_room_input)
                    }
                }
            }
        }
        //移除输入框
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Unlike the other collectors, this one acts without checking resumed.
            viewModel.hideKeyboardFlow.collectLatest {
                this@GameRoomFragment.removeChildFragment(R.id.fl_room_input)
                inputFragment = null
            }
        }
        //房间Banner
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.bannerFlow.collectLatest { bean ->
                if (resumed) {
                    // A null banner bean gives an empty list instead of skipping the update.
                    val list: List<OperateActivityCarouselVO> =
                        bean?.operateActivityCarouselVOList ?: ArrayList()
                    binding.bannerView.setBannerData(list.toMutableList(), BaseAppBannerKeyBean.GAME_PARTY_INNER)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.roomInfoFlow.collectLatest { room ->
                room?.let { room ->
                    if (resumed) {
                        // The background list, interval and room entry are updated only while
                        // resumed. The ids and enter tracking below run for every non-null room.
                        backgroundUrls.clear()
                        room.backgroundUrls?.toMutableList()?.let { backgroundUrls.addAll(it) }
                        switchInterval = room.backgroundIntervalTime.intOrZero()
                        backgroundUrls.setBackgroundImage()
                        GameRoomHelper.enterRoom(GameRoomHelper.currentRoomId())
                    }
                    // Stores the ids that exitRoom's tracking and the input fragment read later.
                    viewModel.gameId.updateValue(room.gameId.toString())
                    viewModel.gamePartyId.updateValue(room.gamePartyId.toString())
                    GameShuTrackUtils.trackEnterRoom(
                        room.gameId.toString(), room.gamePartyId.toString()
                    )
                }
            }
        }

        viewModel.msgListVisible.observe(viewLifecycleOwner) {
            // Only an explicit false hides the list; true or null shows it.
            if (it == false) {
                binding.flGameMsgList.hide()
            } else {
                binding.flGameMsgList.show()
            }
        }
        viewModel.showUserInfo.observe(viewLifecycleOwner){
            showUserInfoDialog(it)
        }
    }

    /**
     * Most recent user info dialog, kept so a second one is not stacked on a visible one.
     */
    private var userInfoDialog: XDialogFragment?=null


    /** 展示用户信息弹窗 */
    private fun showUserInfoDialog(
        userInfo: ChatRoomUserInfoBean?
    ) {
    // Does nothing for null info, while a dialog is still visible, or when the fragment is
    // detached.
    if (userInfo == null) {
            return
        }
        if (userInfoDialog != null && userInfoDialog?.isVisible == true) {
            return
        }
         if(isAdded){
            userInfoDialog =
                flashService.showUserInfoDialog(userInfo)
            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            userInfoDialog?.showDialog(childFragmentManager.beginTransaction())}
    }

    private fun createImageView() = ImageView(binding.root.context)

    companion object {
        // Stores both values through argumentNullable delegates.
        fun newInstance(
            gamePartyId: Long, backgroundUrl: String
        ) = GameRoomFragment().apply {
            this.mGamePartyId = gamePartyId
            this.mBackgroundUrl = backgroundUrl
        }

        // Matches bare 6- or 3-digit hex colors; the web background color must match it to be
        // used.
        const val hexColorRegex = "^([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"

        // Fallback passed to ColorUtils.parseColor when the configured color is missing or does
        // not match.
        const val defaultBackgroundColor = "00000000"
    }
}
