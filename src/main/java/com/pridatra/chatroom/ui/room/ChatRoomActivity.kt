/*
 * Runs the chat room screen. The activity reads its launch extras (room id, room type, mic model,
 * minimize and mic flags) and fills fixed containers with fragments. onRoomTypeChanged swaps those
 * fragments between the audio layout (type 0) and the multi-game layout (type 2). In initData,
 * view-model LiveData and flows are wired to the screen's handlers, and the onEventMainThread
 * overloads route bus events to fragments, view models and the shared ChatRoomHelper singleton.
 * Room data enters through onRoomInfoLoaded, whose main block runs once under isDataLoaded.
 * Leaving always goes through leaveRoom or closeRoom down to exitRoom, which clears the global
 * room state before finish. Many effect handlers are gated by ChatRoomPinsRouter's countdown flag.
 */
package com.pridatra.chatroom.ui.room

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.isValid
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.component.ChatRoomComponentFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomBusinessFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomInputFragment
import com.pridatra.chatroom.ui.room.newuser.ChatRoomNewUserGuideFragment
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketRewardDialog
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMultiGameSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomMultiGameTopFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomDragonViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomRocketViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.game.api.helper.GameMultiHelper
import com.pridatra.game.api.vm.GamePinsViewModel
import com.pridatra.game.api.vm.SudGameViewModel
import hb.xrequest.launchTask
import kotlinx.coroutines.Job
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.FragmentUtils
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomProhibitBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.event.EventChatRoomAtUser
import com.pridatra.chatroom.api.constants.ChatRoomEntranceConstant
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.databinding.ChatroomActivityRoomBinding
import com.pridatra.chatroom.event.EventChatMsgLocal
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomRocketLaunchHelper
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.im.bean.ChatRoomLocalHostGuideBean
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuideToDetailDialog
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.game.api.router.GamePinsRouter
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.download.proxy.pag.ChatPagView
import hb.kotlin_extension.hide
import hb.kotlin_extension.orDefault
import hb.kotlin_extension.orZero
import hb.kotlin_extension.show
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import org.libpag.PAGView
import java.net.URLEncoder
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.hb.lib.base.extension.replaceFragment
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.FloatPermissionManager
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillPanelInfo
import com.pridatra.chatroom.api.bean.ChatRoomDragonProceedBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonResultUserBean
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeConfBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.helper.ChatRoomMiniServiceBean
import com.pridatra.chatroom.mini.ChatRoomMiniService
import com.pridatra.chatroom.ui.home.dialog.ChatRoomMemberApplySuccessDialog
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomChangeLoadingDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkSettingDialog
import com.pridatra.chatroom.ui.room.dialog.guide.ChatRoomNewUserGuideEditInfoDialog
import com.pridatra.chatroom.ui.room.dragon.ChatRoomDragonMiniFragment
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeCheckDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeResultDialog
import com.pridatra.chatroom.ui.room.float_.ChatRoomFloatFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomCarEffectFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomEffectFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.tribe.api.helper.TribeDialogHelper
import hb.download.proxy.ProxyController
import hb.download.proxy.ResourceProxy
import hb.kotlin_extension.gone
import hb.utils.ActivityUtils
import hb.utils.ScreenUtils
import hb.xstyle.xdialog.XDialog
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.kt.setSafeValue
import com.pridatra.chatroom.service.DebugService
import com.pridatra.chatroom.ui.room.dialog.ChatRoomDressDialog
import com.pridatra.chatroom.view.module.ChatFloatComponentView
import com.pridatra.game.api.event.GameEventRoomClose
import com.pridatra.tribe.api.helper.TribePinsHelper
import hb.common.helper.ServerTime
import hb.utils.BarUtils
import hb.utils.kvcache.KVCacheUtils
import kotlinx.coroutines.delay
import com.hb.lib.base.event.EventAppUpdate
import com.hb.lib.base.extension.addFragment
import com.hb.lib.base.extension.removeFragment
import com.hb.lib.base.extension.runIfAlive
import com.hb.lib.base.router.ARouterManager
import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.api.event.EventFirstCostClose
import com.pridatra.chatroom.api.event.EventFirstCostConfig
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.home.dialog.ChatRoomRoomMemberCallDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNewUserGuideDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNotSupportTypeDialog
import com.pridatra.chatroom.ui.room.over.ChatRoomOverActivity
import hb.kotlin_extension.safeInt
import hb.kotlin_extension.safeLong
import hb.logupload.XLogUpload
import hb.utils.GsonUtils
import kotlinx.coroutines.launch
import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.hb.lib.base.config.ChatRoomAppConfigInfo
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.gift.intf.OnGiftFailedListener
import com.hb.lib.gift.intf.OnGiftSendListener
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.event.EventGiftGuideTipsHidden
import com.pridatra.chatroom.event.EventHideChatMicManagerDialog
import com.pridatra.chatroom.event.EventHideChatOnlineUserDialog
import com.pridatra.common.api.bean.GiftSendTrackBean
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.message.api.event.MessageCloseSimpleActivityEvent
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.kotlin_extension.visible
import hb.xthread.XThreadPool
import java.util.PriorityQueue
import android.view.WindowManager
import com.pridatra.chatroom.api.event.EventChatroomMsgDan
import com.pridatra.chatroom.api.helper.ChatRoomBusinessQueueHelper
import com.pridatra.chatroom.api.helper.ChatRoomFirstCostCountdown
import com.pridatra.chatroom.event.EventContributionPoint
import com.pridatra.chatroom.utils.ChatRoomMicEmotionUtils
import com.pridatra.chatroom.utils.ChatRoomTrickGiftQueueManager
import com.pridatra.game.api.helper.GameSuperWinnerHelper
import hb.music.library.MusicDbHelper
import android.os.Bundle
import com.pridatra.chatroom.event.EventChatRoomShowBean
import kotlinx.coroutines.flow.collectLatest
import com.hb.lib.base.event.ChatTokenExpiredEvent
import com.hb.lib.base.event.LoginOutEvent
import com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftWinBean
import com.pridatra.chatroom.api.bean.EventChatRoomEnterFloat
import com.pridatra.chatroom.api.bean.EventPartyStatusBean
import com.pridatra.chatroom.api.event.EventChatRoomCoinRainStatusBean
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.event.ChatRoomGiftFloatEvent
import com.pridatra.chatroom.event.EventBackgroundUpdateBean
import com.pridatra.chatroom.event.EventBlindEffectsBean
import com.pridatra.chatroom.event.EventChatRoomGameBean
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.event.EventChatRoomInfoBean
import com.pridatra.chatroom.event.EventInviteMikeBean
import com.pridatra.chatroom.event.EventKickOutBean
import com.pridatra.chatroom.event.EventManagerListBean
import com.pridatra.chatroom.event.EventPartyHintBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.event.EventRocketLaunchReward
import com.pridatra.chatroom.event.EventRocketLevel
import com.pridatra.chatroom.event.EventRoleBean
import com.pridatra.chatroom.event.EventSeatListBean
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketLevelDialog
import com.pridatra.game.api.event.GameEventUpdateGameRecordUUid
import hb.xrequest.launchSafely
import com.hb.lib.base.bean.EventPlatFormBroadcastBean
import com.hb.lib.base.event.EventFunctionJump
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.update
import com.pridatra.chatroom.api.bean.ChatRoomHatRoundBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.bean.EventSendSurpriseGift
import com.pridatra.chatroom.api.event.EventCloseCoinRain
import com.pridatra.chatroom.api.event.EventHatStart
import com.pridatra.chatroom.event.ChatRoomEmotionChangeEvent
import com.pridatra.chatroom.event.EventBossSeatListBean
import com.pridatra.chatroom.event.EventBossSeatSuccess
import com.pridatra.chatroom.event.EventChatRoomChangeType
import com.pridatra.chatroom.event.EventChatRoomHatRequest
import com.pridatra.chatroom.event.EventChatRoomHatResult
import com.pridatra.chatroom.event.EventChatRoomOperate
import com.pridatra.chatroom.event.EventChatRoomSeatChange
import com.pridatra.chatroom.event.EventCloseBusinessDialog
import com.pridatra.chatroom.event.EventHatEnd
import com.pridatra.chatroom.event.EventIMRoomType
import com.pridatra.chatroom.event.EventMikeSuccessBean
import com.pridatra.chatroom.event.EventNewSeatListBean
import com.pridatra.chatroom.event.EventNewUserGiftSend
import com.pridatra.chatroom.event.EventRocketLaunchEffect
import com.pridatra.game.api.event.GameEventMultiTips
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.kotlin_extension.safeValue
import hb.utils.KeyboardUtils
import java.io.File
import org.json.JSONException
import com.hb.lib.base.event.BaseShowSendGiftDialogEvent
import com.hb.lib.base.event.BaseWealthLevelEquityChangeEvent
import com.hb.lib.base.event.ChatRoomShowDressDialogEvent
import com.pridatra.chatroom.api.bean.ChatRoomCloseDragonMainEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonEndEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonStarEvent
import com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeEndResultBean
import com.pridatra.chatroom.api.bean.ChatRoomUniversalBean
import com.pridatra.chatroom.api.event.ChatRoomBlessBagEndEvent
import com.pridatra.chatroom.api.event.ChatRoomLuckyBagRainListUpdateEvent
import com.pridatra.chatroom.api.event.ChatRoomMemberRoleChangeEvent
import com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim
import com.pridatra.chatroom.api.helper.ChatRoomCountdownHelper
import com.pridatra.chatroom.bean.ChatRoomRelationBindSuccess
import com.pridatra.chatroom.event.ChatRoomBlessBagResultEvent
import com.pridatra.chatroom.event.ChatRoomBlessBagStartEvent
import com.pridatra.chatroom.event.ChatRoomGiftDialogShowEvent
import com.pridatra.chatroom.event.ChatRoomPkMikeEndEvent
import com.pridatra.chatroom.event.ChatRoomPkMikeStartEvent
import com.pridatra.chatroom.event.ChatRoomShowDragonChallengeEvent
import com.pridatra.chatroom.event.ChatRoomShowDragonPublicityResultEvent
import com.pridatra.chatroom.event.ChatRoomShowDragonResultEvent
import com.pridatra.chatroom.event.EventChatRoomLevelChange
import com.pridatra.chatroom.event.EventDragonReward
import com.pridatra.chatroom.event.EventJoinDragon
import com.pridatra.chatroom.event.EventLaunchDragon
import com.pridatra.chatroom.event.EventShowNotice
import com.pridatra.chatroom.event.EventShowRoomDetail
import com.pridatra.chatroom.event.EventChatRoomLockBean
import com.pridatra.chatroom.event.EventShowSettingGuide
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNoticeDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkResultDialog
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuidePlaysDialog
import com.pridatra.chatroom.ui.room.dragon.ChatRoomDragonMainFragment
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengePublicityResultDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonEffectDialog
import hb.kotlin_extension.isActivityAlive

/**
 * Acts as the at-user target (onAtUser) and as a ChatRoomHelper listener. initViews registers it
 * with addChatRoomListener and onDestroy removes it, so onPartyStateChanged only reaches a live
 * screen.
 */
class ChatRoomActivity :
    ChatMVVMActivity<ChatRoomViewModel>(),
    OnAtUserListener,
    IChatRoomListener {
    /**
     * Set only by the type-2 branch of onRoomTypeChanged and nulled by the type-0 branch. The
     * trick-gift path reads it while the router's countdown flag is on, and skips it when it is
     * null or not yet added.
     */
    var multiGameSeatFragment: ChatRoomMultiGameSeatFragment? = null

    /**
     * Replaced by a fresh instance on each showMicSeatLayout call, so a reference kept elsewhere
     * goes stale after any seat-count change. Readers check isAdded before using it.
     */
    var micSeatFragment: ChatRoomMicSeatFragment? = null

    /**
     * Pending first-cost guide coroutine. Each newly loaded guide image cancels the previous job
     * before starting its own, so at most one delayed guide waits at a time.
     */
    var coroutineJob: Job? = null

    /**
     * The user card now shown. requestUserInfoDialog checks its visibility so a second tap does
     * not stack another card, and onDestroy dismisses and clears it.
     */
    var userInfoDialog: ChatRoomUserInfoDialog? = null

    /**
     * The room-type mismatch dialog. While it is added, checkChatTypeMismatch returns true at
     * once, without counting or showing another.
     */
    var tipDialog: ChatTipDialog? = null

    /**
     * Seeded from the "isOnMic" launch extra in initViews. It sets the mic manager's micOn state
     * and makes onRoomInfoLoaded pass mike status 2 instead of the helper's stored manage type.
     */
    var isFirstLoadDone = false

    /**
     * Set to true by the first logout or token-expiry event, so a later event of either kind does
     * not call leaveRoom again. The first-cost guide job also stops when it sees the flag set.
     */
    var isFirstEntry = false

    /**
     * Created once by showGiftDialog and reused by later openings. It is dismissed and nulled on a
     * wealth-level equity change and in onDestroy, so the next opening builds a new dialog.
     */
    var giftListDialog: ChatRoomGiftListDialog? = null

    /**
     * Guards the one-time block of onRoomInfoLoaded, which both the roomInfo LiveData and
     * initDataFlow feed. Confirming the type-mismatch dialog sets it back to false, so the next
     * room info is applied in full again.
     */
    var isDataLoaded = false

    @JvmField
    var rocketRewardDialog: ChatRoomRocketRewardDialog? = null

    /**
     * Rebuilt on each showGiftDialog call and attached to the reused dialog, so its send and
     * failure listeners always belong to the latest opening.
     */
    private var giftListHelper: GiftListHelper? = null

    /**
     * Wall-clock time of the last accepted leaveRoom call. A repeat within 1000 ms of it is
     * dropped.
     */
    private var lastCloseTime: Long = 0

    /**
     * Blessing-bag uuid whose result was last handled. A result event with the same uuid is
     * ignored, which filters back-to-back duplicates only.
     */
    var lastBlessUuid: Long = 0

    /**
     * Counts mismatch reports in checkChatTypeMismatch. It counts up to 3 and is then reset to 0,
     * whether or not a dialog was shown.
     */
    var chatTypeCheckCount = 0

    /**
     * 音频直播间顶部
     */
    var audioTopFragment: ChatRoomAudioTopFragment? = null

    var multiGameFragment: ChatRoomMultiGameFragment? = null

    var multiGameTopFragment: ChatRoomMultiGameTopFragment? = null

    /**
     * Inflated on first access. getLayoutId hands its root to the base activity, which is normally
     * that first access.
     */
    val binding by lazy { ChatroomActivityRoomBinding.inflate(layoutInflater) }
    /**
     * Added as a lifecycle observer in initViews and removed as the last step of onDestroy.
     */
    val bindingHelper by lazy { ChatRoomActivityBindingHelper(this, binding) }

    val bottomMenuFragment by lazy { ChatRoomBottomMenuFragment() }

    val msgFragment by lazy { ChatRoomMsgFragment.newInstance() }

    val floatFragment by lazy { ChatRoomFloatFragment.newInstance() }

    val inputFragment by lazy { ChatRoomInputFragment() }

    /**
     * The room id given to this fragment, and to the car-effect and business fragments below, is
     * the launch extra read once by joinRoomId.
     */
    val effectFragment by lazy { ChatRoomEffectFragment.newInstance(joinRoomId) }

    /**
     * 座驾进场
     */
    val carEffectFragment by lazy { ChatRoomCarEffectFragment.newInstance(joinRoomId) }

    /**
     * 业务
     */
    val businessFragment by lazy { ChatRoomBusinessFragment.newInstance(joinRoomId) }

    /**
     * 组件
     */
    val componentFragment by lazy { ChatRoomComponentFragment.newInstance() }

    /**
     * 新手引导
     */
    private val effectLazy by lazy { ChatRoomNewUserGuideFragment.newInstance() }

    /**
     * Rocket launches are queued here by the EventRocketLaunchBean handler, and onDestroy releases
     * it.
     */
    val rocketLaunchHelper by lazy { ChatRoomRocketLaunchHelper() }

    /**
     * Reads "keyChatroomFromWhere", or -1 when absent. roomSourceLazy below is this same Lazy
     * object, so getRoomSource reads the extra only once.
     */
    private val coinRainViewLazy = lazy { intent.getIntExtra("keyChatroomFromWhere", -1) }

    /**
     * Null when the launch intent carries no extra bean. onRoomInfoLoaded then skips
     * applyExtraBean, and getEnterScene falls back to 0.
     */
    val extraBean by lazy { ParcelableCompatUtils.getParcelableExtra(intent, ChatRoomPinsRouter.EXTRA_KEY, ChatRoomExtraBean::class.java) }

    /**
     * The custom JVM getter name keeps this delegated property's generated getter from clashing
     * with the public getGameMultiHelper() declared further down.
     */
    @get:JvmName("gameMultiHelperValue")
    private val gameMultiHelper by lazy { GameMultiHelper() }

    /**
     * 麦序管理
     */
    private val micManageViewModel by viewModels<ChatRoomMicManageViewModel>()

    /**
     * The viewModels delegate scopes these to the activity's ViewModelStore, so they survive
     * configuration changes and are cleared only when the activity finishes.
     */
    val rocketViewModel by viewModels<ChatRoomRocketViewModel>()
    val gamePinsViewModel by viewModels<GamePinsViewModel>()

    private val sudGameViewModel by viewModels<SudGameViewModel>()

    val dragonViewModel by viewModels<ChatRoomDragonViewModel>()

    val relationViewModel by viewModels<ChatRoomRelationViewModel>()

    private val joinRoomId by lazy {
        // Room id from "keyJoinRoomId", or 0 when missing. It keys the room requests, fragment
        // factories, tracking and helper calls throughout this screen.
        intent.getLongExtra("keyJoinRoomId", 0)
    }

    /**
     * 是否是从迷你窗口进入的
     */
    val fromMicEntry by lazy {
        // When true (entry from the minimized window), initViews restores mute and video state
        // from the intent and skips restoring the last room state and fetching an RTC token.
        intent.getBooleanExtra("isFromMinimize", false)
    }

    private val endPoint by lazy {
        // Passed to getRtcToken on a fresh entry. DEFAULT_END_POINT (2) is used when the extra is
        // absent.
        intent.getIntExtra("endPoint", DEFAULT_END_POINT)
    }

    /**
     * Room type taken from the first room info and from each EventChatRoomChangeType. It stays -1
     * until one of them arrives.
     */
    var roomType2 = -1

    private var hasSubUuid = true

    /**
     * Set to true by a room-type switch. Its observer in initData shows the change-loading dialog
     * and sets it back to false, and a false value does nothing.
     */
    val booleanLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the "isMute" extra (true when absent) on entry from the minimized window, and seeds
     * muteLiveData2 with it.
     */
    private var isAudioMode = true

    /**
     * Background effect id and image url, taken from the first room info and replaced by
     * EventBackgroundUpdateBean. onRoomTypeChanged reuses the url when the room goes back to the
     * audio type.
     */
    var backgroundEffectsId: String = ""

    var backgroundUrl = ""

    private val proxyController by lazy { ChatRoomHttp.createProxyController() }

    val resourceProxy by lazy { ChatRoomHttp.createResourceProxy() }

    val subProtocol by lazy { ChatRoomHttp.createSubProtocol() }

    val tribeDialogHelper by lazy { ChatRoomHttp.createTribeDialogHelper(this) }

    /**
     * The JVM getter is renamed for the same clash reason, here with the public getRoomType()
     * below.
     */
    @get:JvmName("roomTypeValue")
    private val roomType by lazy { intent.getIntExtra("type", 0) }

    private val micCountLimit by lazy {
        // The "micModel" extra, or 0 when absent. initData passes it to onRoomTypeChanged as the
        // seat theme, and the roomTypeFlow handler falls back to it while no theme has been
        // stored.
        intent.getIntExtra("micModel", 0)
    }

    /**
     * Glide target for the new-user first-cost guide image. The loaded drawable is not displayed;
     * its arrival only schedules the guide overlay beside the top bar's first-cost icon.
     */
    private val guideCustomTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            coroutineJob?.cancel()
            // launchTask runs in lifecycleScope, so the delay and the guide are dropped when the
            // activity is destroyed.
            coroutineJob = lifecycleScope.launchTask({
                // Skip once the room is being left after logout or token expiry. The check is
                // repeated after the delay because the flag can change during the wait.
                if (isFirstEntry) return@launchTask
                ChatRoomUtils.delay(1200)
                if (isFirstEntry) return@launchTask
                // The icon's position is read only after the 1200 ms delay, once layout has
                // settled. The guide view is then shifted relative to the icon's global top-left
                // corner.
                val bounds = Rect()
                binding.topInfo.sivFirstCost.getGlobalVisibleRect(bounds)
                val guide = ChatRoomGuideViewHelper(this@ChatRoomActivity)
                    .addView(
                        viewId = R.layout.chatroom_first_cost_guide,
                        bindView = { rootView, view ->
                            rootView.takeIf { it is ChatRoomGuideChain }
                                ?.let { it as ChatRoomGuideChain }
                                ?.apply {
                                    // Only a root that is a ChatRoomGuideChain gets the tap
                                    // listener. Any other root type leaves the guide without one.
                                    setOnGuideListener(
                                        object : ChatRoomGuideChain.OnGuideListener {
                                            // A tap on the guide opens the first-cost win fragment
                                            // under a fixed tag. The no-reminder callback does
                                            // nothing.
                                            override fun onTap() {
                                                FirstCostWinFragment.newInstance()
                                                    .show(
                                                        supportFragmentManager,
                                                        "FirstCostWinFragment"
                                                    )
                                            }

                                            override fun onNoReminder() {}
                                        })
                                }
                            view?.apply {
                                // Worked example at density 3: 14.5dp is about 43 px and 8dp is 24
                                // px, so an icon whose visible rect starts at (300, 120) places
                                // the guide at about (343, 144).
                                translationX = bounds.left + dpToPx(
                                    14.5F,
                                    this@ChatRoomActivity
                                ).toFloat()
                                translationY =
                                    bounds.top + dpToPx(
                                        8f,
                                        this@ChatRoomActivity
                                    ).toFloat()
                            }
                        })
                    .tapAnywhere(tapReturnTrue = true)
                    .build()
                guide.show(this@ChatRoomActivity)
            })
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Loads the room background bitmap into ivBgImage. When Glide clears the load, the default
     * drawable is put back so the view stops showing a bitmap Glide may reuse.
     */
    private val backgroundImageTarget = object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
            binding.ivBgImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@ChatRoomActivity,
                    R.drawable.chatroom_bg_default
                )
            )
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Only a bitmap that passes isValid replaces the current image. Otherwise the view
            // keeps whatever it showed before.
            resource.takeIf { it.isValid() }?.let { bitmap ->
                binding.ivBgImage.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * 448dp in pixels. It is the bottom margin given to the float-fragment container v1 while the
     * gift dialog is showing.
     */
    private val contentPaddingPx by lazy { dpToPx(448, getContext()) }

    /**
     * Last PK state passed to onPkStateChanged. State 1 also plays the PK start animation.
     */
    var stateCode = 0

    var pendingFlag = false

    /**
     * 接收到房间信息
     */
    private fun onRoomInfoLoaded(bean: ChatRoomInfoBean?) {
        // 只有第一次获取房间数据的时候才会执行
        if (bean != null && !isDataLoaded) {
            // This block runs only for a non-null bean before isDataLoaded is set. Later emissions
            // from roomInfo or initDataFlow therefore do not restart timers, guides or the
            // requests below; only the trailing launchRequest runs on every call.
            roomType2 = bean.type.orZero()
            backgroundUrl = bean.backgroundUrl ?: ""
            backgroundEffectsId = bean.backgroundEffectsId ?: ""
            // The local roomType shadows the launch-extra property: 8 seats map to 2 and any other
            // seat count to 1, and the value goes to initMsgRoom.
            val roomType = if (viewModel.getMaxSeatCount() == 8) 2 else 1
            ThinkingDataGlobalValue.setPartyId(bean.partyId.orDefault())
            ThinkingDataGlobalValue.setRoomType(bean.type.orZero())
            ThinkingDataGlobalValue.setGameId(bean.gameId.orDefault())
            ThinkingDataGlobalValue.setMicModel(bean.micModel.orZero())
            // Lock state is 1 only when isLock is true. False and null both give 2.
            ThinkingDataGlobalValue.setLockState(if (bean.isLock == true) 1 else 2)

            viewModel.initMsgRoom(joinRoomId, roomType)
            viewModel.ownerUuid.updateValue(bean.userUuid ?: "")
            ChatRoomHelper.getInstance().ownerUuid = bean.userUuid ?: ""
            // Role 2 marks the current account as a room manager in the shared helper. Any other
            // role clears that mark.
            ChatRoomHelper.getInstance().setManager(AccountHelper.getAccountUuid(), bean.currentUserRole == 2)

            // The background image is loaded only when a url exists and free memory is above the
            // configured floor. Its effect id is passed only for type 0 rooms, so other types get
            // the still image alone.
            if (StringUtils.isNotEmpty(backgroundUrl) && MemoryUtils.hasEnoughMemory(
                    this@ChatRoomActivity,
                    AppConfigHelper.getConfig().chatRoomBackgroundLowLimit
                )
            ) {
                // 内存充足
                loadRoomBackground(
                    backgroundUrl, if (bean.type == 0)
                        backgroundEffectsId
                    else ""
                )
            } else {
                showDefaultBackground()
            }

            viewModel.loadRoomSettings()

            // The rocket view model is keyed by the helper's room id, which is set before this
            // runs.
            val recordInfoBean = rocketViewModel
            recordInfoBean.setRoomId(ChatRoomHelper.getInstance().getRoomId().toString())

            viewModel.loadRoomEvents()

            val chatRoomTimeHelper = ChatRoomTimeHelper

            // hasEnteredRoom false means this is a new entry rather than a return to a room
            // already joined. Only then are the stay timer, heartbeat, join marks, close type 1
            // and the host and new-user guides started.
            if (!viewModel.hasEnteredRoom) {
                // Tracking status 2 for a rejoin, 1 for a first join.
                val popxStatus =
                    if (ChatRoomHelper.getInstance().isRejoin()) 2 else 1
                chatRoomTimeHelper.setChatInfo(
                    joinRoomId.toString(),
                    popxStatus,
                    ThinkingDataGlobalValue.getTrackSource()
                )
                chatRoomTimeHelper.startCountdown()
                chatRoomTimeHelper.startHeart()
                ChatRoomHelper.getInstance().markRoomJoined(joinRoomId)
                viewModel.setCloseType(1)
                ChatRoomHelper.getInstance().onRoomJoined()
                // Hosts get three local guide lines in the message list (notice, dress, room
                // level), each a JSON title plus scheme posted under the "local_host_guide" tag.
                if (viewModel.isHost.value == true) {
                    // 主播引导
                    val noticeTitle = getString(hb.hwsj.module_str.R.string.IZ)
                    val noticeJson = Gson().toJson(
                        ChatRoomLocalHostGuideBean(noticeTitle, "m=chatroom&a=noticeDialog")
                    )
                    XEventBus.post(EventChatMsgLocal("local_host_guide", noticeJson))
                    val dressTitle = getString(hb.hwsj.module_str.R.string.JZ)
                    val dressJson = Gson().toJson(
                        ChatRoomLocalHostGuideBean(dressTitle, "m=chatroom&a=dressDialog")
                    )
                    XEventBus.post(EventChatMsgLocal("local_host_guide", dressJson))
                    val levelTitle = getString(hb.hwsj.module_str.R.string.KZ)
                    // The room-level H5 url is URL-encoded before it is appended after "ul=", so
                    // its own '&' and '=' do not split the outer scheme's parameters.
                    val levelScheme = "m=wap&a=url&hide_nav=1&ul=" + URLEncoder.encode(
                        UrlH5.getRoomLevelUrl(ChatRoomHelper.getInstance().getRoomId(), 3), "UTF-8"
                    )
                    val levelJson = Gson().toJson(ChatRoomLocalHostGuideBean(levelTitle, levelScheme))
                    XEventBus.post(EventChatMsgLocal("local_host_guide", levelJson))
                }
                val chatRoomPoJoRouter = ChatRoomPinsRouter
                // The host's guide-to-detail dialog is shown once per home-visible flag. The flag
                // is cleared right after, so later entries do not show it again.
                if (chatRoomPoJoRouter.isHomeVisible()) {
                    if (viewModel.isHost.value == true) {
                        ChatRoomHostGuideToDetailDialog.newInstance()
                            .showDialog(supportFragmentManager.beginTransaction())
                        chatRoomPoJoRouter.setHomeVisible(false)
                    }
                }
                // New users with the guide switch on, whose guide state is not 1, get the first
                // configured entry's guideTitle image loaded. Its arrival in guideCustomTarget
                // schedules the first-cost guide.
                if (bean.isNewPeople && ChatRoomKVUtils.isNewUserGuideOn()) {
                    val receiveState = viewModel.newUserGuideState.value
                    if (receiveState == null || receiveState != 1) {
                        val manuals = TextConfigHelper.chatPartyNewPeopleEntryPop
                        manuals?.let {
                            manuals.let {
                                var guideBean = manuals.firstOrNull()
                                guideBean?.let {
                                    val guideTitle = guideBean?.guideTitle
                                    if (guideTitle != null && !TextUtils.isEmpty(guideTitle)) {
                                        Glide.with(this)
                                            .load(
                                                ChatWebpUtil.getWebpUrl(
                                                    guideTitle,
                                                    "COMMON_PUBLIC"
                                                )
                                            )
                                            .into(guideCustomTarget)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            val extra = extraBean
            extra?.let {
                viewModel.applyExtraBean(extra)
            }

            // The detail request goes out after the extra bean is applied, so the view model has
            // those values in hand first.
            viewModel.loadRoomDetail()

            // While the router's countdown flag is on, seats, online users, dragon info and
            // activities are not loaded here.
            if (!ChatRoomPinsRouter.isCountdownActive()) {
                viewModel.loadMicSeats()
                viewModel.loadOnlineUsers(false)
                dragonViewModel.loadDragonInfo()
                viewModel.loadRoomActivities()
            }
            // 获取禁麦状态
            viewModel.requestProhibitState(AccountHelper.getAccountUuid()) { onProhibitMikeResult(it) }
            viewModel.getChatBlockState().updateValue(bean.isProhibitChat)
            // Mike status is 2 when the launch intent said the user was on mic. Otherwise the
            // helper's stored manage type is used.
            micManageViewModel.changeMikeStatus(if (isFirstLoadDone) 2 else ChatRoomHelper.getInstance().getMicManageType())
            viewModel.isFakeRoom.updateValue(bean.isFake)
            viewModel.loadOwnerInfo(bean.userUuid ?: "")
            viewModel.loadRoomExtras()
            relationViewModel.requestRelationInvitePop()

            // 首次加载完成
            isDataLoaded = true

            // Asks for the super-winner game state of this room. The boolean argument is true only
            // when the view model's game scene is 1.
            GamePinsRouter.getService().requestSuperWinnerActiveGame(joinRoomId, 1, false, viewModel.getGameScene() == 1, null, null)
            lifecycleScope.launchRequest {
            }

            // An operate action carried by the launch intent (for example "giftPanel") runs once,
            // after the first room data is in.
            val operate = getIntent().getStringExtra("operate") ?: ""
            val url = getIntent().getStringExtra("url") ?: ""
            handleOperate(operate, url)
        }
        lifecycleScope.launchRequest {
        }
    }

    /**
     * 公屏@用户
     */
    private fun onAtUserEvent(user: EventChatRoomAtUser) {
        // Puts the tapped user's uuid and name into the input fragment as an @ mention. Callers
        // reach this 150 ms after the bus event.
        inputFragment.atUser(user.userUuid, user.userName)
    }

    /**
     * 获取麦位设置结果 - 接收禁麦信息
     */
    private fun onProhibitMikeResult(input: ChatRoomProhibitBean) {
        // A null prohibit flag counts as not prohibited.
        viewModel.prohibitMike.updateValue(input.isProhibitMike ?: false)
    }

    /**
     * 打开房间网页
     */
    private fun openRankPage(activity: Activity) {
        // Opens the room rank H5 page for the anchor and room id in a web view.
        ChatXWeb.open(
            this,
            UrlH5.getRoomRankUrl(viewModel.getAnchorId(), ChatRoomHelper.getInstance().getRoomId(), 3, 2),
            true,
            true
        )
    }

    /**
     * 接收消息
     */
    private fun showMessage(message: String) {
        onMessageReceived(message)
    }

    private fun onRoomModeChanged(changed: Boolean?) {
        // Always switches to the audio layout and reloads the audio room data, whatever the
        // changed value is.
        refreshRoomMode(false, true)
    }

    /**
     * 播放连麦PK开始动效，播完移除
     */
    private fun playPkStartAnim() {
        // A full-screen PAG view is added over the room and removed in onAnimationEnd.
        // bindLifecycle ties its playback to this activity.
        val view = ChatPagView(this)
        binding.root.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        view.setPagPathAssets("pag/chatroom_mike_pk_start.pag")
        view.bindLifecycle(this)
        view.setScaleMode(3)
        view.prepare()
        view.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView?) {
            }

            override fun onAnimationEnd(pagView: PAGView?) {
                binding.root.removeView(view)
            }

            override fun onAnimationCancel(pagView: PAGView?) {
            }

            override fun onAnimationRepeat(pagView: PAGView?) {
            }

            override fun onAnimationUpdate(pagView: PAGView?) {
            }
        })
        view.play()
    }

    private fun onShowTips(show: Boolean) {
        // Only a true value shows the tips view. Its close listener hides it again, and false does
        // nothing.
        if (show) {
            binding.viewTips.showTips()
            binding.viewTips.setCloseListener {
                binding.viewTips.hide()
            }
        }
    }

    private fun showTipsToast(s: String) {
        // Empty messages are not toasted.
        if (StringUtils.isNotEmpty(s)) {
            TimoToast.show(s)
        }
    }

    /**
     * 收到送礼消息：连击展示、飘屏与飞礼物动画
     */
    private fun onCombo(giftBean: GiftBean?) {
        // The combo counter is shown only for combo gifts that are not the last of their run. Its
        // end callback marks the combo finished in the view model.
        if (giftBean != null && giftBean.isCombo_2 && !giftBean.isLastCombo()) {
            bindingHelper.getComboGiftHelper().showCombo(giftBean) {
                onComboEnd()
            }

            // Tracking source 0 is reported as 3. Total value is price × num, for example "10" × 5
            // = 50.0.
            val sourceType = if (giftBean.serviceGiftSource == 0)
                3
            else
                giftBean.serviceGiftSource
            CommonShuTrackUtils.trackGiftSend(
                sourceType, giftBean.uuid ?: "",
                giftBean.giftReceiverUuid ?: "",
                giftBean.num, giftBean.price ?: "",
                (StringUtils.parseFloat(giftBean.price) * giftBean.num).toString()
            )
        }
        // Inside this branch the gift is never blind, so count is num times the receiver count.
        // For example, 3 gifts to 2 receivers fly as 6.
        if (giftBean != null && !giftBean.isBlindGift) {
            // The float fragment is fed only after it is attached and while the countdown flag is
            // off.
            if (floatFragment.isAdded && !ChatRoomPinsRouter.isCountdownActive()) {
                val fragment = floatFragment
                fragment.addGiftFloat(giftBean)
            }
            val list = giftBean.giftReceiverUuidList()
            val count = if (giftBean.isBlindGift) giftBean.num else giftBean.num * list.size
            refreshMyInfo(AccountHelper.getAccountUuid())
            val pair = ChatRoomFlyGiftHelper.startPoint
            // No fly animation runs until a start point has been recorded in
            // ChatRoomFlyGiftHelper.
            if (pair != null) {
                binding.viewFlyGift.startFly(
                    pair.first,
                    pair.second,
                    giftBean.icon ?: "",
                    list,
                    count,
                    list.size
                )
            }
        }
    }

    private fun onComboEnd() {
        viewModel.setComboFinished(true)
    }

    /**
     * 打开输入框
     */
    private fun onShowInput(s: String) {
        val inputFragment = inputFragment
        // The input fragment is added to container j1. The message area then either collapses the
        // seat container (countdown mode) or pins its top to the parent so it can grow.
        FragmentUtils.addFragment(this, R.id.j1, inputFragment)
        if (ChatRoomPinsRouter.isCountdownActive()) {
            updateMicSeatLayout(false)
        } else {
            val params = binding.layoutMsg.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            binding.layoutMsg.layoutParams = params
        }
    }

    /**
     * 关闭输入框
     */
    private fun onHideInput(hide: Boolean?) {
        FragmentUtils.removeFragment(this, inputFragment)
        // Slides the message layout back to translationY 0 over 200 ms.
        val set = AnimatorSet()
        set.duration = 200L
        val list = ArrayList<Animator>()
        list.add(ObjectAnimator.ofFloat(binding.layoutMsg, "translationY", 0.0f))
        set.playTogether(list)
        set.start()
        // In countdown mode the seat container gets its 128dp height back. Otherwise the message
        // area is re-anchored below r1, and its parent-top constraint is unset first so the two do
        // not conflict.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            updateMicSeatLayout(true)
        } else {
            val params = binding.layoutMsg.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = R.id.r1
            binding.layoutMsg.layoutParams = params
        }
        binding.viewBgMsg.hide()
    }

    /**
     * 直播间夺宝游戏数据
     */
    private fun onPinsDataReceived(hashMap: HashMap<String, String>) {
        // A missing "id" key loads an empty game id.
        gamePinsViewModel.loadGameDetail(hashMap["id"] ?: "", 1)
    }

    private fun onUserInfoClick(bean: ChatRoomUserInfoBean) {
        showUserCard(bean)
    }

    private fun onShowSendDialog(show: Boolean?) {
        showGiftDialog(null, false)
    }

    private fun onActPanelBan(ban: ChatRoomActPanelBan?) {
        // The panel data is always refreshed, but the view is shown and the message list scrolled
        // only when it was not already visible.
        if (ban != null) {
            binding.viewFloat.setData(this, ban)
            if (binding.viewFloat.visibility != View.VISIBLE) {
                binding.viewFloat.show()
                scheduleScrollToBottom()
            }
        }
    }

    private fun showNewUserGuideEditInfoDialog(bean: MinePartyGuideInfoBean) {
        // Shown through a new transaction under a fixed tag.
        ChatRoomNewUserGuideEditInfoDialog.newInstance(bean)
            .show(supportFragmentManager.beginTransaction(), "ChatRoomNewUserGuideEditInfoDialog")
    }

    private fun showFloatPermissionDialog(act: Activity) {
        // Asks for overlay permission on the given activity. Opening sends the user to the
        // permission flow, and canceling only closes the dialog.
        XDialog.builder(act)
            .title(hb.hwsj.module_str.R.string.float_permission_title)
            .content(hb.hwsj.module_str.R.string.float_permission_content)
            .positiveButton(hb.hwsj.module_str.R.string.float_permission_open) { dialog, _ ->
                dialog.dismiss()
                FloatPermissionManager.requestPermission(this)
            }
            .negativeButton(hb.hwsj.module_str.R.string.float_permission_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showDragonChallengeCheckDialog(pair: Pair<String, String>) {
        // The pair is (challenge uuid, family uuid).
        ChatRoomDragonChallengeCheckDialog.newInstance(pair.first, pair.second, null)
            .showDialog(supportFragmentManager.beginTransaction())
    }

    private fun showDragonChallengeResultDialog(bean: ChatRoomDragonResultUserBean?) {
        // Requires a non-null bean; a null one throws here.
        ChatRoomDragonChallengeResultDialog.newInstance(bean!!)
            .showDialog(supportFragmentManager.beginTransaction())
    }

    private fun showDragonMiniFragment(info: ChatRoomDragonKillPanelInfo?) {
        // A new mini panel replaces the old one in fl_dragon_mini for each non-null info.
        if (info != null) {
            replaceFragment(ChatRoomDragonMiniFragment.newInstance(info), R.id.fl_dragon_mini)
        }
    }

    private fun startDragonChallenge(bean: ChatRoomDragonProceedBean?) {
        // Both uuids must be positive. A null bean gives 0 through orZero and is skipped.
        if (bean?.challengeUuid.orZero() > 0L && bean?.familyUuid.orZero() > 0L) {
            ChatRoomHelper.getInstance().setDragonChallengeUuid(bean?.challengeUuid.orZero())
            ChatRoomHelper.getInstance().setDragonFamilyUuid(bean?.familyUuid.orZero())
            dragonViewModel.fetchChallengeInfo(bean?.challengeUuid.orZero(), bean?.familyUuid.orZero())
        }
    }

    private fun onTribeCode(pair: Pair<String, String>) {
        handleTribeCode(pair.first, pair.second)
    }

    private fun applyThemeActConfig(bean: ChatRoomThemeActConfigBean?) {
        if (bean != null) {
            // The theme background effect plays only with a url and enough memory. The start
            // effect below is handled independently of it.
            if (StringUtils.isNotEmpty(bean.backgroundUrl ?: "")
                && MemoryUtils.hasEnoughMemory(this, AppConfigHelper.getConfig().chatRoomBackgroundLowLimit)
            ) {
                playEffect(
                    ChatWebpUtil.getWebpUrl(bean.backgroundUrl ?: "", "COMMON_PUBLIC"),
                    bean.backgroundEffectsId
                )
            }
            // While the room is restoring, the one-time start effect is not played.
            if (ChatRoomPinsRouter.isRoomRestoring()) {
                return
            }
            // The start effect of an activity is played only once
            if (ChatRoomHelper.getInstance().getThemeActUuid() == (bean.actUuid ?: "")) {
                return
            }
            // The effect view is added hidden. The act uuid is stored only once playback really
            // starts, so an effect whose file is not cached is tried again next time.
            if (StringUtils.isNotEmpty(bean.startEffectId ?: "")) {
                val view = ChatPagView(this)
                binding.root.addView(view)
                view.gone()
                view.addListener(object : PAGView.PAGViewListener {
                    override fun onAnimationStart(pagView: PAGView?) {
                        view.visibility = View.VISIBLE
                        ChatRoomHelper.getInstance().setThemeActUuid(bean.actUuid ?: "")
                    }

                    override fun onAnimationEnd(pagView: PAGView?) {
                        binding.root.removeView(view)
                    }

                    override fun onAnimationCancel(pagView: PAGView?) {}
                    override fun onAnimationRepeat(pagView: PAGView?) {}
                    override fun onAnimationUpdate(pagView: PAGView?) {}
                })
                // Playback needs the effect file already in the resource cache. Without a local
                // path nothing is played and the view stays hidden.
                resourceProxy.getBeanCache()[bean.startEffectId ?: ""]?.localPath?.let {
                    view.setPagPath(it)
                    view.play()
                }
            }
        }
    }

    private fun showMemberApplySuccessDialog() {
        ChatRoomMemberApplySuccessDialog.newInstance().showDialog(supportFragmentManager.beginTransaction())
    }

    private fun showPkSettingDialog(bean: ChatRoomPkMikeConfBean?) {
        if (bean != null) {
            ChatRoomPkSettingDialog.newInstance(bean).showDialog(supportFragmentManager.beginTransaction())
        }
    }

    private fun startMikePk(bean: ChatRoomMikePkInfoBean?) {
        if (bean != null) {
            // Starts the PK countdown from the PK uuid and its end time.
            getViewModel().startPkCountdown(bean.pkUuid, bean.endTime)
        }
    }

    private fun minimizeRoom(url: String) {
        // Any other minimized window is stopped first, so only this room's mini window exists.
        if (MessagePinsRouter.getMinimizeWindowService().isMinimizeWindow()) {
            MessagePinsRouter.getMinimizeWindowService().stopMinimizeWindow()
        }
        // The minimizing flag is set before the snapshot, so listeners reacting to it see the room
        // as minimizing.
        ChatRoomPinsRouter.setMinimizing(true)
        val roomId = joinRoomId
        val coverUrl = getViewModel().getRoomInfo().value?.coverUrl ?: ""
        val isMute = getViewModel().getMuteState().value ?: false
        val isSpeakerMute = getViewModel().getSpeakerMuteState().value ?: false
        val isOnMic = getViewModel().getOnMicState().value ?: false
        val roomTitle = getViewModel().getRoomTitle().value ?: ""
        val roomMode = getViewModel().getRoomMode()
        val roomTag = getViewModel().getRoomTag()
        // The game-playing state must already hold a value; a null value throws here.
        val isGamePlaying = getViewModel().getGamePlayingState().value!!
        val bean = ChatRoomMiniServiceBean(
            roomId, coverUrl, isMute, isSpeakerMute, isOnMic, roomTitle, roomMode, roomTag, false,
            isGamePlaying
        )
        // The gift dialog is dismissed before the mini service starts, so it is not left open
        // behind the window.
        if (getViewModel().isGiftDialogShowing()) {
            getViewModel().dismissGiftDialog()
        }
        ChatRoomHelper.getInstance().startMiniService(this, bean)
        GamePinsRouter.isGameShowing = false
        // An optional url is opened from whatever activity is on top once the room is minimized.
        if (StringUtils.isNotEmpty(url)) {
            RouterLaunch.launch(ActivityUtils.getTopActivity(), url)
        }
    }

    private fun showChangeLoadingDialog(show: Boolean) {
        // After the loading dialog is shown, the trigger LiveData is set back to false.
        if (show) {
            ChatRoomChangeLoadingDialog.newInstance().showDialog(supportFragmentManager.beginTransaction())
            booleanLiveData.safeSetValue(false)
        }
    }

    private fun alignFloatViewWithTop() {
        val location = IntArray(2)
        binding.layoutTop.getLocationOnScreen(location)
        // Example for LTR: screen width 1080, float view 150 px and 10dp = 30 px give x = 1080 −
        // 180 = 900. In RTL, x is just 10dp from the left edge.
        val x = if (LayoutDirectionUtil.isRtl()) 10.dpToPx()
        else ScreenUtils.getScreenWidth() - (binding.floatView.width + 10.dpToPx())
        val y = location[1]
        binding.floatView.moveTo(x, y)
    }

    private fun alignFloatViewBelowRoomInfo() {
        val location = IntArray(2)
        binding.layoutRoomInfo.getLocationOnScreen(location)
        val x = if (LayoutDirectionUtil.isRtl()) 10.dpToPx()
        else ScreenUtils.getScreenWidth() - (binding.floatView.width + 10.dpToPx())
        // The float view sits 12dp below the room info block. For example, top 100 + height 200 +
        // 36 px = y 336.
        val y = binding.layoutRoomInfo.height + location[1] + 12.dpToPx()
        binding.floatView.moveTo(x, y)
    }

    private fun onNewUserGuideEvent() {
        checkNewUserGuide()
    }

    private fun updateSubUuid(subUuid: String) {
        ChatRoomHelper.getInstance().setSubUuid(subUuid)
    }

    private fun resetBottomMenu() {
        // The menu is collapsed before it is refreshed, so the refresh draws the collapsed state.
        getViewModel().setBottomExpanded(false)
        getViewModel().refreshBottomMenu()
    }

    private fun reopenGiftDialog() {
        // Only a dialog already showing is rebuilt. The panel is destroyed first and then reopened
        // with the send click pending.
        if (getViewModel().isGiftDialogShowing()) {
            bindingHelper.getGiftPanel().onDestroy()
            showGiftDialog(null, true)
        }
    }

    private fun trackEnter() {
        ChatRoomTrackHelper.trackRoomEnter()
        // The entry is tracked and the combo gift record is sent together.
        getViewModel().recordComboSendGift()
    }

    private fun showFragmentInTransaction(transaction: FragmentTransaction) {
        giftListDialog?.showDialog(transaction)
    }

    private fun showUserInfoDialog(bean: ChatRoomUserInfoBean) {
        // Mode 1 card. The reference is kept so requestUserInfoDialog and onDestroy can reach it.
        val dialog = ChatRoomUserInfoDialog.newInstance(bean, 1)
        userInfoDialog = dialog
        dialog.dialog?.setOnDismissListener {
            userInfoDialog?.dialog?.setOnDismissListener(null)
            userInfoDialog = null
        }
        userInfoDialog?.showDialog(supportFragmentManager.beginTransaction())
    }

    override fun getLayoutId(): Any {
        // The base activity gets the inflated root view rather than a layout id, which is why the
        // return type is Any.
        return binding.root
    }

    /** The room hears its IM events and its panels' events (its onEventMainThread handlers) on the app's event bus. */
    override fun isRegisterEventBus(): Boolean = true

    /** The room draws its own top bar (name, members, close): no base toolbar above it. */
    override fun isTitleBarHidden(): Boolean = true

    override fun isImmersive(): Boolean {
        return true
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * getRoomType reads the "type" extra once. 0 means an audio room, 2 a multi-game room, and
     * other values show the unsupported dialog.
     */
    private val roomTypeLazy: Lazy<Int> = lazy { roomType }

    fun getRoomType(): Int {
        return roomTypeLazy.value
    }

    private val roomSourceLazy: Lazy<Int> = coinRainViewLazy

    fun getRoomSource(): Int {
        return roomSourceLazy.value
    }

    private val roomModeLazy: Lazy<Int> = lazy { micCountLimit }

    fun getRoomMode(): Int {
        return roomModeLazy.value
    }

    override fun initViews() {
        // Global room state is set before any fragment or request runs: current party id,
        // lucky-bag party id, join time and the in-room flag.
        super.initViews()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        lifecycle.addObserver(bindingHelper)
        ChatRoomHelper.getInstance().setCurrentPartyId(joinRoomId)
        viewModel.getLuckyBagProtocol().setPartyId(joinRoomId)
        ChatRoomPinsRouter.setRoomJoinTime(joinRoomId)
        ChatRoomPinsRouter.setInChatRoom(true)
        // The room password and the tips gap come from the launch intent and are stored in the
        // view model for later requests.
        viewModel.roomPasswordLiveData.value = intent.getStringExtra("roomPassword")
        viewModel.retryCount = intent.getIntExtra("newVersionTipsGap", 0)
        ProtocolFactory.getInstance().getService(DebugService::class.java).debugChatRoom(this)
        // Back never finishes the activity directly. It closes an open input box, or otherwise
        // raises the flag that initData's observer turns into closeRoomManually.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (readInputFragment(this@ChatRoomActivity).isVisible) {
                    viewModel.getCloseInputLiveData().setSafeValue(true)
                } else {
                    viewModel.getFlagLiveData().setSafeValue(true)
                }
            }
        })
        // This flag records whether the entry came from the minimized window. The checks below
        // read it as == false, so a fresh entry restores state and fetches a token.
        viewModel.getBooleanFlag().setSafeValue(fromMicEntry)
        isFirstLoadDone = intent.getBooleanExtra("isOnMic", false)
        ChatRoomPinsRouter.setSurpriseGiftCount(intent.getIntExtra("bossMicSwitch", 0))
        if (fromMicEntry) {
            isAudioMode = intent.getBooleanExtra("isMute", true)//默认静音
            viewModel.muteLiveData2.setSafeValue(isAudioMode)
            // followState takes the video flag and followLiveData its inverse.
            val isVideo = intent.getBooleanExtra("isVideo", true)
            viewModel.followState.setSafeValue(isVideo)
            viewModel.followLiveData.setSafeValue(!isVideo)
            lifecycleScope.launchTask {
                viewModel.getLoadingState2().emit(intent.getBooleanExtra("muteRoom", false))
            }
        } else {
            // Entry time in server time. exitRoom subtracts it from the server clock to get the
            // stay duration.
            ChatRoomTimeHelper.enterTime = ServerTime.currentTime()//进房间时间
            lifecycleScope.launchTask {
                // On a fresh entry, the drag layout is reset 3 s after start.
                delay(3000)
                resetRoomViews(this@ChatRoomActivity)
            }
        }
        micManageViewModel.micOn.setSafeValue(isFirstLoadDone)
        ChatRoomHelper.getInstance().addChatRoomListener(this)
        if (viewModel.getBooleanFlag().value == false) {
            ChatRoomHelper.getInstance().restoreRoomState(ChatRoomHelper.getInstance().getLastRoomState())
        }

        if (viewModel.getBooleanFlag().value == false) {
            viewModel.getRtcToken(endPoint)
        }
        // The party info callback passes the current uuid to handleRefresh, which sets the owner
        // flag and loads the first-cost config.
        viewModel.getPartyInfo() { module ->
            handleRefresh(module)
        }
        // content shared into this room (the share page's joinPartyWithShare) goes out once the room is ready
        handleShareText()
        lifecycleScope.launchTask {
            delay(1000)
            // The binding helper's delayed setup runs 1 s after start, off the critical path of
            // the first frame.
            provideBindingHelper(this@ChatRoomActivity).delayInit()
        }
        bindingHelper.setOnResetMicListener {
            resetMicState(this)
        }
        bindingHelper.setOnTrackEnterListener {
            trackEnter()
        }
        // These three effect fragments are added once here. The type-dependent fragments are added
        // by onRoomTypeChanged.
        addFragment(businessFragment, R.id.g1)
        //添加车特效
        addFragment(carEffectFragment, R.id.h1)
        addFragment(effectFragment, R.id.s1)
        // Posts GameEventRoomClose(1) on the event bus as the room opens.
        XEventBus.post(GameEventRoomClose(1))

        binding.B.setDragListener(object : ChatFloatComponentView.IDragListener {
            override fun onDrag(isDragging: Boolean) {
                // While the floating component is dragged, the delete area is shown, and it is
                // hidden on release.
                if (isDragging) {
                    provideBinding(this@ChatRoomActivity).A.showDeleteArea()
                } else {
                    provideBinding(this@ChatRoomActivity).A.hideDeleteArea()
                }
            }

            override fun onDelete() {
                // The delete confirmation is shown only once: the flag is written false right
                // away, whatever the answer. Later deletes hide the component at once, and
                // cancelling the first dialog leaves the component in place.
                if (KVCacheUtils.getBoolean("keyWebActivityDelete", true)) {
                    TipDialogConfig(
                        getString(hb.hwsj.module_str.R.string.VR),
                        getString(hb.hwsj.module_str.R.string.Zb),
                        getString(hb.hwsj.module_str.R.string.Bx),
                        getString(hb.hwsj.module_str.R.string.LE)
                    ).run {
                        ChatTipDialog.create(this, object : OnChatTipListener {
                            override fun onConfirm() {
                                refreshLayout(this@ChatRoomActivity)
                            }
                        }).showDialog(supportFragmentManager.beginTransaction())
                    }
                    KVCacheUtils.putBoolean("keyWebActivityDelete", false)
                } else {
                    refreshLayout(this@ChatRoomActivity)
                }
            }
        })
    }

    fun getGameMultiHelper(): GameMultiHelper {
        return gameMultiHelper
    }

    // Closes the room on the user's own request
    fun closeRoomManually() {
        // A fixed close reason is recorded before quitting so exitRoom's close log carries it.
        ChatRoomHelper.getInstance().setCloseReason("\u4e3b\u52a8\u5173\u95ed")
        // Close type falls back to 3 when none was set. The first callback refreshes the seat
        // list, and the second minimizes or exits depending on the flag quitRoom reports.
        ChatRoomHelper.getInstance().quitRoom(
            viewModel.getCloseType().value ?: 3,
            viewModel.getMinimizeFlag().value == true,
            { refreshMicManageData(this) },
            { onMinimizeStateChanged(this, it) }
        )
    }

    fun handleShareText() {
        // Waits for RESUMED, then polls every 2 s until the helper reports the room ready.
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            while (!ChatRoomHelper.getInstance().isRoomReady()) {
                delay(2000)
            }
            val shareText = intent.getStringExtra("shareText") ?: ""
            if (StringUtils.isNotEmpty(shareText)) {
                // The extra is cleared before sending, so running this again does not send the
                // same share twice.
                intent.putExtra("shareText", "")
                viewModel.sendShareMsg(
                    readJoinRoomId(this@ChatRoomActivity).toString(),
                    shareText,
                    intent.getStringExtra("shareType") ?: ""
                )
            }
        }
    }

    fun handleOperate(operate: String?, content: String?) {
        // Null or unknown actions are ignored.
        when (operate) {
            "applyOnMic" -> {//请求上麦
                // A mic request goes out only when the user is not already on a seat. Seat -1 is
                // passed.
                if (!ChatRoomHelper.getInstance().isOnMic(AccountHelper.getAccountUuid())) {
                    micManageViewModel.applyMicrophone(joinRoomId, -1)
                }
            }

            "web" -> {
                if (StringUtils.isNotEmpty(content)) {
                    ChatXWeb.open(this, content, true, true)
                }
            }

            "gamecenter" -> {
                lifecycleScope.launchTask {
                    openGameCenter()
                }
            }

            "giftBag" -> {
                showGiftDialog(null, true)
            }

            "giftPanel" -> {
                // Opens the gift panel preselected from the router's source operate, jump url and
                // hat party index. A non-numeric index becomes 0.
                showGiftDialog(null, false, ChatRoomPinsRouter.getSourceOperate(), ChatRoomPinsRouter.getJumpUrl(), ChatRoomPinsRouter.getHatPartyIndex().toIntOrNull() ?: 0)
            }

            "dress" -> {
                ChatRoomDressDialog.newInstance().showDialog(this.supportFragmentManager.beginTransaction())
            }

            "sendMessage" -> {
                // Sets the mute live flag and an empty input value.
                viewModel.getMuteLive().setSafeValue(true)
                viewModel.getInputLiveData().setSafeValue("")
            }
        }
    }

    /**
     * Synchronized on the activity, so concurrent callers take turns on the throttle below.
     */
    @Synchronized
    fun leaveRoom(isManual: Boolean, isForce: Boolean) {
        val now = System.currentTimeMillis()
        // A second leave within 1000 ms of an accepted one is dropped. For example, calls at 5000
        // and 5600 ms: 600 < 1000, so the second returns. lastCloseTime moves only when a call
        // passes.
        if (now - lastCloseTime < 1000) return
        // When isBlocked is true, the global combo gift send is requested before the room closes.
        if (viewModel.isBlocked()) {
            viewModel.requestGlobalComboSendGift()
        }

        // Leave type 10000 is recorded for tracking before the room closes.
        ThinkingDataGlobalValue.setLeaveType(10_000)
        lastCloseTime = now
        TribePinsHelper.getPinsCache().clear()
        // closeRoom chooses between a close and a leave request and whether to show the over page.
        // finish follows.
        closeRoom(isManual, isForce)
        finish()
    }

    fun exitRoom(isCloseRoom: Boolean = false, showOverPage: Boolean) {
        // The whole teardown is skipped while the router reports the room is already closing.
        if (!ChatRoomPinsRouter.isClosing()) {
            ChatRoomHelper.getInstance().setPendingAction("")
            // State is reset and the stay timer reported before the helper releases the room, so
            // the report still has room data.
            ChatRoomHelper.getInstance().setRoomState(0)
            ChatRoomTimeHelper.stopHeart()
            ChatRoomTimeHelper.stopAndReport()
            ChatRoomHelper.getInstance().releaseRoom()
            ChatRoomHelper.getInstance().resetData()
            // A close request ends the room for everyone. Otherwise only this user leaves.
            if (isCloseRoom) {
                viewModel.requestCloseRoom()
            } else {
                viewModel.requestLeaveRoom()
            }
            ChatRoomHelper.getInstance().leaveRoom(joinRoomId)
            ChatRoomHelper.getInstance().clearRoomInfo()
            ChatRoomIMHelper.quitRoom()
            viewModel.getLuckyBagManager().release()
            GamePinsRouter.inChatRoom = false
            // The over page takes the serial id, cover and follow state before this activity
            // finishes.
            if (showOverPage) {
                ChatRoomOverActivity.start(
                    this,
                    viewModel.getRoomInfo().value?.serialId.safeLong(),
                    viewModel.getRoomInfo().value?.coverUrl ?: "",
                    viewModel.followState.value ?: false
                )
            }
            // time spent in the room, in seconds
            val stayTime = (ServerTime.currentTimeMillis() - ChatRoomTimeHelper.enterTime) / 1000
            ChatRoomShuTrackUtils.trackRoomDuration(stayTime)
            XLogUpload.create("Monitor_chat_room_close")
                .put("reason", ChatRoomHelper.getInstance().getCloseReason())
                .put("partyId", ChatRoomHelper.getInstance().getPartyId().toString())
                .put("roleType", ChatRoomPinsRouter.getRoleType().toString())
                .content(ChatRoomHelper.getInstance().getCloseReason())
                .upload()
            // The reason is cleared after the upload, so the next room's log does not inherit it.
            ChatRoomHelper.getInstance().setCloseReason("")
            finish()
        }
    }

    fun handleJumpData() {
        // Reads the jump data stored on the router. It is parsed as URL-style parameters, and the
        // "a" key picks the route.
        val map = ChatRoomPinsRouter.getJumpData()

        if (StringUtils.isNotEmpty(map)) {
            val jumpData =
                StringUtils.parseParams(map)
            val route = jumpData["a"]
            // Turntable and coin turntable get from_key "1" and this room's id added. h5game goes
            // through unchanged, and any other route is ignored.
            when (route) {
                "turntable" -> {
                    /**
                     * 转盘
                     */
                    jumpData.put("from_key", "1")
                    jumpData.put("id_key", joinRoomId.toString())
                    ARouterManager.getInstance().dealJumpData_(this, jumpData)
                }

                "h5game" -> {
                    ARouterManager.getInstance().dealJumpData_(this, jumpData)
                }

                "cointurntable" -> {
                    //金币；
                    jumpData.put("from_key", "1")
                    jumpData.put("id_key", joinRoomId.toString())
                    ARouterManager.getInstance().dealJumpData_(this, jumpData)
                }
            }
        }
        // Cleared on every call, so one stored jump is handled once.
        ChatRoomPinsRouter.setJumpData("")

    }

    private val bindingLazy = lazy { provideBinding() }
    private var roomShowState = 0
    fun trackRoomShow() {
        // Tracking is skipped when roomShowState is -1. The hour-room value must already be set,
        // because !! throws on null.
        if (roomShowState == -1) return
        // The owner flag is sent as 1 for the owner and 2 for anyone else.
        ChatRoomTrackUtils.trackRoomShow(
            viewModel.getSourceType(),
            ThinkingDataGlobalValue.getShowChannel(),
            viewModel.getChatRoomId().value ?: "",
            if (ChatRoomHelper.getInstance().isOwner()) 1 else 2,
            viewModel.getIsHourRoom().value!!,
            joinRoomId.toString()
        )
    }

    private var backgroundEffectUrl = ""

    fun trackRoomShuInfo() {
        ChatRoomShuTrackUtils.trackRoomInfo(
            viewModel.getRoomInfo().value?.serialId?.toString() ?: "",
            viewModel.getPartyId()
        )
    }

    fun showFirstCostConfig(bean: ChatRoomFirstCostConfigBean) {
        // The config is turned into an EventFirstCostConfig JSON with safe number conversions. It
        // is shown as business banner 8 only once the component fragment is attached.
        val json = GsonUtils.toJson(
            EventFirstCostConfig(
                isShowFirstCost = true,
                showEndTime = bean.showEndTime.safeLong(),
                times = bean.times.safeInt(),
                hotDayIndex = bean.hotDayIndex.safeInt(),
                num = bean.amount.safeLong()
            )
        )
        if (componentFragment.isAdded) {
            componentFragment.showBusinessBanner(8, json, 0)
        }
    }

    fun showMicSeatLayout(
        roomTheme: Int
    ) {
        // In multi-game mode the seat area belongs to the multi-game seat fragment, so the audio
        // seat layout is not rebuilt.
        if (ChatRoomPinsRouter.isMultiGameMode()) return

        // seat count for each room theme
        val seatCount = when (roomTheme) {
            1 -> 9
            2 -> 11
            3 -> 15
            else -> 9
        }

        // The theme is stored twice before the fragment swap, so observers see the new mode when
        // the new seat fragment reads it.
        viewModel.getRoomTheme().safeSetValue(roomTheme)
        viewModel.mikeModeLiveData.safeSetValue(roomTheme)
        viewModel.micSeatCount = viewModel.getSeatInfo()
        // The old fragment is removed and a fresh one built for the new seat count. For example,
        // theme 2 gives an 11-seat fragment.
        removeFragment(R.id.m1)
        micSeatFragment = null
        micSeatFragment = ChatRoomMicSeatFragment.newInstance(seatCount)
        micSeatFragment?.let {
            addFragment(
                it, R.id.m1
            )
        }
        bindingHelper.setGameMode(false)
    }

    fun runWithFloatPermission(function: () -> Unit) {
        // The function runs at once when overlay permission is granted. Otherwise the permission
        // dialog is shown on the top live activity, and the function is not run later.
        if (FloatPermissionManager.hasPermission(this)) {
            function.invoke()
        } else {
            ActivityUtils.getTopActivity()?.let {
                it.runIfAlive { act ->
                    showFloatPermissionDialog(act)
                }
            }

        }
    }

    fun onRoomTypeChanged(fromType: Int, roomTheme: Int) {
        // Only 0 (audio) and 2 (multi-game) have layouts. Any other type offers an update or close
        // through the unsupported-type dialog.
        when (fromType) {
            0 -> {
                // Going back to audio reloads the stored background, with its effect, when memory
                // allows. Otherwise the default image is shown.
                if (StringUtils.isNotEmpty(backgroundUrl) && MemoryUtils.hasEnoughMemory(
                        this,
                        AppConfigHelper.getConfig().chatRoomBackgroundLowLimit
                    )
                ) {
                    loadRoomBackground(backgroundUrl, backgroundEffectUrl)
                } else {
                    showDefaultBackground()
                }
                // The multi-game top, game and seat fragments are removed and their references
                // nulled before the audio top fragment takes container n1.
                ChatRoomPinsRouter.setMultiGameMode(false)
                removeFragment(R.id.n1)
                multiGameTopFragment = null
                removeFragment(R.id.u1)
                multiGameFragment = null
                removeFragment(R.id.m1)
                multiGameSeatFragment = null
                audioTopFragment = ChatRoomAudioTopFragment.newInstance()
                audioTopFragment?.let {
                    addFragment(
                        it,
                        R.id.n1
                    )
                }
                showMicSeatLayout(roomTheme = roomTheme)
                switchGameLayout(false)

                // Audio data and the lucky-bag config are reloaded for the room.
                viewModel.loadAudioRoomData()

                viewModel.getLuckyBagManager().setPartyId(joinRoomId)
                viewModel.getLuckuBagRainConfig(null)

            }

            2 -> {
                // The audio top and seat fragments leave containers n1 and m1. The multi-game top,
                // seat and game fragments take n1, m1 and u1.
                ChatRoomPinsRouter.setMultiGameMode(true)
                removeFragment(R.id.n1)
                audioTopFragment = null
                removeFragment(R.id.m1)
                micSeatFragment = null
                multiGameTopFragment = ChatRoomMultiGameTopFragment.newInstance()
                multiGameTopFragment?.let {
                    addFragment(
                        it,
                        R.id.n1
                    )
                }
                multiGameSeatFragment = ChatRoomMultiGameSeatFragment.newInstance()
                multiGameSeatFragment?.let {
                    addFragment(
                        it,
                        R.id.m1
                    )
                }
                multiGameFragment = ChatRoomMultiGameFragment.newInstance()
                multiGameFragment?.let {
                    addFragment(
                        it,
                        R.id.u1
                    )
                }
                // The first-cost banner is closed in the game layout.
                XEventBus.post(EventFirstCostClose())
                switchGameLayout(true)
                bindingHelper.setGameMode(true)
                lifecycleScope.launchRequest {
                    // The wait gives the new layout time to be measured before the anchors are
                    // read.
                    delay(1000L)
                    // place the fly-gift point halfway between the two anchor views
                    val loc1 = IntArray(2)
                    binding.giftTopAnchor.getLocationOnScreen(loc1)
                    val y1 = loc1[1] + binding.giftTopAnchor.height / 2
                    val loc2 = IntArray(2)
                    binding.giftBottomAnchor.getLocationOnScreen(loc2)
                    val y2 = loc2[1] + binding.giftBottomAnchor.height / 2
                    // Example: top anchor at y 400 with height 50 gives 425, bottom anchor at y
                    // 900 with height 40 gives 920, so 425 + (495 / 2 = 247) = 672. x is the
                    // screen's horizontal middle.
                    val newNoticeY = y1 + (y2 - y1) / 2
                    ChatRoomFlyGiftHelper.setTargetPosition(Pair(ScreenUtils.getScreenWidth() / 2, newNoticeY))
                }
                // The room effect is stopped and the background loaded without an effect id. The
                // lucky bag is released, since the game layout does not use it.
                binding.roomEffectView.stopEffect()
                loadRoomBackground(backgroundUrl, "")
                viewModel.getLuckyBagManager().release()
            }

            else -> {
                val dialog = ChatRoomNotSupportTypeDialog.newInstance()
                dialog.setListener(object : ChatRoomNotSupportTypeDialog.INotSupportListener {
                    override fun onUpdate() {
                        // Update and close each record their own close reason, then exit without
                        // the over page. Update also posts the app-update event.
                        ChatRoomHelper.getInstance().setCloseReason("类型不支持提示，更新版本主动关闭")
                        exitRoom(showOverPage = false)
                        XEventBus.post(EventAppUpdate())
                    }

                    override fun onClose() {
                        ChatRoomHelper.getInstance().setCloseReason("类型不支持提示主动关闭")
                        exitRoom(showOverPage = false)
                    }
                })
                dialog.showDialog(supportFragmentManager.beginTransaction())
            }
        }
        // Enter scene 7 puts the seat and top fragments into call mode. 300 ms later the member
        // call dialog may show, if shouldShow allows and the activity is still alive.
        if (getEnterScene() == 7) {
            micSeatFragment?.setCallMode(true)
            multiGameTopFragment?.setCallMode(true)
            multiGameSeatFragment?.setCallMode(true)
            lifecycleScope.launch {
                delay(300)
                if (ChatRoomRoomMemberCallDialog.shouldShow()) {
                    this@ChatRoomActivity.runIfAlive {
                        ChatRoomRoomMemberCallDialog.newInstance()
                            .showDialog(this@ChatRoomActivity.supportFragmentManager.beginTransaction())
                    }
                }
            }
        }
        // This method runs again on every type switch. The isAdded checks keep each shared
        // fragment from being added a second time.
        if (floatFragment.isAdded.not()) {
            addFragment(
                floatFragment,
                R.id.v1
            )
        }
        if (msgFragment.isAdded.not()) {
            addFragment(
                msgFragment,
                R.id.k1
            )
        }
        if (bottomMenuFragment.isAdded.not()) {
            addFragment(
                bottomMenuFragment,
                R.id.i1
            )
        }
        if (componentFragment.isAdded.not()) {
            addFragment(
                componentFragment,
                R.id.o1
            )
        }
        if (newUserGuideFragment.isAdded.not()) {
            addFragment(
                newUserGuideFragment,
                R.id.x1
            )
        }
        // Queued fly-gift animations from the previous layout are dropped.
        ChatRoomFlyGiftHelper.getGiftQueue().clear()
        binding.roomTypeView.setInitValueWithType(fromType)

    }

    private var newUserGuideJob: Job? = null
    fun checkNewUserGuide() {
        // Nothing happens until room info exists and a new-people config list is set.
        viewModel.getRoomInfo().value?.let {
            TextConfigHelper.chatPartyNewPeopleEntryPop?.let { configList ->
                // 是新人显示，且配置不为空
                val config =
                    configList.firstOrNull { item ->
                        item.effectsId.let { id ->
                            !ChatRoomNewUserGuideDialog.checkEffect(
                                id,
                                item.effectType
                            )
                        }
                    }
                // config is the first item whose effect check fails. The dialog shows only when
                // every item passes that check, the list is not empty, the user is new, the switch
                // is on and the room type is not 1.
                if (it.isNewPeople && ChatRoomKVUtils.isNewUserGuideOn() && config == null && configList.isNotEmpty()) {
                    val roomType = viewModel.getRoomType().value
                    if (roomType == null || roomType != 1) {
                        ChatRoomNewUserGuideDialog.newInstance()
                            .showDialog(this@ChatRoomActivity.supportFragmentManager.beginTransaction())
                        newUserGuideJob?.cancel()
                    }
                }
            }
        }
        // Turning the guide switch off cancels any pending guide job.
        if (ChatRoomKVUtils.isNewUserGuideOn().not()) {
            newUserGuideJob?.cancel()
        }
    }

    /**
     * 检测类型是否匹配
     */
    fun checkChatTypeMismatch(): Boolean {
        // Returns true only while the dialog is already added.
        if (tipDialog?.isAdded == true) return true

        // The dialog may appear only on every third report. For example, calls 1 and 2 just count,
        // call 3 shows the dialog (when the config switch is 1) and resets the count, and calls 4
        // to 6 repeat the cycle.
        if (++chatTypeCheckCount == 3) {

            if (ChatRoomAppConfigInfo.getAppConfig().chatRoomTypeDiffSwitch == 1) {

                val content = getString(hb.hwsj.module_str.R.string.room_type_mismatch_content)
                val leftText = getString(hb.hwsj.module_str.R.string.room_type_mismatch_cancel)
                val rightText = getString(hb.hwsj.module_str.R.string.room_type_mismatch_confirm)

                // The dialog cannot be dismissed by tapping outside. Cancel leaves the room, and
                // confirm clears isDataLoaded and refetches party info so the new type is applied
                // in full.
                tipDialog = ChatTipDialog.create(
                    TipDialogConfig("", content, rightText, leftText, cancelable = false),
                    object : OnChatTipListener {
                        override fun onCancel() {
                            ChatRoomHelper.instance.setLeaveReason("类型不一致提示，主动离开")
                            quitRoom(showDialog = false)
                        }

                        override fun onConfirm() {
                            isDataLoaded = false
                            viewModel.getPartyInfo { }
                        }
                    })
                tipDialog?.showByTransaction(supportFragmentManager.beginTransaction())
            }

            chatTypeCheckCount = 0
        }
        // Every call that did not find the dialog already open returns false, including the one
        // that shows it.
        return false
    }

    /**
     * 延迟展示入口引导
     */
    fun showEntryGuideDelayed() {
        // The next guide page is shown 1 s later, anchored on the pins entry when game pins are
        // active and on the bottom entry otherwise.
        if (GamePinsRouter.isGamePinsActive()) {
            binding.pinsEntry.postDelayed({ showPinsGuide() }, 1000L)
        } else {
            binding.bottomEntry.postDelayed({ showBottomGuide() }, 1000L)
        }
    }

    /**
     * 显示礼物弹窗 可单独访问游戏中心房间，单独选择某用户发送礼物（用户必须已上麦）
     */
    fun showGiftDialog(
        giftCenterUserInfo: ChatRoomAccountForGiftBean?,
        isPendingSendClick: Boolean,
        pendingCategoryId: String? = null,
        pendingGiftUuid: String? = null,
        pendingGiftCount: Int = 0
    ) {
        if (activity == null) {
            return
        }
        // The transaction is created up front but committed only inside runIfActivityActive below.
        val beginTransaction = supportFragmentManager.beginTransaction()

        if (giftListDialog == null) {
            giftListDialog = ChatRoomGiftListDialog.newInstance(6)
        } else if (viewModel.getBooleanLiveData().value == true) {
            giftListDialog?.showFirstPage()
            viewModel.getBooleanLiveData().setValueSafely(false)
        }
        // Page index 2 caps recipients at 9. Other pages use the room's seat count.
        if (viewModel.pageIndex == 2) {
            giftListDialog?.setMaxCount(9)
        }else{
            giftListDialog?.setMaxCount(viewModel.getMaxSeatCount())
        }
        giftListDialog?.setPendingSendClick(isPendingSendClick)
        giftListDialog?.setPendingSelection(pendingCategoryId ?: "", pendingGiftUuid ?: "")
        giftListDialog?.setPendingCount(pendingGiftCount)
        // Gift-center sends to one user ask for gift list type 20, and normal room sends for 19.
        // The recipient uuid is empty when there is no single user.
        giftListHelper = GiftListHelper(
            this@ChatRoomActivity,
            this@ChatRoomActivity,
            giftCenterUserInfo?.uuid ?: "",
            6,
            10000,
            "4",
            isFromGiftCenter = giftCenterUserInfo != null,    // 是否在游戏中心送礼
            requestGiftListType = if (giftCenterUserInfo != null) 20 else 19
        )
        giftListHelper?.setInGame(ChatRoomPinsRouter.isMultiGameMode()) // 设置是否处于游戏状态

        giftListDialog?.attachGiftHelper(giftListHelper)
        // The helper reports sub uuid changes into the room helper and resets the binding helper
        // on release.
        giftListHelper?.setOnSubUuidListener {
            ChatRoomHelper.instance.setSubUuid(it)
        }
        giftListHelper?.setOnReleaseListener {
            releaseBindingHelper()
        }
        // Combo info is seeded from the last sent gift, so a repeat tap can continue that combo.
        giftListHelper?.setComboInfo(
            ChatRoomHelper.instance.getLastSendGiftBean()?.giftReceiverUuid,
            ChatRoomHelper.instance.getLastSendGiftBean()?.uuid,
            ChatRoomHelper.instance.getComboNum(),
            ChatRoomHelper.instance.getComboTime()
        )

        // 设置单独送礼uuid和nickName
        giftListDialog?.apply {
            // Single mode locks the dialog to the given gift-center user. Otherwise it clears any
            // earlier single recipient.
            if (giftCenterUserInfo != null) {
                setSingleMode(true)
                setSingleRecipient(giftCenterUserInfo)
            } else {
                setSingleMode(false)
                setSingleRecipient(null)
            }
        }
        giftListHelper?.setOnGiftFailedListener(object :OnGiftFailedListener{
            override fun onGiftFailed(item: GiftBean) {
                // 调用埋点
                val currentRoomUuid = viewModel.currentUuid
                val sortName = viewModel.getRoomNoticeText().value ?: ""
                val giftId = item.uuid ?: ""
                val sourcePage = if (item.serviceGiftSource == 0) 3 else item.serviceGiftSource
                val giftGalleryIndex = item.isHeartbeat ?: 0
                // Tab category 2 is reported when isHeartbeat is null or 0, otherwise its value.
                // Send style is 1 for a single gift and 2 for more.
                val tabCategory = if (giftGalleryIndex == 0) 2 else item.isHeartbeat ?: 0
                val isSingleSend = if (item.num==1) 1 else 2
                ChatRoomTrackUtils.trackGiftSendState(
                    currentRoomUuid,
                    giftId,
                    sourcePage,    // 礼物发送来源
                    1,   // 赠送礼物状态
                    sortName,
                    tabCategory,
                    isSingleSend
                )
            }

        })
        giftListHelper?.setOnGiftSendListener(object : OnGiftSendListener {
            override fun onGiftSend(item: GiftBean, uuid: String?) {
                // A combo gift that differs from the last one in gift, receiver or count first
                // triggers a combo send request. For example, 5 roses to A, then 5 roses to B,
                // differ in receiver.
                if (viewModel.isComboCheckEnabled()) {
                    // 获取缓存的数据
                    val helper = ChatRoomHelper.instance
                    val isSameGift = item.uuid == helper.getLastSendGiftBean()?.uuid
                    val isSameReceiver =
                        item.giftReceiverUuid == helper.getLastSendGiftBean()?.giftReceiverUuid
                    val lastGift = helper.getLastSendGiftBean()
                    val isSameNum = lastGift != null && item.num == lastGift.num   // 连击数
                    if (item.isCombo_2 && (!isSameGift || !isSameReceiver || !isSameNum)) {
                        viewModel.requestSendComboGift()
                    }
                }
                item.singleAvatar = giftListDialog?.getSelectedAvatarPath()

                // 连击礼物，第一次赠送礼物和其他礼物，当点击赠送礼物成功后重置连击数
                if (item.isCombo_2) {
                    // A sent combo gift resets the combo count to its own num, both in the helper
                    // and in the view model.
                    ChatRoomHelper.instance.setComboNum(item.num)
                    viewModel.updateComboNum(item.num)
                }
                // The sent gift is published to giftLive and stored as the last gift, which the
                // next combo comparison reads.
                viewModel.giftLive.setValueSafely(item)
                ChatRoomHelper.instance.setLastSendGift(item)
                ChatRoomTrackHelper.trackGiftSend()
                CommonTrackUtils.trackSocialGiftSend(6)
                // 调用埋点
                val trackBean =
                    GiftSendTrackBean(
                        2,
                        item.uuid ?: "",
                        item.price ?: "",
                        "${StringUtils.parseNumber(item.price ?: "") * item.num}",
                        item.giftReceiverUuid ?: "",
                        item.num,
                        item.giftSourceDesc ?: "",
                        ThinkingDataGlobalValue.getRoomSource().orDefault()
                    )
                // Total value is parsed price × num. For example, price "20" with 3 gifts gives
                // 60.
                CommonShuTrackUtils.trackSocialGiftSend(trackBean)

                // 调用埋点
                val currentRoomUuid = viewModel.currentUuid
                val sortName = viewModel.getRoomNoticeText().value ?: ""
                // Source and state tracking happen only when the room's current uuid is known.
                // Combo sends also report their tab and send style.
                if (StringUtils.isNotEmpty(currentRoomUuid)) {
                    if (item.isCombo_2) {
                        val giftId = item.uuid ?: ""
                        val sourcePage =
                            if (item.serviceGiftSource == 0) 3 else item.serviceGiftSource
                        val giftGalleryIndex = item.isHeartbeat ?: 0
                        val tabCategory = if (giftGalleryIndex == 0) 2 else item.isHeartbeat ?: 0
                        val isSingleSend = if (item.num==1) 1 else 2
                        ChatRoomTrackUtils.trackGiftSendState(
                            currentRoomUuid,
                            giftId,
                            sourcePage,    // 礼物发送来源
                            1,   // 赠送礼物状态
                            sortName,
                            tabCategory,    //礼物Tab
                            isSingleSend    // 礼物发送数量样式
                        )
                    }
                    ChatRoomTrackUtils.trackGiftSendSource(
                        currentRoomUuid,
                        if(item.serviceGiftSource != 0) item.serviceGiftSource else 3,
                        ThinkingDataGlobalValue.getPageSource(),
                        sortName
                    )
                }
            }
        })
        runIfActivityActive {
            // 防止重复添加弹窗
            val tag =
                ChatRoomDialogHelper.buildFragmentTag(
                    binding.root.hashCode(),
                    ChatRoomGiftListDialog::class.java
                )
            // The tag joins the root view's hash with the dialog class. An existing fragment under
            // that tag is only shown again, never added twice.
            val dialog =
                supportFragmentManager.findFragmentByTag(tag)
            if (dialog is ChatRoomGiftListDialog) {
                if (!dialog.isVisible) {
                    beginTransaction.show(dialog)
                }
            } else {
                // 设置标签
                beginTransaction.add(
                    giftListDialog!!,
                    tag
                )
            }
            // 提交事务
            beginTransaction.commitAllowingStateLoss()
        }
        //关闭新手引导
        XEventBus.post(EventGiftGuideTipsHidden())

    }

    /**
     * 房间背景图加载目标
     */
    private val customTarget = object : CustomTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
        ) {
            // The avatar bitmap is rendered blurred into ivBackground.
            binding.ivBackground.setBlurRenderScriptBitmap(resource, 16, 10)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    @SuppressLint("CheckResult")
    override fun onAtUser(uuid: String, nickName: String) {
        // The gift guide, online-user panel and mic manager panel are closed before the @ mention
        // starts.
        XEventBus.post(EventGiftGuideTipsHidden())
        XEventBus.post(EventHideChatOnlineUserDialog())
        XEventBus.post(EventHideChatMicManagerDialog())
        viewModel.getInputLiveData().setValueSafely(uuid)
        // The mention is typed 150 ms later, after the input LiveData has opened the input
        // fragment.
        binding.root.postDelayed({ sendAtUserMessage(uuid, nickName) }, 150)
    }

    fun loadAvatar(avatar: String?) {
        // An empty avatar url loads nothing. A non-empty one crossfades into the blurred
        // background target.
        if (StringUtils.isNotEmpty(avatar)) {
            Glide.with(this).asBitmap().load(avatar ?: "").transition(BitmapTransitionOptions.withCrossFade())
                .into(customTarget)
        }
    }

    /**
     * 恢复bottom状态
     */
    fun resetDragLayout() {
        binding.dragLayout.reset()
        binding.playLayout.setDrag(false)
        binding.playLayout.restore()
    }

    fun showDelayedTip(payload: String?) {
        // The mini service needs overlay permission, so it starts only through
        // runWithFloatPermission.
        runWithFloatPermission {
            ChatRoomMiniService.openMiniService(this, payload)
        }
    }

    override fun finish() {
        // Every finish path posts MessageCloseSimpleActivityEvent right after the base finish.
        super.finish()
        XEventBus.post(MessageCloseSimpleActivityEvent())
    }

    @SuppressLint("RestrictedApi")
    fun updateMicSeatLayout(isSelectTeamState: Boolean) {
        // The seat container is 128dp tall in select-team state and 0 otherwise. The constraint
        // set is cloned from the current layout, so other constraints stay unchanged.
        val cs = ConstraintSet()
        cs.clone(binding.contentLayout)
        if(isSelectTeamState) {
            cs.constrainHeight(R.id.mic_seat_container, 128.dp2px(this))
        } else {
            cs.constrainHeight(R.id.mic_seat_container, 0)
        }
        cs.applyTo(binding.contentLayout)
    }

    fun playEffect(avatar: String?, vipEffect: String?) {
        // No effect id means the avatar background is loaded and any running effect cleared. An id
        // missing from the resource cache loads the avatar alone.
        if (StringUtils.isNotEmpty(vipEffect)) {
            binding.effectView.clear()

            val effectResDataMap =
                resourceProxy.getBeanCache()
            val resData = effectResDataMap[vipEffect]
            if (resData != null) {
                binding.effectView.setDownloadListener(
                    object : ResourceDownloadInterface {
                        override fun onError() {
                            super.onError()
                        }

                        override fun onDownloading(url: String) {
                            super.onDownloading(url)
                        }

                        /****
                         * 下载资源无效
                         * **/
                        override fun onInvalidResource(msg: String?, code: Int) {
                            // An invalid resource passes the avatar string to showMessage, which
                            // toasts it only when it is not empty.
                            showMessage(avatar ?: "")
                        }

                        /****
                         * 下载资源成功
                         * **/
                        override fun onQueueReady(
                            queueId: Int,
                            effectQueue: PriorityQueue<EffectResResp>
                        ) {
                            // The queue callback is moved to the main thread before touching
                            // views. Only the highest-priority item is taken on each call.
                            XThreadPool.mainExecutor().execute {
                                // 从优先级队列中取出当前需要播放的资源
                                if (effectQueue.peek() != null) {
                                    effectQueue.poll()?.let {
                                        val type = it.type
                                        val path = it.pagPath
                                        val bitType: Int = it.bitType
                                        val svgaUrl = it.svgaUrl
                                        // A PAG path wins. Without one, an SVGA url is played, and
                                        // an item with neither is dropped.
                                        if (StringUtils.isNotEmpty(path)) {
                                            binding.effectView.getHbResPagView()
                                                ?.apply {
                                                    visible()
                                                    setScaleMode(3)
                                                    setPagPath(path)
                                                    prepare()
                                                    play()
                                                }
                                        } else if (StringUtils.isNotEmpty(svgaUrl)) {
                                            binding.effectView.getHbSvgAView()?.playEffect(svgaUrl!!)
                                        }
                                    }
                                }
                            }
                        }

                    }
                )
                // Looping is turned on before loading, so the loaded effect repeats.
                binding.effectView.setLooper(true)
                binding.effectView.loadEffect(
                    vipEffect ?: "",
                    resData.effectType
                )

            } else {
                loadAvatar(avatar)
            }
        } else {
            loadAvatar(avatar)
            binding.effectView.clear()
        }
    }

    fun handleTribeCode(code: String?, body: String?) {
        // Null or blank codes are ignored. Each of the three known codes goes to its own tribe
        // dialog handler, and other codes are ignored.
        if (code == null || code.isBlank()) return
        when (code) {
            "B230022" -> tribeDialogHelper.handleCodeB230022(body)
            "B230023" -> tribeDialogHelper.handleCodeB230023(body)
            "B23049" -> tribeDialogHelper.handleCodeB23049(body)
        }
    }

    /**
     * Read once on first access. A later seat-count change is not reflected here.
     */
    val seatCount: Int by lazy { viewModel.getMaxSeatCount() }

    // 内存不足时上报
    fun checkLowMemory() {
        // Only reports low memory. Nothing is freed here.
        if (!MemoryUtils.hasMemoryAboveDefault(this)) {
            XLogUpload.event("Monitor_Party_Running_Low_Memory")
                .param("partyId", ChatRoomHelper.getInstance().getPartyId().toString())
                .upload()
        }
    }

    fun updateFlyGiftTarget(targetUuid: String) {
        // An empty uuid leaves the fly targets unchanged.
        if (targetUuid.isEmpty()){
            return
        }
        // For a user on a seat, the target is the main mike position when they hold the mike, else
        // their seat location. A missing entry becomes (0, 0), and the source is set to the
        // default position flagged true.
        if (getViewModel().isOnMike(targetUuid)) {
            // 是上麦用户
            val newTarget = if (getViewModel().mikeLive.value?.uuid == targetUuid) {
                Pair(
                    ChatRoomFlyGiftHelper.getMikePosition()?.first ?: 0,
                    ChatRoomFlyGiftHelper.getMikePosition()?.second ?: 0
                )
            } else {
                Pair(
                    ChatRoomFlyGiftHelper.getSeatLocations()[targetUuid]?.first ?: 0,
                    ChatRoomFlyGiftHelper.getSeatLocations()[targetUuid]?.second ?: 0
                )
            }
            ChatRoomFlyGiftHelper.setTargetPosition(newTarget)
            ChatRoomFlyGiftHelper.getDefaultPosition()?.let {
                ChatRoomFlyGiftHelper.setSourcePosition(
                    Triple(
                        it.first,
                        it.second,
                        true
                    )
                )
            }
        } else {
            // 不是上麦用户
            ChatRoomFlyGiftHelper.getDefaultPosition()?.let {
                // 更改动画相关参数
                ChatRoomFlyGiftHelper.setTargetPosition(
                    Pair(
                        it.first,
                        it.second
                    )
                )
            }
            // For a user off the seats, the target is the default position. Without countdown mode
            // the contribution point is asked for by event; in countdown mode the source becomes
            // the countdown location flagged false.
            if (!ChatRoomPinsRouter.isCountdownActive()) {
                XEventBus.post(EventContributionPoint())
            } else {
                val param = Triple(
                    getViewModel().countdownLocation.value?.first.orZero(),
                    getViewModel().countdownLocation.value?.second.orZero(),
                    false
                )
                ChatRoomFlyGiftHelper.setSourcePosition(param)
            }
        }
    }

    fun requestUserInfoDialog(bean: ChatRoomUserInfoBean?) {
        if (bean == null) {
            return
        }
        // A visible card blocks another. A null bean is ignored.
        if (userInfoDialog?.isVisible == true) {
            return
        }
        runIfActivityActive { showUserInfoDialog(bean) }
    }

    override fun onPartyStateChanged() {
        // With 7 seats and mic management on, the apply list is refreshed too. The seat list is
        // always requested again.
        if (viewModel.getMaxSeatCount() == 7 && getViewModel().micManageEnabled.value == true) {
            micManageViewModel.getApplyList(ChatRoomHelper.getInstance().getPartyId()) {}
        }
        micManageViewModel.requestSeatList(joinRoomId)
    }

    override fun onDestroy() {
        // Router flags and the helper listener are cleared first, so events arriving during
        // teardown see the room as closed.
        ChatRoomPinsRouter.setHatRoomOpen(false)
        ChatRoomHelper.getInstance().removeChatRoomListener(this)
        rocketLaunchHelper.release()
        ChatRoomFirstCostCountdown.cancel()
        ChatRoomFirstCostCountdown.clear()
        binding.animView.setCallback(null)
        ChatRoomHelper.getInstance().removeChatRoomListener(this)
        ChatRoomPinsRouter.setHatCountdownActive(false)

        // Each dialog is dismissed with state loss allowed, since state may already be saved, and
        // its reference nulled.
        tipDialog?.dismissAllowingStateLoss()
        tipDialog = null

        rocketRewardDialog?.dismissAllowingStateLoss()
        rocketRewardDialog = null

        giftListDialog?.dismissAllowingStateLoss()
        giftListDialog = null

        userInfoDialog?.dismissAllowingStateLoss()
        userInfoDialog = null

        ChatRoomPinsRouter.setInPartyMode(false)

        GameSuperWinnerHelper.setScene(1)

        // The input fragment removal and the static queue and listener cleanup run after the base
        // onDestroy.
        super.onDestroy()

        FragmentUtils.removeFragment(this, inputFragment)
        ChatRoomBusinessQueueHelper.clear()
        MusicDbHelper.close()
        // 释放麦位情绪工具类的所有监听器
        ChatRoomMicEmotionUtils.clearListeners()
        
        // 清理 TrickGiftQueueManager
        ChatRoomTrickGiftQueueManager.clearAll()
        
        // 清理生命周期感知组件
        lifecycle.removeObserver(bindingHelper)
    }

    fun onEventMainThread(event: EventChatroomMsgDan) {
        // Bullet messages go to the binding helper.
        bindingHelper.onMsgDan(event)
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept on only while the room is in the foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.effectView.pause()
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Coming back to the room stops the minimized window.
        if (MessagePinsRouter.getMiniWindowService().isMinimizeWindow()) {
            MessagePinsRouter.getMiniWindowService().stopMinimizeWindow() // 停止小窗
        }
        // When the router reports a sent gift, the helper gets its resume hook.
        if (ChatRoomPinsRouter.isGiftSent()) {
            ChatRoomHelper.getInstance().onRoomResumed()
        }

        if (componentFragment.isAdded) componentFragment.releaseBanner()
        // The hat-room flag is true while resumed. onDestroy sets it false.
        ChatRoomPinsRouter.setHatRoomOpen(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The layout is built for the launch type and mic model before any data request, so the
        // containers exist when data arrives.
        onRoomTypeChanged(roomType, micCountLimit)

        micManageViewModel.requestMicApplyModel(joinRoomId)

        // Runs once, five seconds after the room screen starts
        launchRequest(this.lifecycleScope, {
            delay(5000)
            onStartupDelayFinished()
        })

        // These requests go out only after the layout exists, and their results come back through
        // the observers below.
        viewModel.requestRoomData()
        viewModel.requestRoomExtras()

        XEventBus.post(EventChatRoomShowBean())

        ChatRoomTrackHelper.trackRoomEnter(viewModel.getMaxSeatCount())

        val inPartyHeartInfoStr=intent.getStringExtra("inPartyHeartInfoStr")
        // A missing heartbeat string is passed as empty.
        ChatRoomTimeHelper.updateInPartyHeartInfo(inPartyHeartInfoStr?:"")
        // Both this LiveData and initDataFlow call onRoomInfoLoaded. The isDataLoaded guard keeps
        // its main block to one run.
        viewModel.roomInfo.observe(this) {
            onRoomInfoLoaded(it)
        }
        
        viewModel.pkState.observe(this) {
            onPkStateChanged(it)
        }
        
        viewModel.closeVisible.observe(this) {
            onShowTips(it)
        }

        // the back key (handleOnBackPressed) asks to leave the room
        viewModel.getFlagLiveData().observe(this) {
            // A true flag from the back callback closes the room on the user's request.
            if (it == true) closeRoomManually()
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.initDataFlow.collectLatest {
                onRoomInfoLoaded(it)
            }
        }
        
        viewModel.toastMessage.observe(this) {
            showTipsToast(it)
        }
        
        viewModel.giftReceived.observe(this) {
            onCombo(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            // The top bar's room info tap asks for the room's detail (as its owner's room)...
            viewModel.getShowRoomInfoDialogFlow().collectLatest {
                viewModel.requestPartyDetail(viewModel.getCurrentUuid2(), false)
            }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            // ...and each detail that comes opens the detail panel.
            viewModel.roomDetailFlow.collectLatest { showChatRoomDetail(it) }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.userEnterFlow.collectLatest {
                onUserEnterRoom(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            // Any seat change marks the mike list as changed, so the seat views redraw.
            provideMicManageViewModel(this@ChatRoomActivity).seatChangeShared.collectLatest {
                refreshAllMicUi()
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideRocketViewModel(this@ChatRoomActivity).rocketOpenFlow.collectLatest {
                openRocketPage(it)
            }
        }
        
        viewModel.inputText.observe(this) {
            onShowInput(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.jumpFlow.collectLatest {
                handleJumpData()
            }
        }
        
        viewModel.chatInputVisible.observe(this) {
            onHideInput(it)
        }

        // The music database is opened here and closed in onDestroy.
        MusicDbHelper.init()

        // The rank data's url is not used; openRankPage builds its own url.
        viewModel.partyRankData.observe(this, ::showPartyRankDialog)
        
        viewModel.userInfo.observe(this) {
            onUserInfoClick(it)
        }
        
        viewModel.sendDialogVisible.observe(this) {
            onShowSendDialog(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.userInfoDialogFlow.collectLatest {
                showUserInfoDialog(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.gameEffectFlow.collectLatest {
                showGameEffect(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.musicInfoBackFlow.collectLatest {
                showMusicInfoBackDialog()
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.presentFlow.collectLatest {
                onCombo(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.enterBroadcastFlow.collectLatest {
                addEnterRoomMessage(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.actJumpFlow.collectLatest {
                openActJumpInfo(it)
            }
        }
        
        viewModel.actPanelBan.observe(this) {
            onActPanelBan(it)
        }
        
        viewModel.partyGuideInfo.observe(this) {
            showNewUserGuideEditInfoDialog(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.guideNextFlow.collectLatest {
                // Each guide-next emission moves the new-user guide one page on.
                newUserGuideFragment.showNextPage()
            }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideDragonViewModel(this@ChatRoomActivity).gameCenterFlow.collectLatest {
                showGameCenterDialog(it)
            }
        }

        // the room's bless bag (its info: the running bag's panel; its opening: the result),
        // the hat round's result and the rocket launch's reward, as the view models fetch them
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            // A new handler object is built for each emission and invoked at once with it.
            viewModel.getBlessBagInfoFlow().collectLatest { ChatRoomBlessBagStartHandler(this@ChatRoomActivity)(it) }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.getBlessBagFlow().collectLatest { ChatRoomBlessBagResultHandler(this@ChatRoomActivity)(it) }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.hatRoundsStream.collectLatest { handleHatRounds(it) }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.hatResultFlow.collectLatest { onHatResult(it) }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            rocketViewModel.rewardFlow.collectLatest { onRocketRewardResult(it) }
        }

        dragonViewModel.challengeCheck.observe(this@ChatRoomActivity) {
            showDragonChallengeCheckDialog(it)
        }

        dragonViewModel.challengeResult.observe(this@ChatRoomActivity) {
            showDragonChallengeResultDialog(it)
        }

        // the reward asked for on EventDragonReward (the dragon panel's reward, the dragonReward link)
        dragonViewModel.rewards.observe(this@ChatRoomActivity) {
            showDragonReward(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideDragonViewModel(this@ChatRoomActivity).challengeGameFlow.collectLatest {
                showDragonChallengeGameDialog(it.first, it.second)
            }
        }

        dragonViewModel.killPanelInfo.observe(this@ChatRoomActivity) {
            showDragonMiniFragment(it)
        }

        dragonViewModel.proceedInfo.observe(this@ChatRoomActivity) {
            startDragonChallenge(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.broadcastEventFlow.collectLatest {
                // Events the view model emits are reposted unchanged on the app event bus.
                XEventBus.post(it)
            }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideDragonViewModel(this@ChatRoomActivity).dragonEventFlow.collectLatest {
                XEventBus.post(it)
            }
        }

        viewModel.userPair.observe(this) {
            onTribeCode(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.panelDismissFlow.collectLatest {
                // Only a true value closes the panels.
                dismissPanels(it)
            }
        }

        viewModel.themeActConfig.observe(this) {
            applyThemeActConfig(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.rewardPageFlow.collectLatest {
                onOpenRewardPage(it)
            }
        }

        viewModel.memberApplySuccess.observe(this) {
            // The dialog shows only for true.
            if (it) showMemberApplySuccessDialog()
        }

        viewModel.pkMikeConf.observe(this) {
            showPkSettingDialog(it)
        }

        viewModel.mikePkInfo.observe(this) {
            startMikePk(it)
        }

        // the type switch raises booleanLiveData (another piece of this class named it loadingLiveData)
        booleanLiveData.observe(this) {
            showChangeLoadingDialog(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideRelationViewModel(this@ChatRoomActivity).pendantMenuFlow.collectLatest {
                showPendantMenuFragment(it)
            }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.roomTypeFlow.collectLatest {
                // The emitted value is the new room type; the mic model is the one the seats show
                // now (the launch intent's until a seat layout was applied).
                onRoomTypeChanged(it, viewModel.getRoomTheme().value ?: micCountLimit)
            }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.overlapFlow.collectLatest {
                handleOverlappingTypes()
            }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            viewModel.businessFlow.collectLatest {
                handleBusinessFragment()
            }
        }

    }

    /**
     * Attached by onRoomTypeChanged to container x1. It also receives new-user gift and guide-page
     * events.
     */
    val newUserGuideFragment: ChatRoomNewUserGuideFragment by lazy { ChatRoomNewUserGuideFragment() }

    /**
     * Screen width in pixels, read once on first access.
     */
    val cachedIntValue: Int by lazy { resources.displayMetrics.widthPixels }

    fun onEventMainThread(ignoredEvent: LoginOutEvent) {
        // Logout leaves with isManual false and isForce true, so closeRoom sends a leave request
        // and shows no over page.
        if (!isFirstEntry) {
            isFirstEntry = true
            ChatRoomHelper.instance.setExitReason("踢蹬")
            leaveRoom(false, true)
        }
    }

    fun onEventMainThread(ignoredEvent: ChatTokenExpiredEvent) {
        if (!isFirstEntry) {
            isFirstEntry = true
            ChatRoomHelper.instance.setExitReason("token过期")
            leaveRoom(false, true)
        }
    }

    fun onEventMainThread(event: EventChatRoomNewIncome) {
        // Ignored without account info or in countdown mode.
        if (event.accountInfo == null) return
        if (ChatRoomPinsRouter.isCountdownActive) return
        if (event.hasCar() || event.hasEnterFloatingEffect()) {
            // An effect of type 5 plays in the effect fragment, and any other or uncached effect
            // in the car-effect fragment.
            val resourceItem = resourceProxy.beanCache.get(event.effectId)
            if (resourceItem != null) {
                if (resourceItem.effectType == 5) {
                    effectFragment.onNewIncome(event)
                } else {
                    carEffectFragment.onChatRoomNewIncome(event)
                }
            } else {
                carEffectFragment.onChatRoomNewIncome(event)
            }
        }
    }

    fun onEventMainThread(event: EventChatRoomEnterFloat) {
        // Enter floats are skipped in countdown mode.
        if (ChatRoomPinsRouter.isCountdownActive) return
        bindingHelper.enterFloatView
            .showEnterFloat(event)
    }

    fun onEventMainThread(event: EventSeatListBean) {
        viewModel.updateSeatList(event.seatList)
    }

    /**
     * 更新管理员列表
     */
    fun onEventMainThread(event: EventManagerListBean) {
        viewModel.updateManagerList(event.managerList)
    }

    fun onEventMainThread(event: EventPartyStatusBean) {
        // Status 0 ends the room for the user, with the over page shown.
        if (event.status == 0) exitRoom(showOverPage = true)
    }

    fun onEventMainThread(event: EventRocketLevel) {
        ChatRoomRocketLevelDialog.newInstance(event.rocketLevel).showDialog(supportFragmentManager.beginTransaction())
    }

    fun onEventMainThread(event: ChatRoomGiftFloatEvent) {
        if (floatFragment.isAdded) {
            // Float gifts are skipped in countdown mode.
            if (ChatRoomPinsRouter.isCountdownActive) return
            floatFragment.onGiftEvent(event.giftBean)
        }
    }

    fun onEventMainThread(event: ChatRoomSurpriseGiftWinBean) {
        if (ChatRoomPinsRouter.isCountdownActive) return
        bindingHelper.surpriseGiftView.setData(event)
    }

    fun onEventMainThread(event: EventChatRoomGiftBean) {
        // A non-blind gift's count becomes goodsNum × receivers. For example, 3 gifts to 4
        // receivers give 12. The total is written back into the event for the handlers below.
        val count =
            if (event.isBlindGift) event.goodsNum
            else event.goodsNum * event.giftReceiverNumValue

        event.goodsNum = count

        if (effectFragment.isAdded) {
            val giftSource: Int = event.giftInfoValue.serviceGiftSource ?: 0
            // Source 10 gifts go to the trick-gift queue, and the seat fragment of the active
            // layout is asked to check it. Other gifts play in the effect fragment.
            if (giftSource == 10) {
                ChatRoomTrickGiftQueueManager.enqueueGift(event)
                if (ChatRoomPinsRouter.isCountdownActive) {
                    val multiGameSeatFragment = this.multiGameSeatFragment
                    if (multiGameSeatFragment != null && multiGameSeatFragment.isAdded) {
                        multiGameSeatFragment.checkTrickGift()
                    }

                    val multiGameTopFragment = this.multiGameTopFragment
                    if (multiGameTopFragment != null && multiGameTopFragment.isAdded) {
                        multiGameTopFragment.checkTrickGift()
                    }
                } else {
                    val micSeatFragment = this.micSeatFragment
                    if (micSeatFragment != null && micSeatFragment.isAdded) {
                        micSeatFragment.checkTrickGift()
                    }
                }
            } else {
                effectFragment.onGiftEvent(event)
            }
        }

        event.goodsNum = count

        // 自己送出的非盲盒礼物不展示飘屏和飞礼物动画
        val list = event.giftReceiverInfosValue.map { it.uuid.toString() }.toMutableList()
        val size = event.goodsNum
        // The user's own non-blind gifts skip the float and fly animation here. Blind boxes always
        // show.
        if (event.giverInfoValue2.uuid != AccountHelper.getUserUuid() || event.giftInfoValue.isBlindBox == 1) {
            if (floatFragment.isAdded && !ChatRoomPinsRouter.isCountdownActive) {
                floatFragment.onGiftEvent(event)
            }

            // The fly target is resolved from the giver before the fly starts.
            updateFlyGiftTarget(event.giverInfoValue2.uuid ?: "")
            ChatRoomFlyGiftHelper.startPoint?.let { flyGiftPair ->
                binding.flyGiftView.startFly(
                    startX = flyGiftPair.first,
                    startY = flyGiftPair.second,
                    imgUrl = event.giftInfoValue.icon ?: "",
                    targets = list,
                    giftCount = size,
                    size = event.giftReceiverNumValue
                )
            }
        }
    }

    fun onEventMainThread(event: EventBlindEffectsBean) {
        // A missing, non-numeric or zero effect id skips the blind effect.
        if ((event.giftBean?.giftInfo?.effectsId?.toIntOrNull() ?: 0) == 0) return

        effectFragment.onBlindEffects(event)
    }

    fun onEventMainThread(event: EventShowUserInfoDialog) {
        viewModel.showUserInfoDialog(event.userInfo)
    }

    fun onEventMainThread(event: EventRoleBean) {
        // The role is published, the manager mark updated, and the router's mic state set to the
        // same value.
        viewModel.roleLiveData.updateValue(event.role)
        // 2: the user was made a manager; 3: no longer one
        ChatRoomHelper.getInstance().setManager(AccountHelper.getAccountUuid(), event.role == 2)

        viewModel.onRoleChanged()
        ChatRoomPinsRouter.micState = event.role

        // Role 3 stops any music the user was playing.
        if (event.role == 3) {
            ChatRoomRtcManager.stopMusicPlayback()
        }
    }

    fun onEventMainThread(event: EventPartyHintBean) {
        // Hints flagged as first-income events are not shown here.
        if (event.extra?.isFirstIncomeEvent == true) return

        if (StringUtils.isNotEmpty(event.hintText)) {
            val title = event.hintText ?: ""
            val btnText = getString(hb.hwsj.module_str.R.string.cq)
            ChatRoomTipDialog.newInstance(
                dialogConfig = com.pridatra.chatroom.ui.room.dialog.TipDialogConfig(
                    title = "",
                    content = title,
                    cancelBtnContent = btnText
                )
            ).showDialog(supportFragmentManager.beginTransaction())
        }
    }

    fun onEventMainThread(event: EventChatRoomInfoBean) {
        // Only non-empty fields overwrite the stored room info. A cleared notice is applied last.
        if (StringUtils.isNotEmpty(event.title)) {
            viewModel.getTitle().updateValue(event.title ?: "")
            viewModel.roomInfo.value?.title = event.title
        }
        if (StringUtils.isNotEmpty(event.notice)) {
            viewModel.roomInfo.value?.notice = event.notice
        }
        if (StringUtils.isNotEmpty(event.coverUrl)) {
            viewModel.noticeText.updateValue(event.coverUrl ?: "")
            viewModel.roomInfo.value?.coverUrl = event.coverUrl
        }
        if (event.noticeCleared) {
            viewModel.roomInfo.value?.notice = ""
        }
    }

    fun onEventMainThread(event: EventChatRoomGameBean) {
        val currentGame = event.gameBean
        val uuid = currentGame.userUuid

        // When the game bean's user holds the first mike, it goes to gameLive and returns.
        // Otherwise it goes to the general game LiveData.
        if (viewModel.mikeList2.isNotEmpty()) {
            val mikeUuid = viewModel.mikeList2.getOrNull(0)?.uuid
            if (TextUtils.equals(uuid, mikeUuid ?: "")) {
                viewModel.gameLive.updateValue(currentGame)
                return
            }
        }
        viewModel.getGameLiveData().updateValue(currentGame)
    }

    fun onEventMainThread(event: EventBackgroundUpdateBean) {
        val hasEnoughMemory: Boolean =
            MemoryUtils.hasAvailMemoryAtLeast(this, AppConfigHelper.getConfig().chatRoomBackgroundLowLimit)
        // With too little memory the background is left as it is and only a low-memory report is
        // sent.
        if (hasEnoughMemory) {
            backgroundUrl =
                ChatWebpUtil.getWebpUrl((event.imageUrl ?: ""), bucket = "COMMON_PUBLIC")
            backgroundEffectsId = event.effectsId ?: ""

            // An active theme act with its own background keeps it, so the room background plays
            // only when the theme has none. In countdown mode the effect id is dropped.
            if (viewModel.themeActConfig.value != null) {
                if (StringUtils.isEmpty(viewModel.themeActConfig.value?.backgroundUrl)) {
                    playEffect(backgroundUrl, if (!ChatRoomPinsRouter.isCountdownActive) backgroundEffectsId else "")
                }
            } else {
                playEffect(backgroundUrl, if (!ChatRoomPinsRouter.isCountdownActive) backgroundEffectsId else "")
            }
        } else {
            checkLowMemory()
        }

        // The coin value is emitted whether or not the background changed, and a null value
        // becomes 0.
        lifecycleScope.launchSafely {
            viewModel.getCoinFlow().emit(event.flowValue ?: 0L)
        }
    }

    fun onEventMainThread(event: EventKickOutBean) {
        XLogUpload.newBuilder("Monitor_chat_room_kick_out")
            .put("reason", event.reason.toString())
            .put("partyId", ChatRoomHelper.instance.partyId.toString())
            .put("roleType", ChatRoomPinsRouter.micState.toString())
            .upload()

        ChatRoomHelper.instance.setExitReason("被踢出房间")
        // 被踢出房间
        if (viewModel.loadingFlag.value == true) {
            // 先下麦，延迟1秒后再退出房间
            micManageViewModel.hangupMicrophone(joinRoomId, false)
            // When the loading flag is true, the user first hangs up the mic, then leaves 1 s
            // later. Otherwise they leave at once.
            lifecycleScope.launchSafely {
                delay(1000)
                exitRoom(showOverPage = false)
            }
        } else {
            exitRoom(showOverPage = false)
        }
    }

    fun onEventMainThread(event: EventChatRoomCoinRainStatusBean) {
        // A running coin rain pauses the gift and car effects and disables seat effects. They
        // resume when it stops.
        effectFragment.setHelperPaused(event.isRunning)
        carEffectFragment.setCarPlayPaused(event.isRunning)
        micSeatFragment?.setEffectsEnabled(!event.isRunning)
    }

    fun onEventMainThread(event: GameEventUpdateGameRecordUUid) {
        if (StringUtils.isNotEmpty(event.recordUuid)) {
            // Empty record uuids are ignored.
            gameMultiHelper.updateRecordUuid(event.recordUuid)
        }
    }

    fun onEventMainThread(event: EventInviteMikeBean) {
        // The invite is queued in the business fragment. A missing inviter becomes empty.
        businessFragment.queueMicInviteDialog(event.inviter ?: "")
    }

    fun onEventMainThread(event: EventRocketLaunchBean) {
        // In countdown mode the launch animation is skipped and the reward is claimed at once.
        if (ChatRoomPinsRouter.isCountdownActive) {
            XEventBus.post(EventRocketLaunchReward(event.batchNo, event.rocketLevel))
            return
        }

        val eventRocketLaunchBeans = mutableListOf<EventRocketLaunchBean>()
        eventRocketLaunchBeans.add(event)
        rocketLaunchHelper.addLaunches(eventRocketLaunchBeans)
    }

    fun onEventMainThread(event: EventRocketLaunchReward) {
        rocketViewModel.receiveLaunchReward(joinRoomId.toString(), event.batchNo ?: "", event.rocketLevel)
    }

    fun onEventMainThread(event: EventPlatFormBroadcastBean) {
        // Skipped in countdown mode. A broadcast aimed at this room gets screen type 7 and any
        // other gets 6; a thrown error drops the broadcast.
        if (ChatRoomPinsRouter.isCountdownActive()) return
        try {
            val broadcast = event.broadcast
            if (broadcast != null) {
                val roomId = joinRoomId
                val targetId = broadcast.targetId
                if (targetId != null && roomId == targetId) {
                    event.broadcast?.screenType = 7
                } else {
                    event.broadcast?.screenType = 6
                }
                binding.broadcastView.setData(event)
            }
        } catch (e: Throwable) {
        }
    }

    fun onEventMainThread(event: EventChatRoomMinimize) {
        showDelayedTip(event.targetUrl)
    }

    fun onEventMainThread(event: EventFunctionJump) {
        ChatRoomPinsRouter.setRoomSource(event.source)
        handleJumpData()
    }

    fun onEventMainThread(event: EventNewSeatListBean) {
        // The helper's seat list is replaced in place with the new list.
        viewModel.updateSeatList(event.seatList)
        ChatRoomHelper.getInstance().getSeatList().clear()
        ChatRoomHelper.getInstance().getSeatList().addAll(event.seatList)
    }

    fun onEventMainThread(event: EventIMRoomType) {
        // Ignored on entry from the minimized window, and when the party type or mic model is
        // empty.
        if (viewModel.getBooleanFlag().value == true) {
            return
        }
        if (StringUtils.isEmpty(event.partyType) || StringUtils.isEmpty(event.micModel))
            return
        val pageIndex = viewModel.getPageIndex()
        // Same audio page: a differing value relays out the seats and toasts the new mic type
        // unless tips are hidden. Same game page with another game id, or a different page, counts
        // toward the mismatch dialog.
        if (pageIndex == StringUtils.parseInt(event.partyType) && StringUtils.parseInt(event.partyType) == 0) {
            val online = viewModel.getOnlineCountLive().value
            if (online == null || online != StringUtils.parseInt(event.micModel)) {
                val micType = when (StringUtils.parseInt(event.micModel)) {
                    1 -> getString(hb.hwsj.module_str.R.string.Wa)
                    2 -> getString(hb.hwsj.module_str.R.string.l5)
                    3 -> getString(hb.hwsj.module_str.R.string.n7)
                    else -> ""
                }
                if (viewModel.getHideTipsLive().value == false) {
                    TimoToast.show(getResString(hb.hwsj.module_str.R.string.OP, micType))
                }
                showMicSeatLayout(StringUtils.parseInt(event.micModel))
            }
        } else if (pageIndex == StringUtils.parseInt(event.partyType) && StringUtils.parseInt(event.partyType) == 2) {
            if (viewModel.gameId != StringUtils.parseLong(event.gameId)) {
                checkChatTypeMismatch()
            }
        } else if (pageIndex != StringUtils.parseInt(event.partyType)) {
            checkChatTypeMismatch()
        }
    }

    fun onEventMainThread(event: EventChatRoomChangeType) {
        // 游戏馆标签, 非pro模式, 不允许跳转.
        if (event.type == 2 && !SafeModeHelper.getCurrentListener().isProMode()) return
        // Type 2 needs pro mode. The switching flag is raised and the keyboard hidden before any
        // layout change.
        viewModel.getChangingTypeLive().update(true)
        KeyboardUtils.hideSoftInput(this)
        roomType2 = event.type
        ThinkingDataGlobalValue.setGameId(event.gameId)
        ThinkingDataGlobalValue.setMicModel(event.micModel)
        ThinkingDataGlobalValue.setRoomType(event.type)

        viewModel.getCategoryNameLive().update(event.categoryName ?: "")
        // A game-to-game switch on the game page only replaces the game fragment in container u1
        // and returns, keeping the rest of the room as it is.
        if (viewModel.getPageIndex() == event.type && event.type == 2) {
            if (viewModel.gameId != event.gameId) {
                viewModel.gameId = event.gameId
                viewModel.getCategoryPicLive().update(event.categoryPic ?: "")
                booleanLiveData.update(true)
                removeFragment(com.pridatra.chatroom.R.id.u1)
                multiGameFragment = null
                multiGameFragment = ChatRoomMultiGameFragment.newInstance()
                multiGameFragment?.let { replaceFragment(it, com.pridatra.chatroom.R.id.u1) }
                return
            }
        }
        // A real type switch clears queues, broadcasts, effects, floats, the bottom panel, the
        // lucky bag and the coin rain, so nothing from the old layout plays on.
        viewModel.pageIndex = event.type
        viewModel.gameId = event.gameId
        viewModel.getGlobalHatSwitchLive().update(event.globalHatSwitch)
        lifecycleScope.launchRequest {
            viewModel.getHatSwitchFlow().emit(event.hatSwitch)
        }
        ChatRoomBusinessQueueHelper.clear()
        XEventBus.post(EventCloseBusinessDialog())
        binding.broadcastView.stopAnimation()
        binding.broadcastView.clearData()
        carEffectFragment.stopCarPlay()
        effectFragment.clearEffects()
        bindingHelper.reset()
        floatFragment.clearFloatGifts()
        binding.bottomPanel.reset()
        viewModel.getLuckyBagProtocol().release()
        XEventBus.post(EventCloseCoinRain())

        viewModel.getCategoryPicLive().update(event.categoryPic ?: "")
        booleanLiveData.update(true)

        // Type 0 turns the countdown flag off and loads the theme config if missing. Type 2 turns
        // it on and clears theme and tip state, which game rooms do not use.
        when (event.type) {
            0 -> {
                ChatRoomPinsRouter.setCountdownActive(false)
                viewModel.getGameModeLive().update(false)
                onRoomTypeChanged(0, event.micModel)
                if (viewModel.getThemeActConfigLive().value == null) {
                    viewModel.loadThemeActConfig()
                }
            }
            2 -> {
                ChatRoomPinsRouter.setCountdownActive(true)
                viewModel.getGameModeLive().update(true)
                onRoomTypeChanged(2, event.micModel)
                viewModel.getThemeActConfigLive().update(null)
                viewModel.getThemeActDataLive().update(null)
                viewModel.getTipPairLive().update(Pair(false, ""))
            }
        }
        scheduleScrollToBottom()
    }

    fun onEventMainThread(event: EventChatRoomSeatChange) {
        ThinkingDataGlobalValue.setMicModel(event.micModel)
        // Mic model 1, 2 or 3 names the mic type in the toast. Other values give an empty name,
        // and the seat layout is rebuilt either way.
        val micType = when (event.micModel) {
            1 -> getString(hb.hwsj.module_str.R.string.Wa)
            2 -> getString(hb.hwsj.module_str.R.string.l5)
            3 -> getString(hb.hwsj.module_str.R.string.n7)
            else -> ""
        }
        if(viewModel.getHideTipsLive().value == false) {
            TimoToast.show(getResString(hb.hwsj.module_str.R.string.OP, micType))
        }
        showMicSeatLayout(event.micModel)
    }

    fun onEventMainThread(ignoredEvent: EventSendSurpriseGift) {
        // A surprise gift send raises the flag and clears its old data.
        viewModel.getSurpriseGiftLive().update(true)
        viewModel.getSurpriseGiftDataLive().update(null)
    }

    fun onEventMainThread(ignoredEvent: EventChatRoomHatRequest) {
        ChatRoomTrackUtils.trackHatRequest()
        viewModel.requestHat()
    }

    fun onEventMainThread(event: EventHatStart) {
        // Skipped in countdown mode. The countdown flag is set and the hat banner (type 7) shows
        // the round end time.
        if (ChatRoomPinsRouter.isCountdownActive()) return
        ChatRoomPinsRouter.setHatCountdownActive(true)
        if (componentFragment.isAdded) {
            val bean = ChatRoomHatRoundBean(event.roundsEndTime, event.isAlways)
            componentFragment.showBusinessBanner(7, GsonUtils.toJson(bean))
        }

        val beanCache = ResourcePathConstant.getBeanCache()
        val itemBean = beanCache[event.startEffectId] as ResourceItemBean?
        if (itemBean != null) {
            // The start effect plays only when its file is already downloaded. A mask view and a
            // PAG view are added over the room, and both are removed when playback ends.
            val path = ResourcePathConstant.getPagDir().absolutePath
            val file: File? = ResourceDownload.getDownloadedFile(itemBean, path)
            if (file != null) {
                val pagView = ChatPagView(this)
                val maskView = View(context)
                val lp = maskView.layoutParams
                if (lp != null) {
                    lp.width = ScreenUtils.getScreenWidth()
                    lp.height = ScreenUtils.getScreenHeight()
                    maskView.layoutParams = lp
                }
                maskView.setBackgroundColor(ContextCompat.getColor(this, hb.xstyle.R.color.k0))
                binding.getRoot().addView(maskView)
                binding.getRoot().addView(pagView)
                pagView.setPagPath(file.absolutePath)
                pagView.bindLifecycle(this)
                pagView.prepare()
                pagView.play()
                // Remove the mask and the animation once playback ends
                pagView.addListener(object : PAGView.PAGViewListener {
                    override fun onAnimationStart(view: PAGView?) {}
                    override fun onAnimationEnd(view: PAGView?) {
                        binding.getRoot().removeView(maskView)
                        binding.getRoot().removeView(pagView)
                    }
                    override fun onAnimationRepeat(view: PAGView?) {}
                    override fun onAnimationUpdate(view: PAGView?) {}
                    override fun onAnimationCancel(view: PAGView?) {}
                })
            }
        }
    }

    fun onEventMainThread(event: EventHatEnd) {
        ChatRoomPinsRouter.setHatCountdownActive(false)
        if (componentFragment.isAdded) {
            componentFragment.hideBusinessBanner(7)
        }

        // No result is queried when endExtraType is 3.
        if (event.endExtraType == null || event.endExtraType != 3) {
            viewModel.queryHatResult(safeValue(event.roundsUuid))
        }
    }

    fun onEventMainThread(event: EventChatRoomHatResult) {
        // A missing or non-numeric uuid queries round 0.
        viewModel.queryHatResult(event.roundsUuid?.toLongOrNull() ?: 0L)
    }

    fun onEventMainThread(ignoredEvent: ChatRoomEmotionChangeEvent) {
        viewModel.setEmotionChanged(true)
    }

    fun onEventMainThread(event: GameEventMultiTips) {
        businessFragment.queueGameTipsDialog(ChatRoomHelper.getInstance().getCurrentRoom(), 1, event.tips ?: "")
    }

    fun onEventMainThread(event: ChatRoomActPanelBan) {
        if (ChatRoomPinsRouter.isCountdownActive()) return
        // Only bans for this panel's user area are shown, and none in countdown mode.
        if (event.area == binding.actPanelView.userArea) {
            binding.actPanelView.showPanelBan(this, event)
        }
    }

    @Throws(JSONException::class)
    fun onEventMainThread(event: EventNewUserGiftSend) {
        // The new-user gift is shown only while no gift dialog has been created.
        if (giftListDialog == null) {
            newUserGuideFragment.showNewUserGift(ChatWebpUtil.getWebpUrl(event.giftUrl, "COMMON_PUBLIC"))
        }
    }

    fun onEventMainThread(event: EventChatRoomOperate) {
        handleOperate(event.action, event.data)
    }

    fun onEventMainThread(ignoredEvent: EventBossSeatSuccess) {
        XEventBus.post(EventMikeSuccessBean("", null))
    }

    fun onEventMainThread(event: EventRocketLaunchEffect) {
        // Same as a launch: in countdown mode the reward is claimed directly.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            XEventBus.post(EventRocketLaunchReward(event.bean.batchNo, event.bean.rocketLevel))
            return
        }
        effectFragment.onRocketLaunch(event.bean)
    }

    fun onEventMainThread(event: EventBossSeatListBean) {
        // The first list item becomes the boss seat. An empty list clears it in both the view
        // model and the helper.
        if (event.list.isNotEmpty()) {
            val bean = event.list[0] as ChatRoomMikeBean?
            if (bean != null) {
                viewModel.getBossSeatLive().update(bean)
                ChatRoomHelper.getInstance().setBossSeat(bean)
            }
        } else {
            viewModel.getBossSeatLive().update(null)
            ChatRoomHelper.getInstance().setBossSeat(null)
        }
    }

    fun onEventMainThread(event: EventFirstCostConfig) {
        // A mini config is shown as banner 8 directly. Otherwise the config is fetched again.
        if (event.isMini) {
            if (componentFragment.isAdded) {
                componentFragment.showBusinessBanner(8, GsonUtils.toJson(event), 0)
            }
        } else {
            viewModel.loadFirstCostConfig(true)
        }
    }

    fun onEventMainThread(t: ChatRoomShowDragonPublicityResultEvent) {
        ChatRoomDragonChallengePublicityResultDialog.show(
            partyId = t.partyId.toString(),
            challengeUuid = t.challengeUuid.toString(),
            fm = this
        )
    }

    fun onEventMainThread(t: ChatRoomShowDragonResultEvent) {
        dragonViewModel.showDragonResult(t.partyId, t.challengeUuid)
    }

    fun onEventMainThread(t: EventChatRoomAtUser) {
        // The pending uuid is stored at once, and the mention follows 150 ms later.
        viewModel.pendingAtUuid = t.userUuid ?: ""
        binding.root.postDelayed({
            onAtUserEvent(t)
        }, 150L)
    }

    fun onEventMainThread(t: EventDragonReward) {
        // The reward is requested when either field is set, and a missing one is sent as empty.
        if (StringUtils.isNotEmpty(t.rewardId) || StringUtils.isNotEmpty(t.rewardType)) {
            dragonViewModel.requestDragonReward(t.rewardId ?: "", t.rewardType ?: "")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: ChatRoomShowDragonChallengeEvent) {
        // The challenge page is blocked in countdown mode with a toast. Otherwise it opens as H5
        // for the current room.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            TimoToast.show(hb.hwsj.module_str.R.string.s8)
            return
        }
        runIfActivityActive(this) {
            openWebPage(it, UrlH5.getDragonChallengeUrl(viewModel.currentUuid, ChatRoomHelper.getInstance().getRoomId(), 1, 1))
        }
    }

    fun onEventMainThread(event: ChatRoomDragonStarEvent) {
        // Both uuids must be positive. They are stored in the helper before the view model and
        // dialogs read them.
        if (event.challengeUuid.orZero() > 0 && event.familyUuid.orZero() > 0) {
            ChatRoomHelper.instance.setDragonChallengeUuid(event.challengeUuid.orZero())
            ChatRoomHelper.instance.setDragonFamilyUuid(event.familyUuid.orZero())
            val icon = ChatWebpUtil.buildImageUrl(
                event.tribeCoverUrl ?: "",
                "COMMON_PUBLIC"
            )
            dragonViewModel.onDragonStart(event.challengeUuid.orZero(), event.familyUuid.orZero())
            // The main dragon panel opens only for a start triggered by a launch. The arrival
            // effect (type 0, tribe cover icon) always plays.
            if (event.isFromLaunch) {
                ChatRoomDragonMainFragment.newInstance(
                    false,
                    ChatRoomHelper.instance.currentDragonChallengeUuid(),
                    ChatRoomHelper.instance.currentDragonFamilyUuid()
                ).showDialog(supportFragmentManager.beginTransaction())
            }
            //播放魅龙降临
            ChatRoomDragonEffectDialog.newInstanceWithIcon(
                type = 0,
                effectIcon = icon
            ).showDialog(supportFragmentManager.beginTransaction())
        }
    }

    fun onEventMainThread(event: ChatRoomDragonEndEvent) {
        // The challenge uuid is reset to 0 and the fragment in r1 removed, even when the room is
        // already gone.
        ChatRoomHelper.instance.setDragonChallengeUuid(0L)
        removeFragment(R.id.r1)
        //如果已经移除房间 则忽略
        if (!ChatRoomHelper.instance.isRoomReady()) {
            return
        }
        // Status 1 plays end effect type 1, and any other status type 2. includeMe tells the
        // dialog whether the user took part.
        if (event.status == 1) {
            ChatRoomDragonEffectDialog.newInstance(
                type = 1,
                content = "",
                includeMe = event.isIncludeMe
            ).showDialog(supportFragmentManager.beginTransaction())
        } else {
            ChatRoomDragonEffectDialog.newInstance(
                type = 2,
                content = "",
                includeMe = event.isIncludeMe
            ).showDialog(supportFragmentManager.beginTransaction())
        }
        XEventBus.post(ChatRoomCloseDragonMainEvent())
    }

    fun onEventMainThread(event: ChatRoomGiftDialogShowEvent) {
        // The float container v1 moves with the gift dialog. While the dialog shows, it is pinned
        // 448dp above the bottom; otherwise it sits between m1 and hl with a -2dp top margin.
        viewModel.setGiftDialogShowing(event.isShowing)
        //调整礼物弹窗的位置
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        if (event.isShowing) {
            constraintSet.clear(R.id.v1, ConstraintSet.TOP)
            constraintSet.clear(R.id.v1, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.v1,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.setMargin(
                R.id.v1,
                ConstraintSet.BOTTOM,
                contentPaddingPx
            )
            constraintSet.setMargin(R.id.v1, ConstraintSet.TOP, 0)
        } else {
            constraintSet.clear(R.id.v1, ConstraintSet.TOP)
            constraintSet.clear(R.id.v1, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.v1,
                ConstraintSet.TOP,
                R.id.m1,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.v1,
                ConstraintSet.BOTTOM,
                R.id.hl,
                ConstraintSet.TOP
            )
            constraintSet.setMargin(R.id.v1, ConstraintSet.BOTTOM, 0)
            constraintSet.setMargin(R.id.v1, ConstraintSet.TOP, -2.dp2px(context))
        }
        constraintSet.applyTo(binding.root)
    }

    //显示厅内订制弹窗
    fun onEventMainThread(t: ChatRoomShowDressDialogEvent) {
        //当前显示了聊天室并且在聊天室顶层才允许弹窗
        val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
        // The dress dialog shows only when the live top activity is a ChatRoomActivity.
        if (activity.isActivityAlive()
            && (activity?.javaClass?.name ?: "") == ChatRoomActivity::class.java.name
        ) {
            ChatRoomShuTrackUtils.trackDressPopExposure("聊天室-房间引导公屏消息")
            ChatRoomDressDialog.newInstance(t.tabIndex ?: -1).showDialog(supportFragmentManager.beginTransaction())
        }
    }

    fun onEventMainThread(event: EventLaunchDragon) {
        dragonViewModel.launchDragon(event.dragonInfo)
    }

    fun onEventMainThread(event: EventJoinDragon) {
        dragonViewModel.joinDragon(event.dragonInfo)
    }

    fun onEventMainThread(it: ChatRoomLuckyBagRainListUpdateEvent) {
        viewModel.getLuckuBagRainConfig(null)
    }

    fun onEventMainThread(event: ChatRoomThemeActConfigBean) {
        // Ignored in countdown mode.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            return
        }
        viewModel.getThemeActConfigLive().setValueSafely(event)
        // The exclusive barrage tip is on only when the send status is 0 and the barrage text is
        // not blank.
        viewModel.getTipPairLive().setValueSafely(
            Pair<Boolean, String>(
                first = event.sendExclusiveBarrageStatus != null
                        && event.sendExclusiveBarrageStatus == 0
                        && event.exclusiveBarrage?.isNotBlank() == true,
                second = event.exclusiveBarrage ?: ""
            )
        )
        viewModel.getThemeActDataLive().setValueSafely(event)
    }

    //专享房结束
    fun onEventMainThread(event: ChatRoomThemeEndResultBean) {
        // Ending a theme clears its config and data and plays the room background the event
        // carries.
        businessFragment.requestThemeEndInfo(event)
        viewModel.getThemeActConfigLive().setValueSafely(null)
        viewModel.getThemeActDataLive().setValueSafely(null)
        playEffect(
            ChatWebpUtil.getWebpUrl(
                event.backgroundUrl ?: "",
                "COMMON_PUBLIC"
            ),
            event.effectsId
        )
        viewModel.getTipPairLive().setValueSafely(Pair<Boolean, String>(false, ""))
    }

    fun onEventMainThread(bean: ChatRoomUniversalBean) {
        bindingHelper.universalView().setData(bean)
    }

    fun onEventMainThread(bean: EventChatRoomJackpotAnim) {
        if (ChatRoomPinsRouter.isCountdownActive()) {
            return
        }
        viewModel.playJackpotAnim(bean)
    }

    fun onEventMainThread(event: BaseWealthLevelEquityChangeEvent) {
        // The dialog is dropped so the next opening builds one that reflects the new equity.
        giftListDialog?.dismissAllowingStateLoss()
        giftListDialog = null
    }

    fun onEventMainThread(e: BaseShowSendGiftDialogEvent) {
        val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
        // The send dialog opens only when the live top activity is a ChatRoomActivity, preselected
        // from the router's stored values.
        if (activity.isActivityAlive()
            && (activity?.javaClass?.name ?: "") == ChatRoomActivity::class.java.name
        ) {
            showGiftDialog(
                null,
                false,
                ChatRoomPinsRouter.getSourceOperate(),
                ChatRoomPinsRouter.getJumpUrl(),
                ChatRoomPinsRouter.getHatPartyIndex().toIntOrNull() ?: 0
            )
        }
    }

    fun onEventMainThread(event: ChatRoomMemberRoleChangeEvent) {
        viewModel.roomInfo.value?.currentUserRole = event.role
        // Role -1 means no role, so noRoleLive becomes true.
        if (event.role != -1) {
            viewModel.noRoleLive.setValueSafely(false)
        } else {
            viewModel.noRoleLive.setValueSafely(true)
        }
        ThinkingDataGlobalValue.setMemberRole(event.role)
    }

    fun onEventMainThread(event: EventChatRoomLevelChange) {
        // The level is stored as the join type, and its two icons as share channel and share
        // content.
        ChatRoomPinsRouter.setJoinType(event.level)
        ChatRoomPinsRouter.setShareChannel(event.levelSimpleIcon ?: "")
        ChatRoomPinsRouter.setShareContent(event.levelIcon ?: "")
        ThinkingDataGlobalValue.setRoomJoinType(event.level)
    }

    fun onEventMainThread(event: EventShowNotice) {
        ChatRoomShuTrackUtils.trackNoticePopExposure(source = "聊天室 -房主引导公屏消息")
        // The notice is editable only for the host.
        ChatRoomNoticeDialog.newInstance(
            notice = viewModel.roomInfo.value?.notice ?: "",
            isEditable = viewModel.isHost.value == true
        ).showDialog(supportFragmentManager.beginTransaction())
    }

    /** The room was locked or unlocked (by its IM, or the owner's settings). */
    fun onEventMainThread(event: EventChatRoomLockBean) {
        // Lock state is written straight into the view model's state flow.
        viewModel.getStateFlow().value = event.isLocked()
    }

    fun onEventMainThread(event: EventShowRoomDetail) {
        // Asks for the detail of the current account's party.
        viewModel.requestPartyDetail(AccountHelper.getAccountUuid(), false)
    }

    fun onEventMainThread(event: ChatRoomPkMikeEndEvent) {
        event.result.pkUuid?.let { pkUuid ->
            //如果这轮已经显示过弹窗
            if (viewModel.shownPkResultIds.contains(pkUuid)) {
                // Each PK result dialog is shown once per pk uuid.
                return
            }
            viewModel.shownPkResultIds.add(pkUuid)
            ChatRoomPkResultDialog.newInstance(
                event.result.listRank ?: listOf()
            ).showDialog(supportFragmentManager.beginTransaction())
            //结束本轮PK
            val curPkInfo = viewModel.mikePkInfo.value
            // The countdown stops only when the ended PK is the one in progress.
            if (curPkInfo?.pkUuid != null && pkUuid == curPkInfo.pkUuid) {
                viewModel.stopMikePkCountDown(pkUuid)
                viewModel.mikePkInfo.setValueSafely(null)
            }
        }
    }

    fun onEventMainThread(event: EventShowSettingGuide) {
        //显示房主引导弹窗
        ChatRoomHostGuidePlaysDialog.newInstance().showDialog(supportFragmentManager.beginTransaction())
    }

    fun onEventMainThread(event: ChatRoomRelationInviteBean) {
        businessFragment.enqueueRelationInvite(event)
    }

    fun onEventMainThread(event: ChatRoomRelationBindSuccess) {
        effectFragment.enqueueRelationSuccess(event)
    }

    fun onEventMainThread(event: ChatRoomBlessBagStartEvent) {
        // The start banner (type 10) shows, the countdown restarts and the proceed info is
        // requested.
        componentFragment.showRegularBanner(10, GsonUtils.toJson(event))
        //重置计数器
        ChatRoomCountdownHelper.restartCountdown()
        //显示发送祝福袋
        viewModel.requestBlessBagProceed()
    }

    fun onEventMainThread(t: ChatRoomBlessBagResultEvent) {
        // Only a result whose uuid differs from the last one is handled.
        if (lastBlessUuid == t.blessUuid) return
        lastBlessUuid = t.blessUuid
        //播放动效
        viewModel.requestBlessBagOpen(t.blessUuid)
        XEventBus.post(ChatRoomBlessBagEndEvent())
    }

    fun onEventMainThread(i: ChatRoomPkMikeStartEvent) {
        // Both the pk uuid and the end time are required. The animation is posted to the UI
        // thread.
        i.data.pkUuid?.let { pkUuid ->
            i.data.endTime?.let { endTime ->
                viewModel.mikePkInfo.setValueSafely(
                    ChatRoomMikePkInfoBean(
                        pkUuid = pkUuid,
                        partyId = joinRoomId,
                        endTime = endTime
                    )
                )
                runOnUiThread { playPkStartAnim() }
            }
        }
    }


    // ---- the screen's own steps that its handlers call (roomscreen)
    private fun handleRefresh(currentUuid: String) {
        // The owner flag compares the current uuid with the signed-in account before the
        // first-cost config loads.
        viewModel.currentUuid = currentUuid
        viewModel.isRoomOwner = currentUuid == AccountHelper.getAccountUuid()
        viewModel.loadFirstCostConfig(false)
    }

    private fun loadRoomBackground(url: String, effectsId: String) {
        // The effect receives the raw url, which playEffect falls back to as an avatar background.
        Glide.with(this).asBitmap().load(ChatWebpUtil.getWebpUrl(url, "COMMON_PUBLIC")).into(backgroundImageTarget)
        if (effectsId.isNotEmpty()) playEffect(url, effectsId)
    }

    private fun showDefaultBackground() {
        binding.ivBgImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.chatroom_bg_default))
    }

    private fun scheduleScrollToBottom() {
        // 300 ms later the show event is posted, so new content has been laid out first.
        binding.root.postDelayed({ XEventBus.post(EventChatRoomShowBean()) }, 300L)
    }

    private fun refreshMyInfo(uuid: String) {
        viewModel.requestUserInfo(uuid)
    }

    private fun refreshRoomMode(isGame: Boolean, reload: Boolean) {
        // The layout mode is switched first, and the audio data reloaded only when asked.
        switchGameLayout(isGame)
        if (reload) viewModel.loadAudioRoomData()
    }

    private fun onMessageReceived(message: String) {
        showTipsToast(message)
    }

    private fun closeRoom(isManual: Boolean, isForce: Boolean) {
        // A manual close by the host ends the room; every other case only leaves it. A forced exit
        // shows no over page.
        exitRoom(isCloseRoom = isManual && viewModel.isHost.value == true, showOverPage = !isForce)
    }

    private fun switchGameLayout(isGame: Boolean) {
        bindingHelper.setGameMode(isGame)
        viewModel.getGameModeLive().safeSetValue(isGame)
    }

    /**
     * Enter type from the extra bean, or 0 when there is none.
     */
    private fun getEnterScene(): Int = extraBean?.enterType.orZero()

    private fun openGameCenter() {
        // Opens the game center dialog for this room.
        GamePinsRouter.getService().showGameCenterDialog(ChatRoomEntranceConstant.GAME_CENTER, joinRoomId.toString(), true, false)
    }

    /** What the room's result handlers read and set (ChatRoomBlessBagResultHandler, onHatResult, onRocketRewardResult). */
    val dialogHelper: ChatRoomSubProtocol get() = subProtocol

    fun readBusinessFragment() = businessFragment

    fun readComponentFragment() = componentFragment

    fun readRocketRewardDialog() = rocketRewardDialog

    fun setRocketRewardDialog(dialog: ChatRoomRocketRewardDialog?) {
        // Lets result handlers keep a single reward dialog reference.
        rocketRewardDialog = dialog
    }

    private fun showPinsGuide() {
        newUserGuideFragment.showNextPage()
    }

    private fun showBottomGuide() {
        // Both guide entry points just advance the guide by one page.
        newUserGuideFragment.showNextPage()
    }

    private fun releaseBindingHelper() {
        bindingHelper.reset()
    }

    private fun sendAtUserMessage(uuid: String, nickName: String) {
        inputFragment.atUser(uuid, nickName)
    }

    private fun openWebPage(activity: Activity, url: String) {
        ChatXWeb.open(activity, url, true, true)
    }

    private fun showUserCard(bean: ChatRoomUserInfoBean) {
        requestUserInfoDialog(bean)
    }

    private fun addEnterRoomMessage(json: String) {
        XEventBus.post(EventChatMsgLocal("local_enter_room", json))
    }

    private fun dismissPanels(dismiss: Boolean) {
        if (!dismiss) return
        XEventBus.post(EventHideChatOnlineUserDialog())
        XEventBus.post(EventHideChatMicManagerDialog())
        giftListDialog?.dismissAllowingStateLoss()
    }

    private fun onOpenRewardPage(url: String) {
        RouterLaunch.launch(this, url)
    }

    private fun onPkStateChanged(state: Int) {
        stateCode = state
        if (state == 1) playPkStartAnim()
    }

    private fun onStartupDelayFinished() {
        checkNewUserGuide()
    }

    private fun onUserEnterRoom(bean: com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean) {
        updateFlyGiftTarget(bean.uuid ?: "")
    }

    private fun openActJumpInfo(url: String) {
        RouterLaunch.launch(this, url)
    }

    private fun openRocketPage(url: String) {
        ChatXWeb.open(this, url, true, true)
    }

    private fun refreshAllMicUi() {
        viewModel.mikeList1Changed.safeSetValue(true)
    }

    private fun showDragonChallengeGameDialog(challengeUuid: String, familyUuid: String) {
        showDragonChallengeCheckDialog(Pair(challengeUuid, familyUuid))
    }

    private fun showGameCenterDialog(show: Boolean) {
        if (show) openGameCenter()
    }

    private fun showGameEffect(effectId: String) {
        resourceProxy.dispatchById(effectId)
    }

    private fun showMusicInfoBackDialog() {
        viewModel.loadRoomDetail()
    }

    private fun showPartyRankDialog(url: String) {
        openRankPage(this)
    }

    private fun showPendantMenuFragment(show: Boolean) {
        if (show) relationViewModel.requestRelationInvitePop()
    }

    private fun handleOverlappingTypes() {
        alignFloatViewWithTop()
    }

    private fun handleBusinessFragment() {
        alignFloatViewBelowRoomInfo()
    }

    private fun resetRoomViews(activity: ChatRoomActivity) {
        activity.resetDragLayout()
    }

    private fun refreshMicManageData(activity: ChatRoomActivity) {
        activity.micManageViewModel.requestSeatList(activity.joinRoomId)
    }

    private fun onMinimizeStateChanged(activity: ChatRoomActivity, isMinimize: Boolean) {
        // Minimizing opens the mini window with no follow-up url. Otherwise the room exits with
        // the over page.
        if (isMinimize) activity.minimizeRoom("") else activity.exitRoom(showOverPage = true)
    }

    private fun refreshLayout(activity: ChatRoomActivity) {
        // Hides the delete area and removes the floating component from the layout.
        activity.binding.A.hideDeleteArea()
        activity.binding.B.gone()
    }

    private fun resetMicState(activity: ChatRoomActivity) {
        activity.micManageViewModel.micOn.setSafeValue(false)
    }

    private fun quitRoom(showDialog: Boolean) {
        // Leaves as a manual, unforced exit only when no dialog is asked for. true does nothing.
        if (!showDialog) leaveRoom(isManual = true, isForce = false)
    }

    companion object {
        const val MAX_ITEM_COUNT = 10

        /**
         * Matches 6 or 3 hex digits with no leading '#'.
         */
        const val HEX_COLOR_REGEX = "^([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"

        const val TRANSPARENT_COLOR_HEX = "00000000"

        /**
         * Default endpoint for the RTC token request when the launch intent has none.
         */
        const val DEFAULT_END_POINT = 2

        // the room's parts, as the pieces that take the screen as a parameter read them
        fun provideBinding(activity: ChatRoomActivity) = activity.binding

        /**
         * These accessors let code that takes the screen as a parameter reach its members,
         * including the private micManageViewModel, inputFragment and joinRoomId.
         */
        fun provideBindingHelper(activity: ChatRoomActivity) = activity.bindingHelper

        fun provideMicManageViewModel(activity: ChatRoomActivity) = activity.micManageViewModel

        fun provideRocketViewModel(activity: ChatRoomActivity) = activity.rocketViewModel

        fun provideDragonViewModel(activity: ChatRoomActivity) = activity.dragonViewModel

        fun provideRelationViewModel(activity: ChatRoomActivity) = activity.relationViewModel

        fun readInputFragment(activity: ChatRoomActivity) = activity.inputFragment

        fun readJoinRoomId(activity: ChatRoomActivity) = activity.joinRoomId
    }

    /**
     * Instance form of provideBinding, used by bindingLazy.
     */
    fun provideBinding() = binding
}
