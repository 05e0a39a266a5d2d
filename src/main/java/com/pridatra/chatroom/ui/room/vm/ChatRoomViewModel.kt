/*
 * Backs a voice chat-room screen: this ViewModel owns many LiveData, StateFlow and SharedFlow
 * holders, mostly built lazily, that the room screen and its fragments observe. Its request
 * methods launch coroutines against ChatRoomRepository and the pins repositories, then write each
 * answer into one of those holders. Most requests read the room id, party id or combo ids from the
 * ChatRoomHelper singleton rather than from this model, so that helper is state shared with the
 * rest of the program. getPartyInfo is the central load: it spreads one party-info answer over
 * many holders, ChatRoomPinsRouter and ThinkingDataGlobalValue. Failures go to small handlers that
 * return a Boolean, true when the failure is dealt with here.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import android.util.Base64
import com.pridatra.chatroom.api.bean.ChatRoomRtcToken
import com.pridatra.chatroom.api.bean.ChatRoomRtcTokenInfoBean
import com.pridatra.chatroom.client.ClientParamBean
import hb.utils.GsonUtils
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.BalanceService
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomEnterVersionInfo
import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMicEmotionListBean
import com.pridatra.chatroom.api.bean.ChatRoomPopularInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.bean.HatRoundsInfo
import com.pridatra.chatroom.api.repository.ChatRoomPinsRepository
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.protocol.core.ProtocolFactory
import hb.hwsj.module_str.R
import hb.kotlin_extension.fastLazy
import com.hb.lib.base.repository.BaseRepository
import hb.xrequest.RequestException
import hb.xstatic.mvvm.XBaseViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import com.hb.lib.base.kt.setValueSafely
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.utils.ChatRoomNewGuideUserInfoUtils
import com.pridatra.chatroom.ui.room.lock.ChatRoomLockViewModel
import com.pridatra.common.api.utils.UserRelationExceptionHelper
import hb.kotlin_extension.simpleLazy
import kotlinx.coroutines.launch
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchRequest
import com.pridatra.chatroom.api.bean.ChatRoomHostDataBean
import com.pridatra.chatroom.api.bean.ChatRoomImDataInfo
import com.pridatra.chatroom.api.bean.ChatRoomPictureTextBean
import com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.tribe.api.bean.TribeInfoBean
import hb.xrequest.safeLaunch
import java.io.File
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.kt.setLiveValue
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeWaitStartBean
import com.pridatra.chatroom.event.EventChatNewMsg
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import hb.kotlin_extension.orZeroInt
import hb.kotlin_extension.orZeroLong
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import com.pridatra.chatroom.api.bean.ChatRoomComboConfig
import hb.common.data.AccountHelper
import hb.kotlin_extension.lazyValue
import hb.xrequest.launchRequestSafely
import com.pridatra.chatroom.api.bean.ChatRoomProhibitBean
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.tribe.api.router.TribePinsRouter
import hb.kotlin_extension.hbLazy
import hb.utils.ActivityUtils
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.extension.launchJob
import com.hb.lib.base.extension.safeRequest
import com.pridatra.chatroom.api.bean.ChatRoomThemeEndInfoBean
import kotlinx.coroutines.delay
import com.hb.lib.base.extension.launch
import com.hb.lib.base.kt.updateValue
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.hb.lib.base.bean.AppUpdateBean
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.im.bean.ChatRoomGameBean
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeRelationGuideBean
import com.pridatra.chatroom.api.bean.ChatRoomNewUserMicEmotionGuideBean
import com.pridatra.chatroom.api.bean.ChatRoomStayUserBean
import hb.kotlin_extension.createLazy
import hb.xrequest.RequestCallback
import com.hb.lib.base.constants.ShareTypeScene
import com.hb.lib.base.extension.launchViewModelRequest
import com.pridatra.chatroom.api.bean.ChatRoomMicEmotionTabInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeConfBean
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.event.ChatRoomMicEmotionCloseEvent
import com.pridatra.chatroom.im.helper.ImMessageHelper
import hb.kotlin_extension.lazyDelegate
import hb.utils.EventBusUtils
import hb.xrequest.launchSimpleRequest
import org.json.JSONObject
import com.hb.lib.base.extension.launchTask
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean
import com.pridatra.chatroom.api.bean.ChatRoomMineCPBean
import com.pridatra.chatroom.api.bean.ChatRoomTargetUserPartyIdBean
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.ui.home.dialog.ChatRoomMemberApplySuccessDialog
import hb.common.helper.ServerTime
import hb.kotlin_extension.lazyInit
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.requestLaunch
import com.hb.lib.base.bean.UserSquareInfoBean
import com.hb.lib.base.extension.launchWithError
import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeTrackBean
import com.pridatra.chatroom.bean.MustWinBean
import hb.kotlin_extension.toActType

/**
 * Lives as long as the room screen's ViewModel scope, so every viewModelScope request below is
 * cancelled when the model is cleared. State is kept in three places: plain vars, observable
 * holders, and the ChatRoomHelper singleton that most requests read their ids from.
 */
public class ChatRoomViewModel(app: Application) : XBaseViewModel(app) {
    /**
     * Written only through setPartyActive and read back by getJoinedRoom; it stays false until the
     * screen says the user entered.
     */
    var hasEnteredRoom = false
    var countDownJob: Job? = null
    var micSeatIndex = 0
    var micSeatCount = 0
    var heartbeatJob: Job? = null
    var enterRoomTime = 0L
    var isMicOpen = false
    /**
     * Each assignment also pushes the new value into isRoomOwnerLive, so the top bar that observes
     * getIsRoomOwner follows it. isNoticeEditable reads this field directly, not the holder.
     */
    var isRoomOwner = false
        set(value) {
            field = value
            isRoomOwnerLive.setValueSafely(value)
        }

    /**
     * Built on first use; the repository getter below returns this same instance, so every
     * repository.xxx call in this class shares it.
     */
    val chatRoomRepository by lazy { ChatRoomRepository() }
    /**
     * A separate instance from the private chatRoomPinsRepository further down; requestUserInfo
     * and requestManagerUsers go through that other one.
     */
    val pinsRepository by lazy { ChatRoomPinsRepository() }
    val minePinsRepository by lazy { MinePinsRepository() }
    private val tribePinsRepository by fastLazy { TribePinsRepository() }

    val roomExtraLiveData by lazy { MutableLiveData<Any?>() }
    val roomNoticeLiveData by lazy { MutableLiveData<Any?>() }
    val micMuteStateFlow by lazy { MutableStateFlow(false) }
    val roomConfigLiveData by lazy { MutableLiveData<Any?>() }

    //房间信息
    val roomInfoLiveData by lazy { MutableLiveData<ChatRoomInfoBean>() }
    val giftPanelLiveData by lazy { MutableLiveData<Any?>() }
    val followStateLiveData by lazy { MutableLiveData<Any?>() }
    val onlineCountLiveData by lazy { MutableLiveData<Any?>() }
    val rankInfoLiveData by lazy { MutableLiveData<Any?>() }
    val bannerLiveData by lazy { MutableLiveData<Any?>() }

    /**
     * The JvmName on the getter keeps the generated Java getter from clashing with the
     * getInputLiveData() function declared further down, which returns this same holder.
     */
    @get:JvmName("inputLiveDataValue")
    val inputLiveData = MutableLiveData<String>()

    val announcementLiveData by lazy { MutableLiveData<Any?>() }

    //拉取派对信息失败的标识
    val enterRoomErrorLiveData by lazy { MutableLiveData(false) }
    val roomBgLiveData by lazy { MutableLiveData<Any?>() }
    val micUserLiveData by lazy { MutableLiveData<Any?>() }
    val micApplyLiveData by lazy { MutableLiveData<Any?>() }
    val roomTitleLiveData by lazy { MutableLiveData<Any?>() }
    val roomTagLiveData by lazy { MutableLiveData<Any?>() }
    val emotionLiveData by lazy { MutableLiveData<Any?>() }
    val shareInfoLiveData by lazy { MutableLiveData<Any?>() }
    val luckyBagLiveData by lazy { MutableLiveData<Any?>() }
    val redPacketLiveData by lazy { MutableLiveData<Any?>() }

    var roomId: String = ""

    val kickOutLiveData by lazy { MutableLiveData<Any?>() }
    val pendingMessageList by lazy { CopyOnWriteArrayList<Any?>() }
    val muteListLiveData by lazy { MutableLiveData<Any?>() }
    val adminListLiveData by lazy { MutableLiveData<Any?>() }
    val blackListLiveData by lazy { MutableLiveData<Any?>() }
    val giftListLiveData by lazy { MutableLiveData<Any?>() }
    val comboGiftLiveData by lazy { MutableLiveData<Any?>() }

    var roomOwnerId: String = ""
    var roomName: String = ""

    val userCardLiveData by lazy { MutableLiveData<Any?>() }
    val userRoleLiveData by lazy { MutableLiveData<Any?>() }
    val userLevelLiveData by lazy { MutableLiveData<Any?>() }
    val roomPasswordLiveData by lazy { MutableLiveData<Any?>() }
    val lockRoomLiveData by lazy { MutableLiveData<Any?>() }
    val closeRoomLiveData by lazy { MutableLiveData<Boolean>() }
    val gameListLiveData by lazy { MutableLiveData<Any?>() }
    val gameStateLiveData by lazy { MutableLiveData<Any?>() }
    val topicLiveData by lazy { MutableLiveData<Any?>() }
    val musicLiveData by lazy { MutableLiveData<Any?>() }
    val lightEffectLiveData by lazy { MutableLiveData<Any?>() }
    val soundEffectLiveData by lazy { MutableLiveData<Any?>() }
    val emojiLiveData by lazy { MutableLiveData<Any?>() }
    val seatApplyCountLiveData by lazy { MutableLiveData<Any?>() }
    /**
     * Renamed for Java because a private getGuideLiveData() function exists in this class;
     * guideInfoLiveData, not this holder, is what requestPartyGuideInfo fills.
     */
    @get:JvmName("guideLiveDataValue")
    val guideLiveData by lazy { MutableLiveData<Any?>() }
    val micVolumeStateFlow by lazy { MutableStateFlow<Any?>(null) }
    val taskLiveData by lazy { MutableLiveData<Any?>() }
    val activityLiveData by lazy { MutableLiveData<Any?>() }
    val entranceLiveData by lazy { MutableLiveData<Any?>() }
    val bannerListLiveData by lazy { MutableLiveData<Any?>() }
    val welcomeLiveData by lazy { MutableLiveData<Any?>() }
    val followLiveData by lazy { MutableLiveData<Boolean>() }
    val fansGroupLiveData by lazy { MutableLiveData<Any?>() }

    var sourcePage: String = ""

    //当前账户
    val accountLiveData = MutableLiveData<ChatRoomAccountForGiftBean>()

    //用户信息
    @get:JvmName("userInfoLiveDataValue")
    val userInfoLiveData = MutableLiveData<ChatRoomUserInfoBean>()

    val giftAccountLiveData by lazy { MutableLiveData<ChatRoomAccountForGiftBean>() }
    val micEmotionLiveData by lazy { MutableLiveData<Any?>() }

    /**
     * A plain ArrayList with no notification; whoever changes it must tell observers some other
     * way.
     */
    val micEmotionList: MutableList<ChatRoomMicEmotionListBean> = ArrayList()

    val wishListLiveData by lazy { MutableLiveData<Any?>() }

    /**
     * A var, so a caller can swap the holder itself; observers attached to the old instance then
     * stop hearing updates.
     */
    var isLoadingLiveData = MutableLiveData<Boolean>()

    val hotRankLiveData by lazy { MutableLiveData<Any?>() }
    val charmLiveData by lazy { MutableLiveData<Any?>() }
    val contributionLiveData by lazy { MutableLiveData<Any?>() }
    val weekStarLiveData by lazy { MutableLiveData<Any?>() }
    val headlineLiveData by lazy { MutableLiveData<Any?>() }
    val roomModeLiveData by lazy { MutableLiveData<Any?>() }
    val pkStateLiveData by lazy { MutableLiveData<Any?>() }
    val baseRepository by lazy { BaseRepository() }

    /**
     * Holds the operate-activity banner as a StateFlow that starts at null; requestActivityBanner
     * writes into activityFlow instead, which getOperateActivityState returns.
     */
    val operateActivityFlow = MutableStateFlow<OperateActivityBean?>(null)

    val roomEventFlow by fastLazy { MutableSharedFlow<Any?>() }
    val micEventFlow by fastLazy { MutableSharedFlow<Any?>() }

    //收藏结果flow
    @get:JvmName("accountInfoFlowValue")
    val accountInfoFlow by fastLazy { MutableSharedFlow<ChatRoomAccountInfoBean>() }

    /**
     * A read-only view of accountInfoFlow, built while the model is constructed, which forces that
     * lazy flow at once. requestUserPartyId(bean) emits into accountInfoFlow through onlineFlowOf,
     * so its filled-in beans arrive here.
     */
    val accountFlow: SharedFlow<ChatRoomAccountInfoBean> = accountInfoFlow.asSharedFlow()

    /**
     * The JvmName avoids a clash with getPageIndex(). The field starts at 1; getPartyInfo compares
     * it with 2 to raise the second-page flag, and getGameScene maps 2 to scene 1.
     */
    @get:JvmName("pageIndexValue")
    var pageIndex = 1

    val roomStateLiveData by lazy { MutableLiveData<Any?>() }
    val giftEventFlow by fastLazy { MutableSharedFlow<Any?>() }
    val userCardEventLiveData by fastLazy { MutableLiveData<Any?>() }

    val entranceListMutableFlow by fastLazy { MutableSharedFlow<List<EntranceBean>>() }
    val entranceListFlow: SharedFlow<List<EntranceBean>> = entranceListMutableFlow.asSharedFlow()

    val dressConfigMutableFlow by fastLazy { MutableSharedFlow<List<MineDressConfigBean>>() }
    /**
     * A view of dressConfigMutableFlow, exposed again by getDressConfigFlow(); obtainDressConfig
     * emits on dressConfigStream, a different flow.
     */
    @get:JvmName("dressConfigFlowValue")
    val dressConfigFlow: SharedFlow<List<MineDressConfigBean>> = dressConfigMutableFlow.asSharedFlow()

    val popularInfoMutableFlow by lazy { MutableSharedFlow<ChatRoomPopularInfoBean>() }
    /**
     * A view of popularInfoMutableFlow, which requestTargetUserPopularInfo emits on;
     * getPopularInfoFlow() returns this view.
     */
    @get:JvmName("popularInfoFlowValue")
    val popularInfoFlow: SharedFlow<ChatRoomPopularInfoBean> = popularInfoMutableFlow.asSharedFlow()

    val enterVersionMutableFlow by lazy { MutableSharedFlow<List<ChatRoomEnterVersionInfo>>() }
    /**
     * A view of enterVersionMutableFlow, which requestVersionInfo fills through
     * enterVersionInfoFlowOf; enterVersionSharedFlow and enterVersionInfoFlow return this same
     * view.
     */
    val enterVersionFlow: SharedFlow<List<ChatRoomEnterVersionInfo>> = enterVersionMutableFlow.asSharedFlow()

    val onlineListMutableFlow by lazy { MutableSharedFlow<List<ChatRoomOnlineBean>>() }
    @get:JvmName("onlineListFlowValue")
    val onlineListFlow: SharedFlow<List<ChatRoomOnlineBean>> = onlineListMutableFlow.asSharedFlow()

    val onlineUserLiveData by lazy { MutableLiveData<Any?>() }

    /**
     * Starts at 0 and is a var, so the holder object itself can be replaced.
     */
    var unreadCountLiveData = MutableLiveData<Int>(0)

    val roomTypeConfigMutableFlow by lazy { MutableSharedFlow<List<ChatRoomTypeConfigBean>>() }
    val roomTypeConfigFlow: SharedFlow<List<ChatRoomTypeConfigBean>> = roomTypeConfigMutableFlow.asSharedFlow()

    val refreshMutableFlow by lazy { MutableSharedFlow<Boolean>() }
    /**
     * getRefreshMsgEvent() returns this view; getPartyInfo emits false on the backing flow before
     * its request and true once every field has been written.
     */
    val refreshFlow: SharedFlow<Boolean> = refreshMutableFlow.asSharedFlow()

    val messageEventFlow by fastLazy { MutableSharedFlow<Any?>() }
    val dialogLiveData by lazy { MutableLiveData<Any?>() }

    //聊天室详情的Flow
    @get:JvmName("detailFlowValue")
    val detailFlow by lazy { MutableSharedFlow<ChatRoomDetailBean>() }

    /**
     * The same flow object as detailFlow, not a copy; requestPartyDetail emits here through
     * roomDetailFlowOf. getDetailFlow() returns chatRoomLazyL, a different flow.
     */
    val roomDetailFlow: MutableSharedFlow<ChatRoomDetailBean> = detailFlow

    val hatConfigMutableFlow by lazy { MutableSharedFlow<ChatRoomHatConfigBean>() }
    val hatConfigFlow: SharedFlow<ChatRoomHatConfigBean> = hatConfigMutableFlow.asSharedFlow()

    val hatStateLiveData by lazy { MutableLiveData<Any?>() }
    val hatInfoLiveData by lazy { MutableLiveData<Any?>() }
    val hatRankLiveData by lazy { MutableLiveData<Any?>() }
    val partyGuideStateLiveData by lazy { MutableLiveData<Any?>() }

    val partyGuideInfoLiveData = MutableLiveData<MinePartyGuideInfoBean>()

    val partyStageLiveData by lazy { MutableLiveData<Any?>() }
    val partyTaskLiveData by lazy { MutableLiveData<Any?>() }

    val jumpPageLiveData = MutableLiveData<Pair<String, String>>()

    val stickerLiveData by lazy { MutableLiveData<Any?>() }

    val hatResultMutableFlow by lazy { MutableSharedFlow<ChatRoomHatResultBean>() }
    val hatResultFlow: SharedFlow<ChatRoomHatResultBean> = hatResultMutableFlow.asSharedFlow()

    val hatRoundsMutableFlow by lazy { MutableSharedFlow<HatRoundsInfo>() }
    val hatRoundsFlow: SharedFlow<HatRoundsInfo> = hatRoundsMutableFlow.asSharedFlow()

    val relationLiveData by lazy { MutableLiveData<Any?>() }
    val cpInfoLiveData by lazy { MutableLiveData<Any?>() }
    /**
     * Created through ProtocolFactory on first read; chatRoomLazyW and getSubProtocol() hand out
     * this same instance.
     */
    @get:JvmName("subProtocolValue")
    val subProtocol by lazy { ProtocolFactory.getInstance().create(ChatRoomSubProtocol::class.java) }
    /**
     * A SharedFlow made with no arguments has no replay and no buffer, so a value emitted while
     * nobody collects is dropped, and emit waits for every active collector; this holds for every
     * MutableSharedFlow() in this class.
     */
    val giftSendResultFlow by lazy { MutableSharedFlow<Any?>() }
    val rechargeResultFlow by lazy { MutableSharedFlow<Any?>() }
    val micInviteLiveData by lazy { MutableLiveData<Any?>() }
    val micLockLiveData by lazy { MutableLiveData<Any?>() }
    val voteLiveData by lazy { MutableLiveData<Any?>() }
    val comboSendFlow by lazy { MutableSharedFlow<Any?>() }
    val giftEffectFlow by lazy { MutableSharedFlow<Any?>() }
    val luckyGiftLiveData by lazy { MutableLiveData<Any?>() }
    val blindBoxLiveData by lazy { MutableLiveData<Any?>() }
    val gameInviteLiveData by lazy { MutableLiveData<Any?>() }
    val gameResultLiveData by lazy { MutableLiveData<Any?>() }
    val gameConfigLiveData by lazy { MutableLiveData<Any?>() }
    val gameRankLiveData by lazy { MutableLiveData<Any?>() }
    val micEmotionFlow by lazy { MutableSharedFlow<Any?>() }
    val enterEffectFlow by lazy { MutableSharedFlow<Any?>() }
    val newerGuideLiveData by lazy { MutableLiveData<Any?>() }

    /**
     * Returning false leaves the failure to the default handling of the request helper; several
     * handlers below do only that.
     */
    private fun keepDefaultToast(it: RequestException): Boolean {
        return false
    }

    //余额不足时提示并弹出充值弹窗
    private fun onBalanceNotEnoughError(it: RequestException): Boolean {
        // Status B00003 shows the balance toast, records the recharge source and opens the
        // recharge dialog, returning true so no second message appears; any other status returns
        // false. payFirstCostGiftPack uses this through handleCoinShortageError.
        val handled: Boolean
        if (TextUtils.equals(it.responseStatus, "B00003")) {
            TimoToast.showRes(R.string.balance_not_enough)
            ThinkingDataGlobalValue.setRechargeFrom(5)
            showCoinRechargeDialog()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Hides the loading view first so a failed request never leaves it spinning, then returns
     * false so the default handling still runs. requestPartyDetail, requestPartyTypeConfig and
     * getUserRoleTypeInChatRoom reach it through their wrappers.
     */
    private fun hideLoadingOnError(it: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * Returning true marks the failure as dealt with, so it is dropped silently.
     */
    private fun consumeError(it: RequestException): Boolean {
        return true
    }

    private fun useDefaultErrorHandling(it: RequestException): Boolean {
        return false
    }

    private fun dismissLoadingOnError(it: RequestException): Boolean {
        hideLoading()
        return false
    }

    private fun stopLoadingOnError(it: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * Status B041016 runs the given function before anything else; for every status the server's
     * message is shown as a toast and true is returned, so the default handling never adds its
     * own.
     */
    private fun onErrorRunCallback(function: () -> Unit, it: RequestException): Boolean {
        if (TextUtils.equals(it.responseStatus, "B041016")) {
            function.invoke()
        }
        TimoToast.showText(it.responseMsg)
        return true
    }

    /**
     * Clears the room info holder, records the getPartyInfo failure with ChatRoomHelper and raises
     * enterRoomErrorLiveData so the screen can react, then returns false to keep the default
     * handling. Reached from getPartyInfo through handlePartyInfoError.
     */
    private fun onPartyInfoError(it: RequestException): Boolean {
        hideLoading()
        roomInfoLiveData.safeSetValue(null)
        ChatRoomHelper.getInstance().recordError("拉取getPartyInfo接口错误")
        enterRoomErrorLiveData.safeSetValue(true)
        return false
    }

    /**
     * Shares the recharge path of onBalanceNotEnoughError for status B00003 but without its toast;
     * every other status returns false. requestRecordComboSendGiftStub reaches it through
     * handleRecordComboError.
     */
    private fun onRecordComboSendGiftStubError(it: RequestException): Boolean {
        val handled: Boolean
        if (TextUtils.equals(it.responseStatus, "B00003")) {
            ThinkingDataGlobalValue.setRechargeFrom(5)
            showCoinRechargeDialog()
            handled = true
        } else {
            if (TextUtils.equals("B01092", it.responseStatus)) {
                viewModelScope.launchRequest({
                })
            }
            handled = false
        }
        return handled
    }

    private fun swallowError(it: RequestException): Boolean {
        return true
    }

    /**
     * Tracks the recharge click and sets the recharge entrance before asking the balance service
     * from ARouterManager to show its pay dialog; the dialog's callback does nothing here.
     */
    private fun showCoinRechargeDialog() {
        ChatRoomTrackHelper.trackCoinRecharge()
        ThinkingDataGlobalValue.rechargeEntrance = 7
        val service: BalanceService = ARouterManager.getBalanceService()
        val bean = BalanceConfigBean(10000, "", "4")
        bean.updateShuTrackData(19, true)
        service.showPayDialog(bean) { }
    }

    private fun passErrorThrough(it: RequestException): Boolean {
        return false
    }

    private fun notConsumeError(it: RequestException): Boolean {
        return false
    }

    private fun letErrorToast(it: RequestException): Boolean {
        return false
    }

    /**
     * Returns true, so the failure produces no toast.
     */
    private fun muteErrorToast(it: RequestException): Boolean {
        return true
    }

    private fun skipErrorHandling(it: RequestException): Boolean {
        return false
    }

    /**
     * Built through createChatRoomPinsRepository and reached via chatRoomPinsRepositoryOf, so it
     * is a different instance from the public pinsRepository.
     */
    private val chatRoomPinsRepository by lazy { createChatRoomPinsRepository() }

    /**
     * getGuideLiveData returns partyGuideInfoLiveData, so this is that same holder:
     * requestPartyGuideInfo fills it and partyGuideInfo exposes it again.
     */
    val guideInfoLiveData by lazy { getGuideLiveData() }

    /**
     * Starts at 3, the same starting value countLive gets from createThreeCountLiveData.
     */
    val threeCountLiveData by lazy { createThreeCountLiveData() }

    /**
     * obtainDressConfig emits here through dressConfigFlowOf; collectors must use this stream,
     * because dressConfigFlow views dressConfigMutableFlow.
     */
    val dressConfigStream: MutableSharedFlow<List<MineDressConfigBean>> by simpleLazy { createDressConfigFlow() }

    val popularInfoStream: MutableSharedFlow<ChatRoomPopularInfoBean> by lazy { createPopularInfoFlow() }

    /**
     * The very same view as enterVersionFlow, under another name.
     */
    val enterVersionSharedFlow: SharedFlow<List<ChatRoomEnterVersionInfo>> = enterVersionFlow

    val onlineStream: MutableSharedFlow<List<ChatRoomOnlineBean>> by lazy { createOnlineFlow() }
    /**
     * Read-only view of onlineStream created at construction; getOnlineListFlow() returns it.
     */
    val onlineFlow: SharedFlow<List<ChatRoomOnlineBean>> = onlineStream.asSharedFlow()

    val progressLiveData by lazy { createProgressLiveData() }

    /**
     * Holds the current combo count; updateComboNum and setIndexValue write it.
     */
    var comboCountLiveData = MutableLiveData(0)

    /**
     * requestPartyTypeConfig emits the loaded room types here through typeConfigFlowOf;
     * typeConfigFlow below is its read-only view.
     */
    private val hatTypeConfigSource: MutableSharedFlow<List<ChatRoomTypeConfigBean>> by lazy { createTypeConfigFlow() }
    /**
     * Renamed for Java because getTypeConfigFlow() is also declared and returns this view.
     */
    @get:JvmName("typeConfigFlowValue")
    val typeConfigFlow: SharedFlow<List<ChatRoomTypeConfigBean>> = hatTypeConfigSource.asSharedFlow()

    /**
     * The JvmName avoids a clash with getUnlockFlow(), which returns this same flow;
     * unlockSharedFlow and getUnlockFlowRef are views of it.
     */
    @get:JvmName("unlockFlowValue")
    val unlockFlow: MutableSharedFlow<Boolean> by lazy { createUnlockFlow() }
    val unlockSharedFlow: SharedFlow<Boolean> = unlockFlow.asSharedFlow()

    val signalFlow by simpleLazy { createSignalFlow() }

    val messageFlow by lazy { createMessageFlow() }

    val hatConfigSharedFlow: SharedFlow<ChatRoomHatConfigBean> = hatConfigFlow

    val topLiveData by lazy { createTopLiveData() }

    val partyStateLiveData by lazy { createPartyStateLiveData() }

    val titleLiveData by lazy { createTitleLiveData() }

    val colorSignalFlow by lazy { createColorSignalFlow() }

    // Status code and message of a room request failure the page handles itself
    val errorStatusLiveData = MutableLiveData<Pair<String, String>>()

    val alertFlow by lazy { createAlertFlow<Any>() }

    val hatResultSharedFlow: SharedFlow<ChatRoomHatResultBean> = hatResultFlow

    val hatRoundsStream: MutableSharedFlow<HatRoundsInfo> by lazy { createHatRoundsFlow() }

    /**
     * Renamed because getRoomStatus() exists; that function returns pageIndex2, not this holder.
     */
    @get:JvmName("roomStatusValue")
    val roomStatus by lazy { createRoomStatus() }

    /**
     * A Lazy object rather than a delegate: getLuckyBagProtocol reads .value, which fetches the
     * protocol from ProtocolFactory once and reuses it.
     */
    val luckyBagProtocol = lazy { createLuckyBagProtocol() }

    val roomEvent by lazy { createRoomEvent() }

    /**
     * The JvmName avoids clashing with getEventFlow(); requestSenComboSendGiftPublicIM emits a
     * bare Any() here to signal the combo was reported.
     */
    @get:JvmName("eventFlowValue")
    val eventFlow by lazy { createEventFlow() }

    /**
     * getNewVersionTipsThreshold returns this value; no code in this class assigns it, so it stays
     * 0 unless set from outside.
     */
    var retryCount: Int = 0

    /**
     * isOnline reads this value back.
     */
    var isLoadingMore: Boolean = false

    private val accountCache = lazy { createAccountCache() }

    private val stateFlowLazy: Lazy<MutableStateFlow<Boolean>> = lazy { createLoadingStateFlow() }

    private val chatRoomInfoLazy = lazy { createChatRoomInfo() }

    private val blessBagLiveData = lazy { createBlessBagLiveData() }

    /**
     * Backs textLiveData.
     */
    private val roomTypeLiveData: Lazy<MutableLiveData<String>> = lazy { createRoomTypeLiveData() }

    /**
     * Backs getPartyStartingLive and isHost; getPartyInfo raises it when the user's role type is
     * 1.
     */
    private val roomFlagLazy = lazy { createRoomFlag() }

    /**
     * Backs getActPanelBanLiveData, a Boolean holder, while getActPanelBan returns the
     * ChatRoomActPanelBan holder in partyAdminLive.
     */
    private val actPanelBanLiveData: Lazy<MutableLiveData<Boolean>> = lazy { createHatStateLiveData<Boolean>() }

    /**
     * Backs followState.
     */
    private val accountFlowLazy: Lazy<MutableLiveData<Boolean>> = lazy { createFollowLiveData<Boolean>() }

    /**
     * Backs roomInfo and getRoomInfo; getPartyInfo and refreshBright fill it, and requestSeekHelp
     * and obtainDressConfig read the party id from it.
     */
    private val entryLiveData: Lazy<MutableLiveData<ChatRoomInfoBean>> = lazy { createEntryLiveData() }

    /**
     * The list behind getMikeQueue and mikeQueue; replaceMikeQueue fills it, and
     * isUserMikeProhibited searches it.
     */
    private val inviteLiveData = lazy { createInviteLiveData() }

    var pendingAtUuid: String = ""
    var roomNotice: String = ""
    /**
     * Backs noticeText.
     */
    private val gameLiveData: Lazy<MutableLiveData<String>> = lazy { createGameLiveData() }

    /**
     * getPartyNewPeople returns this holder and getPartyInfo writes isPartyNewPeople into it; the
     * predicate given to newGuideUtils reads it on every check.
     */
    var isPlayingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val loadingLiveDataLazy: Lazy<MutableLiveData<Boolean>> = lazy { createLoadingLiveData() }

    fun getPopularInfoFlow(): SharedFlow<ChatRoomPopularInfoBean> = popularInfoFlow

    fun getOnlineListFlow(): SharedFlow<List<ChatRoomOnlineBean>> = onlineFlow

    fun getTypeConfigFlow(): SharedFlow<List<ChatRoomTypeConfigBean>> = typeConfigFlow

    private val roomEventLazy = lazy { createRoomEvent() }

    /**
     * One ChatRoomActPanelBan holder returned by both getActPanelBan and getActPanelLiveData;
     * requestChatPartyActPanel fills it.
     */
    private val partyAdminLive = lazy { createPartyAdminLive() }

    /**
     * requestTribeUser emits the user's own tribe info here through getTribeInfoFlow.
     */
    private val tribeInfoLazy: Lazy<MutableSharedFlow<TribeInfoBean>> = lazy { createTribeInfoFlow() }

    private val pairLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()

    fun getUserInfoLiveData(): MutableLiveData<ChatRoomUserInfoBean> = userInfoLiveData

    fun getPairLiveData(): MutableLiveData<Pair<String, String>> = pairLiveData

    /**
     * requestFirstCostConfig emits (isNeedShow, config) pairs here.
     */
    private val firstCostFlowLazy = lazy { createFirstCostFlow() }

    private val pictureTextLazy: Lazy<MutableSharedFlow<ChatRoomPictureTextBean>> = lazy { createPictureTextFlow() }

    private val jackpotAnimLazy: Lazy<MutableSharedFlow<Pair<File, EventChatRoomJackpotAnim>>> =
        lazy { createJackpotAnimFlow() }

    /**
     * Both requestOnlineData and loadTopData emit IM data here.
     */
    private val imDataLazy: Lazy<MutableSharedFlow<ChatRoomImDataInfo>> = lazy { createImDataFlow() }

    /**
     * Shows the loading view, loads the detail for the helper's room id, and for a host (role type
     * 1) also loads host data with the detail's serial id, or 0 when missing. The loading view is
     * hidden before the emission, so it does not wait for collectors.
     */
    fun requestPartyDetail(targetUserUuid: String, excludeSelf: Boolean) {
        showLoading()
        launchRequest({
            val detail = repository.getPartyDetail(ChatRoomHelper.instance.roomId, targetUserUuid, excludeSelf)
            var hostInfo: ChatRoomHostDataBean? = null
            val roleType = detail?.partyInfoData?.roleType
            if (detail != null && roleType == 1) {
                // A failed host data request leaves the host data empty
                hostInfo = try {
                    repository.requestHostData(
                        ChatRoomHelper.instance.roomId, detail.partyInfoData?.serialId ?: 0L
                    )
                } catch (ignored: Throwable) {
                    null
                }
            }
            // Always assigned, so any detail that is not a host's ends with hostData null.
            detail?.hostData = hostInfo

            hideLoading()
            // A failure goes to refreshOnRequestError, which hides the loading view and returns
            // false.
            roomDetailFlowOf(this@ChatRoomViewModel).emit(detail)
        }, { refreshOnRequestError(this@ChatRoomViewModel, it) })
    }

    /**
     * A null answer leaves guideInfoLiveData as it was; a failure returns false to the default
     * handling.
     */
    fun requestPartyGuideInfo() {
        launchRequest({
            minePinsRepositoryOf(this@ChatRoomViewModel).getPartyGuideInfo(ChatRoomHelper.instance.roomId)?.let {
                guideInfoLiveData.setValueSafely(it)
            }
        }, { ignoreAndRetryError(it) })
    }

    /**
     * Checks the single seat in mikeLive first, then each entry of mikeList, stopping at the first
     * match. Null entries fail the comparison, so a uuid found nowhere returns false.
     */
    fun isOnMike(uuid: String): Boolean {
        if (mikeLive.value?.uuid == uuid) {
            return true
        }
        if (mikeList.isNotEmpty()) {
            for (bean in mikeList) {
                if (bean?.uuid == uuid) {
                    return true
                }

            }
        }
        return false
    }

    /**
     * Each of these getters reads its Lazy's value, building the holder on first access and
     * returning the same one after.
     */
    val loadingState: MutableLiveData<Boolean>
        get() = loadingLiveDataLazy.value

    val noticeText: MutableLiveData<String>
        get() = gameLiveData.value

    @get:JvmName("roomInfoValue")
    val roomInfo: MutableLiveData<ChatRoomInfoBean>
        get() = entryLiveData.value

    val textLiveData: MutableLiveData<String>
        get() = roomTypeLiveData.value

    @get:JvmName("pictureTextFlowValue")
    val pictureTextFlow: MutableSharedFlow<ChatRoomPictureTextBean>
        get() = pictureTextLazy.value

    val jackpotAnimFlow: MutableSharedFlow<Pair<File, EventChatRoomJackpotAnim>>
        get() = jackpotAnimLazy.value

    /**
     * Emits the event paired with a File object on jackpotAnimFlow; launchCatching keeps a failure
     * inside the coroutine.
     */
    fun playJackpotAnim(event: EventChatRoomJackpotAnim) {
        launchCatching {
            jackpotAnimFlow.emit(Pair(File(""), event))
        }
    }

    /**
     * The JvmName avoids a clash with getStateFlow(). The flow holds whether the room is locked:
     * getPartyInfo emits isLock and requestUnlock emits false.
     */
    @get:JvmName("stateFlowValue")
    val stateFlow: MutableStateFlow<Boolean>
        get() = stateFlowLazy.value

    /**
     * After the server switches the room type, true goes out on partyTypeSwitchedFlow; a failure
     * returns false.
     */
    fun postSwitchPartyType(type: Int, gameId: Long) {
        launchRequest({
            repository.switchPartyType(ChatRoomHelper.instance.roomId, type, gameId)
            partyTypeSwitchedFlowOf(this@ChatRoomViewModel).emit(true)
        }, { ignoreNonRetryableError(it) })
    }

    /**
     * Shows the loading view, hides it once the type list arrives and emits the list on
     * hatTypeConfigSource; a failure also hides it.
     */
    fun requestPartyTypeConfig() {
        showLoading()
        launchRequest({
            val data = repository.requestPartyTypeConfig()
            hideLoading()
            typeConfigFlowOf(this@ChatRoomViewModel).emit(data)
        }, { refreshAfterError(this@ChatRoomViewModel, it) })
    }

    /**
     * A missing role type counts as -1, so only role type 0 is skipped. For any other value
     * countLive receives the raw role type, which is null when the answer is null, and the router
     * gets that type or 3 as a fallback.
     */
    fun getUserRoleTypeInChatRoom() {
        viewModelScope.safeLaunch({
            val data = repository.getPartyInfo(ChatRoomHelper.instance.roomId)

            val roleType = data?.roleType ?: -1
            if (roleType != 0) {
                countLive.value = data?.roleType
                ChatRoomPinsRouter.updateRoleType(data?.roleType ?: 3)
            }
            // The loading view is hidden on success, and reloadAfterError hides it on failure too.
            hideLoading()
        }, { reloadAfterError(this@ChatRoomViewModel, it) })
    }

    /**
     * Every repository call in this class goes through this getter, which returns the lazily built
     * chatRoomRepository.
     */
    val repository: ChatRoomRepository
        get() = chatRoomRepository

    @get:JvmName("tribeInfoFlowValue")
    val tribeInfoFlow: MutableSharedFlow<TribeInfoBean>
        get() = tribeInfoLazy.value

    val imDataFlow: MutableSharedFlow<ChatRoomImDataInfo>
        get() = imDataLazy.value

    val followState: MutableLiveData<Boolean>
        get() = accountFlowLazy.value

    /**
     * setRoomType writes the party's type here, getRoomStatus returns it, and getPartyInfo hands
     * it to ChatRoomHelper.setRoomStatus.
     */
    var pageIndex2 = 0

    /*聊天室仓库*/

    @get:JvmName("chatBlockStateValue")
    private val chatBlockState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The JvmName here and on the neighbouring holders avoids clashing with their get functions,
     * which return these same objects.
     */
    @get:JvmName("globalHatStateValue")
    private val globalHatState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val liveStatusLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * The same protocol instance as subProtocol, returned by getSubProtocol().
     */
    private val chatRoomLazyW: ChatRoomSubProtocol by lazy { subProtocol }

    /**
     * Backs themeActConfig and getThemeActConfig; fetchThemeActConfig writes it and themeTrack
     * reads it first.
     */
    private val sendFlow: MutableLiveData<ChatRoomThemeActConfigBean> by lazy {
        MutableLiveData<ChatRoomThemeActConfigBean>()
    }

    /**
     * Filled by getThemeWaitStartAct; themeTrack falls back to it when no theme activity config is
     * set.
     */
    @get:JvmName("themeWaitStartValue")
    private val themeWaitStart: MutableLiveData<ChatRoomThemeWaitStartBean> by lazy {
        MutableLiveData<ChatRoomThemeWaitStartBean>()
    }

    fun getPartyNewPeople(): MutableLiveData<Boolean> = isPlayingLiveData

    fun prohibitChat(
        targetUserUuid: String,
        duration: Int,
        successBlock: () -> Unit,
        errorBlock: () -> Unit
    ) {
        // Uses the helper's current room number. On success a toast is shown before successBlock;
        // on failure handleWithdrawError runs errorBlock and returns false, so the default
        // handling runs as well.
        viewModelScope.launchRequest({
            repository.prohibitUserChat(
                ChatRoomHelper.instance.getCurrentRoomNumber(),
                targetUserUuid,
                duration
            )
            TimoToast.show(R.string.Ms)
            successBlock.invoke()
        }, {
            handleWithdrawError(errorBlock, it)
        })
    }

    /**
     * Despite the name it writes pageIndex2, the value getRoomStatus returns; pageIndex is left
     * alone.
     */
    fun setRoomType(roomType: Int) {
        this.pageIndex2 = roomType
    }

    fun getSubProtocol(): ChatRoomSubProtocol {
        return chatRoomLazyW
    }

    /*获取当前房间的基本信息*/
    fun getPartyInfo(successBlock: (String) -> Unit) {
        // Loads the current room's info and fans it out to many holders, the router and the
        // tracking globals. The order matters: setRoomType must run before
        // ChatRoomHelper.setRoomStatus reads getRoomStatus, and setSignature before successBlock
        // receives getCurrentUuid2.
        showLoading()
        viewModelScope.launchRequest({
            // Emits false on refreshMutableFlow before the request; the matching true is emitted
            // only after all the state below is written.
            triggerRoomReset(this@ChatRoomViewModel)
            val partyId = repository.queryPartyInfo(ChatRoomHelper.instance.getCurrentRoomNumber(), true)
                ?: run {
                    hideLoading()
                    return@launchRequest
                }
            hideLoading()

            ChatRoomHelper.instance.setChatPartyRtcModel(partyId.chatPartyRtcModel)
            getBooleanState().setLiveValue(partyId.showJoinMember ?: false)
            setRoomType(partyId.type)
            // Stores the party's gameId, 0 when missing, in the gameId field, not in roomId.
            setRoomId(partyId.gameId.orZeroLong())
            getPartyNewPeople().setLiveValue(partyId.isPartyNewPeople ?: false)
            getOnlineCountLive().setLiveValue(partyId.micModel.orZeroInt())
            ChatRoomPinsRouter.setJoinType(partyId.partyLevel ?: 1)
            ThinkingDataGlobalValue.setPartyLevel(partyId.partyLevel ?: 1)
            ChatRoomPinsRouter.setShareContent(partyId.levelIcon ?: "")
            ChatRoomPinsRouter.setShareChannel(partyId.levelSimpleIcon ?: "")
            // Only raises the flag: a later answer whose role type is not 1 leaves an earlier true
            // in place.
            if (partyId.roleType != null && partyId.roleType == 1) {
                getPartyStartingLive().value = true
            }
            ChatRoomPinsRouter.setPartyStarting(getPartyStartingLive().value ?: false)
            ThinkingDataGlobalValue.setCurrentUserRole(partyId.currentUserRole)
            // True only when pageIndex is 2; with its starting value of 1 this is false.
            getSecondPageLive().setLiveValue(getPageIndex() == 2)
            getPartyName().setLiveValue(partyId.categoryPic ?: "")
            getRoomNoticeLive().setLiveValue(partyId.categoryName ?: "")
            getRoomInfo().setLiveValue(partyId)
            ChatRoomHelper.instance.roomTitle = partyId.title ?: ""
            categoryId.setLiveValue(partyId.categoryId ?: "")
            canChangeCategory.setLiveValue(partyId.canChangeCategory == true)
            // Emitting on a StateFlow does not suspend; collectors get the lock state, and an
            // equal value is not delivered again.
            getStateFlow().emit(partyId.isLock == true)
            val currentPartyUserUuid = partyId.userUuid
            // setSignature ignores an empty value, so with no owner uuid currentUuid keeps its old
            // value; on the first load that is the empty starting value, which successBlock then
            // receives.
            setSignature(currentPartyUserUuid ?: "")
            ThinkingDataGlobalValue.setPartyUserUuid(getCurrentUuid2())
            ThinkingDataGlobalValue.setSerialId(partyId.serialId.toString())
            ChatRoomHelper.instance.setPartyId(partyId.partyId ?: 0L)
            ChatRoomHelper.instance.setRoomStatus(getRoomStatus())
            ChatRoomHelper.instance.setFirstPageRoom(getPageIndex() == 1)
            ChatRoomHelper.instance.setPartyLocked(partyId.isLock == true)
            getRoomNoticeText().setLiveValue(partyId.themeUuid ?: "")
            ThinkingDataGlobalValue.setThemeUuid(partyId.themeUuid ?: "")
            successBlock.invoke(getCurrentUuid2())
            // Role type 0 is skipped; null or any other value is written to countLive, and the
            // router's mic state gets that type, or 0 when null.
            if (partyId.roleType != null && partyId.roleType == 0) {
                //  skip
            } else {
                getCountLive().value = partyId.roleType
                ChatRoomPinsRouter.setMicState(partyId.roleType.orZeroInt())
            }
            getNoticeLiveData().setLiveValue(partyId.partySecret ?: "")
            // getLoadingFlow returns loadingStateFlow, so this StateFlow carries the party's hat
            // switch, not a loading state.
            getLoadingFlow().emit(partyId.hatSwitch)
            ChatRoomHelper.instance.setShowCrushRank(partyId.showCrushRank.orZeroInt())
            getGlobalHatSwitchLive().setLiveValue(partyId.globalHatSwitch)
            // The room's background uuid, or 0 when missing.
            getCoinFlow().emit(partyId.backgroundUuid ?: 0L)
            val anns = partyId.notice.toString()
            // Adds the announcement only when it is not empty and the booleanFlag holder is false;
            // that holder starts false and isRoomRestored reports it. The notice becomes a local
            // party_notice message appended to the shared message list, announced with the list's
            // new size.
            if (StringUtils.isNotEmpty(anns) && getBooleanFlag().value == false) {
                val announcement = formatString(R.string.ur, anns)
                val pkAnn = ChatRoomBaseIMBean(
                    msgContentType = "party_notice", mMsgType = "2",
                    msgContent = announcement
                )
                pkAnn.onDataParse()
                ChatRoomIMHelper.msgList.add(pkAnn)
                XEventBus.post(EventChatNewMsg(ChatRoomIMHelper.msgList.size))
            }
            // The true refresh: every holder above already has this load's values.
            triggerRoomRefresh(this@ChatRoomViewModel)
        }, {
            handlePartyInfoError(this@ChatRoomViewModel, it)
        })
    }

    fun getChatBlockState(): MutableLiveData<Boolean> = chatBlockState

    fun requestRecordComboSendGiftStub() {
        // Without a last combo id nothing is reported.
        if (StringUtils.isEmpty(ChatRoomHelper.instance.getLastComboId())) {
            return
        }
        // Captured before the request so the bean posted afterwards is the one this report belongs
        // to.
        val giftBean = ChatRoomHelper.instance.getLastSendGiftBean()
        viewModelScope.launchRequest({
            repository.recordComboSendGift(
                pageIndexOf(this@ChatRoomViewModel).toString(),
                ChatRoomHelper.instance.getLastComboId() ?: ""
            )
            if (giftBean != null) {
                // Marks the bean as the last of its combo when the helper's last-sent gift bean
                // has become null while the request was running.
                giftBean.setLastCombo(ChatRoomHelper.instance.getLastSendGiftBean() == null)
                getGiftLive().setLiveValue(giftBean!!)
            }
        }, {
            handleRecordComboError(this@ChatRoomViewModel, it)
        })
    }

    fun setPartyActive(isActive: Boolean) {
        this.hasEnteredRoom = isActive
    }

    fun getThemeActConfig(): MutableLiveData<ChatRoomThemeActConfigBean> = sendFlow

    /**
     * Caches the avatar and nickname in ChatRoomHelper, empty when missing, before posting the
     * whole answer to the user-square holder; failures return false.
     */
    fun getUserSquareCardInfo(uuid: String) {
        launchSafely(
            {
                val userData = repository.fetchUserSquareCardInfo(uuid)
                ChatRoomHelper.instance.setUserAvatar(userData.avatar ?: "")
                ChatRoomHelper.instance.setUserNickName(userData.nickName ?: "")
                getUserSquareInfoLiveData().setLiveValue(userData)
            },
            {
                ignoreSuccessError(it)
            }
        )
    }

    fun getThemeWaitStart(): MutableLiveData<ChatRoomThemeWaitStartBean> = themeWaitStart
    fun getTitle(): MutableLiveData<String> = liveStatusLiveData
    fun getGlobalHatState(): MutableLiveData<Boolean> = globalHatState

    val chatRoomLazyC by lazy {
        createThreeCountLiveData()
    }

    val chatRoomLazyN by lazy {
        createBannerLiveData()
    }

    /**
     * A SharedFlow of Int despite its name; getOnlineCountFlow() returns it.
     */
    val micStatusLiveData: MutableSharedFlow<Int> by lazy {
        createClearFlow()
    }

    /**
     * isBlocked() returns this value.
     */
    var blocked = false

    var counter = 0

    /**
     * isComboCheckEnabled is true once this holder has any config.
     */
    private val comboConfigLazy: MutableLiveData<ChatRoomComboConfig> by lazy {
        createGiftLiveData()
    }

    fun getComboConfigLiveData(): MutableLiveData<ChatRoomComboConfig> {
        return comboConfigLazy
    }

    private val booleanLiveDataLazy: MutableLiveData<Boolean> by lazy {
        createFamilyLiveData()
    }

    /**
     * Starts at 0; getCountLiveData returns it, and it is a different holder from countLive, which
     * starts at 3.
     */
    val countLiveDataLazy: MutableLiveData<Int> by lazy {
        createZeroCountLiveData()
    }

    /** Set true to close the mic waiting list (ChatRoomMicWaitingForUserDialog sets it back). */
    val closeWaitingDialog by lazy { MutableLiveData(false) }

    private val listenerList by lazy {
        createListenerList()
    }

    /**
     * What getAccountInfoFlow() returns; it is a different flow from the accountInfoFlow property,
     * whose view is accountFlow.
     */
    private val accountInfoLazy: Lazy<MutableSharedFlow<ChatRoomAccountInfoBean>> = lazyValue {
        createMicFlow<ChatRoomAccountInfoBean>()
    }

    /**
     * getNoticeLiveData returns it; getPartyInfo writes the party's partySecret into it, empty
     * when missing.
     */
    private val guardLiveData: MutableLiveData<String> by lazy {
        createEmptyLiveData2()
    }

    fun getNoticeLiveData(): MutableLiveData<String> {
        return guardLiveData
    }

    fun getOnlineCountFlow(): MutableSharedFlow<Int> {
        return micStatusLiveData
    }

    fun getTribeInfoFlow2(): MutableSharedFlow<Pair<String, TribeInfoBean>> {
        return chatRoomLazyR
    }

    /**
     * requestTribeUserInfo emits (familyUuid, tribe info) pairs here so a collector can tell which
     * family the answer was for.
     */
    private val chatRoomLazyR: MutableSharedFlow<Pair<String, TribeInfoBean>> by lazy {
        createUpdateFlow()
    }

    /**
     * A StateFlow that starts as an empty list, so a new collector always gets the latest entrance
     * list; getEntranceConfig fills it.
     */
    private val entranceStateLazy: MutableStateFlow<List<EntranceBean>> by lazy {
        createSelectedUsersFlow()
    }

    /**
     * Returned by getToggleFlow and toggleFlow; payFirstCostGiftPack emits true here after a gift
     * pack is paid.
     */
    private val giftFlow: MutableSharedFlow<Boolean?> by lazy {
        createGiftEventFlow()
    }

    /**
     * What getDetailFlow returns; requestPartyDetail emits on roomDetailFlow instead.
     */
    private val chatRoomLazyL: MutableSharedFlow<ChatRoomDetailBean> by lazy {
        createSeatEventFlow()
    }

    /**
     * Runs isOnMike with the logged-in account's uuid.
     */
    fun isCurrentUserInRoom(): Boolean = isOnMike(
        AccountHelper.getAccountUuid()
    )

    fun getInputLiveData(): MutableLiveData<String> = inputLiveData

    fun requestRightEntranceConfig() {
        // Emits the list on entranceListMutableFlow through flagFlowOf; entranceListFlow is its
        // view. refreshBottomMenu and loadRoomExtras call this as well.
        launchRequest(viewModelScope, {
            val list = repository.getRightEntranceConfig()
            flagFlowOf(this@ChatRoomViewModel).emit(list)
        }, {
            ignoreRequestFailure(it)
        })
    }

    /**
     * Runs the callback only when the request succeeds; there is no error block here.
     */
    fun getPartyOnlineUser(callback: (List<String>) -> Unit) {
        this.launchSafely({
            val list = repository.getPartyOnlineUser(
                ChatRoomHelper.Companion.getInstance().getRoomId()
            )
            // A missing answer is reported as an empty list.
            callback.invoke(list ?: emptyList())
        })
    }

    /**
     * This repository call takes the user first and the room id second; successBlock runs after it
     * returns, and failures return false.
     */
    fun removeMember(userUuid: String, successBlock: () -> Unit) {
        this.launchCatching({
            repository.removeMember(
                userUuid,
                ChatRoomHelper.Companion.getInstance().getRoomId()
            )
            successBlock.invoke()
        }, errorBlock = {
            ignoreFailedRequest(it)
        })
    }

    /**
     * The rocket list goes out on rocketLaunchFlow; there is no error block here.
     */
    fun requestRocketWaitLaunch() {
        this.launchSafely({
            val list = repository.getRocketWaitLaunch(
                ChatRoomHelper.Companion.getInstance().getRoomId()
            )
            getRocketLaunchFlow().emit(list)
        })
    }

    /**
     * The optional callback runs only after the admin was removed.
     */
    fun removePartyAdmin(targetUserUuid: String, function: (() -> Unit)?) {
        launchRequest(viewModelScope, {
            repository.removePartyAdmin(
                ChatRoomHelper.Companion.getInstance().getRoomId(),
                targetUserUuid
            )
            function?.invoke()
        }, {
            ignoreMissingRoom(it)
        })
    }

    /**
     * Passes showType by name and emits the bean on the picture-text flow; failures return false.
     */
    fun getPictureTextMsg(showType: Int) {
        this.launchCatching({
            val bean = repository.getPictureTextMsg(
                ChatRoomHelper.Companion.getInstance().getRoomId(),
                showType = showType
            )
            getPictureTextFlow().emit(bean)
        }, errorBlock = {
            ignoreAndSucceed(it)
        })
    }

    /**
     * The callback runs only after the request returns; failures return false.
     */
    fun requestSeekHelp(successBlock: () -> Unit) {
        launchRequest(viewModelScope, {
            // Both ids are sent as text; without room info they become "null".
            repository.requestSeekHelp(
                getRoomInfo().value?.partyId.toString(),
                getRoomInfo().value?.serialId.toString()
            )
            successBlock.invoke()
        }, {
            ignoreUnknownError(it)
        })
    }

    fun requestRoundsInfo() {
        // Asks for the rounds with the join time kept by ChatRoomPinsRouter and emits them on
        // hatRoundsStream through hatRoundsFlowOf, so collectors must use that stream rather than
        // hatRoundsFlow.
        launchRequestSafely(viewModelScope, {
            val bean = repository.getRoundsInfo(
                ChatRoomPinsRouter.getRoomJoinTime()
            )
            hatRoundsFlowOf(this@ChatRoomViewModel).emit(bean)
        })
    }

    fun getCountLiveData(): MutableLiveData<Int> {
        return countLiveDataLazy
    }

    fun getBooleanLiveData(): MutableLiveData<Boolean> {
        return booleanLiveDataLazy
    }

    fun getAccountInfoFlow(): MutableSharedFlow<ChatRoomAccountInfoBean> = accountInfoLazy.value

    fun getEntranceStateFlow(): MutableStateFlow<List<EntranceBean>> = entranceStateLazy

    fun getDetailFlow(): MutableSharedFlow<ChatRoomDetailBean> = chatRoomLazyL

    fun getToggleFlow(): MutableSharedFlow<Boolean?> = giftFlow

    fun getDressConfigFlow(): SharedFlow<List<MineDressConfigBean>> = dressConfigFlow

    val falseStateLiveData by lazy { createFalseStateLiveData() }

    val loadingStateFlow by lazy { createLoadingStateFlow() }

    val oneCountLiveData by lazy { createOneCountLiveData() }

    val trueLiveData by lazy { createTrueLiveData2() }

    val sendMsgLiveData by lazy { createSendMsgLiveData() }

    val sendGiftLiveData by lazy { createSendGiftLiveData() }

    var currentUuid = ""

    val zeroCountLiveData by lazy { createZeroCountLiveData() }

    /**
     * Holds the list that requestFakeAbleOnlineList assigns.
     */
    val onlineUsers: MutableLiveData<List<ChatRoomOnlineBean>> by lazy { createMicLiveData() }

    val extraLiveData by lazy { createLiveData() }

    var numberLiveData = MutableLiveData(0)

    fun reportChatThankMessageSend(senderUuid: String) {
        // treatErrorAsHandled returns true, so a failed report stays silent.
        launchSafely({
            repository.reportChatThankMessageSend(senderUuid)
        }) {
            treatErrorAsHandled(it)
        }
    }

    fun getEntranceConfig() {
        // Sends "0" and the helper's party id as text, then puts the answer on the entrance
        // StateFlow. Only when the KV switch showEntranceConfig is on and the list is not empty
        // does updateFlow receive true.
        viewModelScope.launchRequest({
            val res = repository.getEntranceConfig("0", ChatRoomHelper.instance.partyId.toString())
            getEntranceStateFlow().emit(res)
            if (ChatRoomKVUtils.showEntranceConfig && res.isNotEmpty()) {
                triggerRoomUpdate()
            }
        }) { keepErrorUnhandled(it) }
    }

    fun getJoinedRoom(): Boolean = hasEnteredRoom

    fun requestSenComboSendGiftPublicIM() {
        // The combo sub uuid and the combo uuid are both cleared before the request, so a second
        // call made before the answer returns early; a failed report does not restore them.
        val comboId = ChatRoomHelper.instance.comboSubUuid
        if (StringUtils.isEmpty(comboId)) {
            return
        }
        val cbId = ChatRoomHelper.instance.comboSubUuid
        ChatRoomHelper.instance.comboSubUuid = null
        ChatRoomHelper.instance.comboUuid = null
        viewModelScope.launchRequest({
            repository.requestSenComboSendGiftPublicIM(cbId ?: "")
            // The bare Any() emitted on eventFlow tells observers the combo report went through.
            getEventFlow().emit(Any())
        })
    }

    /**
     * 获取用户被禁言状态
     */
    fun getProhibitChatStatus(targetUserUuid: String, callback: (ChatRoomProhibitBean) -> Unit) {
        // The callback gets the prohibit status on success; failures return false.
        viewModelScope.launchRequest({
            repository.getProhibitChatStatus(ChatRoomHelper.instance.partyId, targetUserUuid).let {
                callback(it)
            }
        }) { ignoreRequestError2(it) }
    }

    /**
     * 用戶是否麥克風被禁用
     */
    fun isUserMikeProhibited(uuid: String): Boolean {
        // Only the first matching seat counts: mikeLive is checked first, then the queue. A match
        // is prohibited when isProhibitMike is anything but 0; for example 1 gives true and 0
        // gives false, and a uuid found nowhere gives false.
        if (getMikeLive().value?.uuid == uuid) {
            return getMikeLive().value?.run { isProhibitMike == 0 } != true
        } else if (getMikeQueue().isNotEmpty()) {
            getMikeQueue().forEach { micMember ->
                if (TextUtils.equals(uuid, micMember?.uuid)) {
                    return micMember?.run { isProhibitMike == 0 } != true
                }
            }
        }
        return false
    }

    /**
     * 上报入口类型
     */
    fun reportEntrySource(partyId: Long, sourceType: Int) {
        // A fire-and-report call; the answer is not used and failures return false.
        viewModelScope.launchRequest({
            repository.reportEntrySource(partyId, sourceType)
        }) { propagateRequestError(it) }
    }

    /**
     * 获取目标用户人气信息
     */
    fun requestTargetUserPopularInfo(
        targetUserUuid: String?,
        partyId: Long,
        serialId: Long,
    ) {
        // The answer goes out on popularInfoMutableFlow, which popularInfoFlow and
        // getPopularInfoFlow view.
        viewModelScope.launchRequest({
            val dto = repository.requestTargetUserPopularInfo(targetUserUuid, partyId, serialId)
            popularInfoMutableFlow.emit(dto)
        }) { passRequestError(it) }
    }

    /**
     * 直接关闭该聊天房间
     */
    fun closeParty() {
        // Sends the helper's party id and room id; failures return false.
        viewModelScope.launchRequest({
            repository.closeParty(ChatRoomHelper.instance.partyId, ChatRoomHelper.instance.roomId)
        }) { rejectRequestError(it) }
    }

    fun joinTribe(tribeUuid: Long, type: Int, needToChat: Boolean) {
        // Applies to join the tribe; a non-blank conversation id opens the family page on the top
        // activity, any other answer shows the join hint.
        launchSafely({
            val result = tribePinsRepository.applyJoinTribe(tribeUuid, "", type)
            if (!result?.conversationId.isNullOrBlank()) {
                TribePinsRouter.launchEnterFamilyActivity(
                    ActivityUtils.P(),
                    AccountHelper.getAccountUuid(),
                    tribeUuid,
                    {},
                    false,
                    needToChat = needToChat,
                )
            } else {
                TimoToast.show(R.string.tribe_join_hint)
            }
        }) {
            // handleBannedStatus returns false, so the default handling runs.
            handleBannedStatus(this, it)
        }
    }

    /**
     * Held so that startMikePkCountDown can cancel a running countdown before it starts another,
     * and stopMikePkCountDown can end it.
     */
    private var mikePkCountDownJob: Job? = null
    var lastTimestamp: Long = 0

    private val pendingLiveData by lazy { MutableLiveData<Any?>() }
    private val roomStateFlow by lazy { MutableStateFlow<Any?>(null) }
    private val statusLiveData by lazy { MutableLiveData<Any?>() }
    private val configLiveData by lazy { MutableLiveData<Any?>() }
    private val resultLiveData by lazy { MutableLiveData<Any?>() }
    private val eventLiveData by lazy { MutableLiveData<Any?>() }
    private val detailLiveData by lazy { MutableLiveData<Any?>() }
    var cachedText: String = ""
    val visibleLiveData by lazy { MutableLiveData<Boolean>() }
    val enabledLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Each read builds a new read-only view of entranceFlow; every view sees the same emissions.
     */
    val entranceSharedFlow: SharedFlow<List<EntranceBean>> get() = entranceFlow.asSharedFlow()
    val updateFlow by lazy { MutableSharedFlow<Boolean>() }

    fun requestActivityBanner() {
        // Writes the banner answer straight into the operate-activity StateFlow that
        // getOperateActivityState returns; the error block returns true, so a failure is silent.
        launchRequest(
            viewModelScope,
            {
                val bean = getOperateActivityState()
                bean.value = this@ChatRoomViewModel.baseRepositoryOf().requestActivityBanner(BaseAppBannerKeyBean.CHAT_ROOM.value)
            },
            { true },
        )
    }

    /**
     *  获取主题榜数据
     */
    fun requestThemeAndActInfoShow(actUuid: String, successBlock: (ChatRoomThemeEndInfoBean) -> Unit) {
        // A null theme end info skips the callback; failures are dropped silently.
        safeRequest(
            {
                repository.getThemeEndInfo(actUuid)?.let {
                    successBlock.invoke(it)
                }
            },
            { true },
        )
    }

    fun startMikePk(pkConfUuid: Long?, openTimeMin: Int?, callback: () -> Unit) {
        // Does nothing unless both the config uuid and the duration are given. The callback runs
        // on success after the PK info is stored, and on failure as well, with false returned so
        // the default handling also runs.
        if (pkConfUuid != null && openTimeMin != null) {
            safeRequest(
                {
                    val pkInfoBean = repository.startMikePk(ChatRoomHelper.getInstance().getRoomId(), pkConfUuid, openTimeMin)
                    setLiveValue(getMikePkInfo(), pkInfoBean)
                    callback.invoke()
                },
                {
                    callback.invoke()
                    false
                },
            )
        }
    }

    // 根据麦位模式返回麦位数量
    fun getMikeSeatCount(): Int {
        // Seat count by mic mode: mode 2 gives 11 seats, mode 3 gives 15, and an unset or any
        // other mode gives 9.
        return when (mikeModeLiveData.value) {
            2 -> 11
            3 -> 15
            else -> 9
        }
    }

    fun leaveParty() {
        // Leaves the helper's current room; the error block returns true, so failures are silent.
        launchRequest(
            viewModelScope,
            {
                repository.leaveParty(ChatRoomHelper.getInstance().getRoomId())
            },
            { true },
        )
    }

    fun requestAppVersionCheck() {
        // Only a non-null update answer is stored; failures are silent.
        launchRequest(
            viewModelScope,
            {
                minePinsRepository.checkAppUpdate()?.let {
                    setLiveValue(appUpdateLiveData.value, it)
                }
            },
            { true },
        )
    }

    fun requestTitle() {
        // Asks for dress type 3 and stores it in titleDressLiveData when the answer is not null.
        launchRequest(
            viewModelScope,
            {
                repository.getChatRoomDress(3)?.let {
                    titleDressLiveData.value = it
                }
            },
            { true },
        )
    }

    fun startMikePkCountDown(pkUuid: Long?, countDownSeconds: Long?) {
        // Both values are needed. The countdown publishes the remaining seconds once a second down
        // to 0 inclusive, then calls stopMikePkCountDown. For example 3 publishes 3, 2, 1 and 0,
        // then -1 if the PK still matches; a negative start skips straight to the stop.
        if (pkUuid != null && countDownSeconds != null) {
            mikePkCountDownJob?.cancel()
            mikePkCountDownJob = launchJob {
                // 每秒刷新倒计时
                var remaining = countDownSeconds
                while (remaining >= 0) {
                    setLiveValue(mikePkCountDownLiveData, remaining.toInt())
                    delay(1000L)
                    remaining--
                }
                stopMikePkCountDown(pkUuid)
            }
        }
    }

    fun doneMikePk(callback: () -> Unit) {
        // Without stored PK info the callback runs at once and nothing is sent.
        val mikePkDetailInfo = getMikePkInfo().value
        if (mikePkDetailInfo == null) {
            callback.invoke()
            return
        }
        launchJob {
            // Sends the stored PK's uuid, or 0 when it is missing, and runs the callback after the
            // request returns.
            repository.doneMikePk(ChatRoomHelper.getInstance().getRoomId(), mikePkDetailInfo.pkUuid ?: 0L)
            callback.invoke()
        }
    }

    fun stopMikePkCountDown(pkUuid: Long) {
        val mikePkDetailInfo = getMikePkInfo().value
        if (mikePkDetailInfo != null) {
            // Only a countdown for the PK that is currently stored is stopped; any other uuid
            // leaves the countdown and its value alone.
            if (mikePkDetailInfo.pkUuid == pkUuid) {
                mikePkCountDownJob?.cancel()
                // -1 is the stopped value the countdown holder uses.
                setLiveValue(mikePkCountDownLiveData, -1)
            }
        }
    }

    fun leaveRoomMember() {
        // The loading view is shown inside the request block and dismissed on both success and
        // failure; the failure path returns false.
        safeRequest(
            {
                showLoading()
                repository.leaveRoom(ChatRoomHelper.getInstance().getRoomId().toString())
                dismissLoading()
            },
            {
                dismissLoading()
                false
            },
        )
    }

    /**
     * Holds the user's role type, starting at 3; getPartyInfo and getUserRoleTypeInChatRoom write
     * it, isSpecialRole treats 1 or 2 as special, and sendAtMessage passes its value or 3 with
     * each message.
     */
    @get:JvmName("countLiveValue")
    private val countLive by lazy { createThreeCountLiveData() }
    private val dressLive by lazy { createSendMsgLiveData() }

    @get:JvmName("muteLiveValue")
    private val muteLive by lazy { createVoiceLiveData<Boolean>() }
    /**
     * The JvmName avoids a clash with getEntranceFlow(), which returns this flow.
     */
    @get:JvmName("entranceFlowValue")
    private val entranceFlow by hbLazy { createTopicFlow() }
    @get:JvmName("followLiveValue")
    private val followLive by lazy { createHostLiveData<Boolean>() }
    private var numberLive: MutableLiveData<Int> = MutableLiveData(0)

    @get:JvmName("rocketLaunchFlowValue")
    private val rocketLaunchFlow by lazy { createPlayFlow() }

    fun requestAvatarFrame() {
        // Asks for dress type 2 and stores a non-null answer in dressLiveData; failures return
        // false.
        viewModelScope.launchCatching({
            repository.getDressInfo(2)?.let {
                getDressLiveData().updateValue(it)
            }
        }, { onAvatarFrameError(it) })
    }

    fun requestTribeUser() {
        // Loads the logged-in account's tribe info and emits it on the tribe info flow; there is
        // no error block.
        launch({
            val repository: TribePinsRepository = tribePinsRepositoryOf(this@ChatRoomViewModel)
            val info = repository.getTribeInfo(AccountHelper.getAccountUuid())
            getTribeInfoFlow().emit(info)
        })
    }

    fun entryParty(chatRoomExtraBean: ChatRoomExtraBean) {
        // Reports the entry with the helper's party id, the extra's enter type and the tracked
        // source. The password is the value of roomPasswordLiveData when it holds a String,
        // otherwise an empty string.
        viewModelScope.launchCatching({
            repository.entryParty(
                ChatRoomHelper.instance.partyId, chatRoomExtraBean.enterType,
                ThinkingDataGlobalValue.sourceValue.toString(), roomPasswordLiveData.value as? String ?: ""
            )
        },
        { onEntryPartyError(it) })
    }

    fun getLoadingFlow(): MutableStateFlow<Boolean> {
        return loadingStateFlow
    }

    fun getRocketLaunchFlow(): MutableSharedFlow<List<EventRocketLaunchBean>> {
        return rocketLaunchFlow
    }

    fun getEntranceFlow(): MutableSharedFlow<List<EntranceBean>> {
        return entranceFlow
    }

    fun requestTribeUserInfo(familyUuid: String) {
        // The tribe request uses the logged-in account; familyUuid is not sent but paired with the
        // answer on getTribeInfoFlow2.
        launch({
            val repository: TribePinsRepository = tribePinsRepositoryOf(this@ChatRoomViewModel)
            val info = repository.getTribeInfo(AccountHelper.getAccountUuid())
            getTribeInfoFlow2().emit(Pair(familyUuid, info))
        })
    }

    fun getMuteLive(): MutableLiveData<Boolean> {
        return muteLive
    }

    fun getCountLive(): MutableLiveData<Int> {
        return countLive
    }

    fun getUnlockFlow(): MutableSharedFlow<Boolean> {
        return unlockFlow
    }

    fun requestBlessBagOpen(blessUuid: Long) {
        launchRequest({
            // The opened bag's result is emitted on blessBagResultFlow; failures return false.
            getBlessBagFlow().emit(repository.openBlessBag(blessUuid))
        },
        { onBlessBagOpenError(it) })
    }

    fun requestUnlock(partyId: Long) {
        // After unlocking, false is emitted on the lock StateFlow and a toast is shown; there is
        // no error block here.
        viewModelScope.launchSafely({ repository.unlockParty(partyId)
            getStateFlow().emit(false)
            TimoToast.show(R.string.Uq)
        })
    }

    fun getFollowLive(): MutableLiveData<Boolean> {
        return followLive
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    /**
     * Remembers the last user-card request so requestUserInfo can skip new calls while one is
     * still active.
     */
    private var refreshJob: Job? = null

    /**
     * 获取用户信息
     * @param uuid String
     */
    fun requestUserInfo(uuid: String) {
        //判断上一次请求是否处理完成
        if (refreshJob?.isActive == true || StringUtils.isEmpty(uuid)) {
            return
        }

        // Returns early while the previous job is active or when the uuid is empty; the uuid is
        // copied into the answer before it is stored, so observers know whose card it is.
        refreshJob = launchRequest(
            {
                val info = chatRoomPinsRepositoryOf(this@ChatRoomViewModel).getUserCardInfo(uuid)?.apply {
                    this.uuid = uuid
                }
                getUserInfoLiveData().updateValue(info)
            },
            { onUserInfoError(it) }
        )
    }

    fun getCurrentUuid2(): String {
        return currentUuid
    }

    fun getRtcToken(endPoint: Int) {
        // The token is fetched in the launched coroutine, then applyRtcToken runs on the main
        // dispatcher.
        launch({
            val tokenInfoBean =
                repository.getRtcToken(ChatRoomHelper.instance.partyId, endPoint)
            withContext(Dispatchers.Main) {
                applyRtcToken(tokenInfoBean, endPoint)
            }
        })
    }

    private val roomEventLiveData = lazy { createRoomEventLiveData() }

    private val roomStatusLiveData = lazy { createRoomStatusLiveData() }

    private val roomTipsLiveData = lazy { createRoomTipsLiveData() }

    private val roomSwitchLiveData = lazy { createRoomSwitchLiveData() }

    private val banLiveData = lazy { createBanLiveData() }

    private val accountInfoLiveData = lazy { createAccountInfoLiveData() }

    /**
     * The list behind getMikeSeatList and mikeList; replaceMikeList fills it.
     */
    private val mikeSeatList = lazy { createMikeSeatList() }

    private val flagLiveData = lazy { createFlagLiveData() }

    /**
     * Returned by getOnlineCountLive; getPartyInfo writes the party's micModel into it, 0 when
     * missing.
     */
    private val roomCountLiveData = lazy { createRoomCountLiveData() }

    private val gameLiveData2 = lazy { createGameLiveData<ChatRoomGameBean?>() }

    private val entranceListLiveData = lazy { createEntranceListLiveData() }

    /**
     * A StateFlow starting at null that holds the room's background uuid; getCoinFlow and
     * backgroundUuidFlow return it.
     */
    private val coinFlow = lazy { createCoinFlow() }

    /**
     * Built eagerly, unlike its neighbours; requestActivityBanner writes into it.
     */
    private val activityFlow: MutableStateFlow<OperateActivityBean?> = MutableStateFlow(null)

    private val versionFlow = lazy { createVersionFlow() }

    private val dressLiveData = lazy { createDressLiveData() }

    private val appUpdateLiveData = lazy { createAppUpdateLiveData() }

    /**
     * 请求福袋信息并发送到福袋信息流
     */
    fun requestBlessBagProceed() {
        // The bag info goes out on heartFlow through getBlessBagInfoFlow; failures return true
        // through retryOnSocketError, so they are silent.
        launchRequest({
            val bean = repository.fetchBlessBagInfo(ChatRoomHelper.getInstance().getRoomId())
            getBlessBagInfoFlow().emit(bean)
        }, {
            retryOnSocketError(it)
        })
    }

    fun getMikeSeatList(): CopyOnWriteArrayList<ChatRoomMikeBean> {
        return mikeSeatList.value
    }

    /**
     * 获取福袋雨配置，已有配置时直接通知并回调
     */
    fun getLuckuBagRainConfig(onScuuess: (() -> Unit)?) {
        // A config already held by the protocol skips the request: the flag goes true and
        // onScuuess runs at once. Otherwise the fetched config is stored first, then the flag and
        // the callback follow; a null answer runs neither.
        launchRequest({
            if (getLuckyBagProtocol().getLuckyBagRainConfig() != null) {
                getFollowedUsersLive().safeSetValue(true)
                onScuuess?.invoke()
                return@launchRequest
            }
            val result =
                repository.fetchLuckyBagRainConfig(ChatRoomHelper.getInstance().getRoomId())
            result?.let {
                getLuckyBagProtocol().setLuckyBagRainConfig(it)
                getFollowedUsersLive().safeSetValue(true)
                onScuuess?.invoke()
            }
        })
    }

    fun getMikeQueue(): CopyOnWriteArrayList<ChatRoomMikeBean> {
        return inviteLiveData.value
    }

    /**
     * 请求用户的派对 id，写回账号信息后发出
     */
    fun requestUserPartyId(bean: ChatRoomAccountInfoBean) {
        // Writes the looked-up party id into the given bean, null when missing, and emits that
        // same bean on accountInfoFlow through onlineFlowOf; failures return false.
        viewModelScope.safeLaunch({
            val partyIdBean = repository.fetchUserPartyId(
                bean.uuid.toString()
            )
            bean.partyId = partyIdBean.getValue()?.toString()
            onlineFlowOf(this@ChatRoomViewModel).emit(bean)
        }) {
            ignoreRoomError(it)
        }
    }

    fun getMicMuteLiveData(): MutableLiveData<Boolean> {
        return accountInfoLiveData.value
    }

    fun getBanLiveData(): MutableLiveData<Boolean> {
        return banLiveData.value
    }

    fun requestChatPartyActPanel() {
        viewModelScope.safeLaunch({
            // Stores the activity panel answer in the ChatRoomActPanelBan holder; failures return
            // true and are silent.
            getActPanelLiveData().safeSetValue(
                repository.fetchChatPartyActPanel(ChatRoomHelper.getInstance().getRoomId())
            )
        }) {
            retryOnTimeoutError(it)
        }
    }

    /**
     * 请求单个用户的派对 id
     */
    fun requestUserPartyId(targetUuid: String) {
        // Unlike the overload above, this one emits the raw answer on targetUserPartyIdFlow and
        // has no error block.
        viewModelScope.safeLaunch({
            val result =
                repository.fetchUserPartyId(targetUuid)
            getUserPartyIdFlow().emit(result)
        })
    }

    fun setIndexValue(int: Int) {
        // Writes the combo count, as updateComboNum also does.
        comboCountLiveData.safeSetValue(int)
    }

    fun getOperateActivityState(): MutableStateFlow<OperateActivityBean?> {
        return activityFlow
    }

    fun getLuckyBagProtocol(): ChatRoomLuckyBagProtocol {
        return luckyBagProtocol.value
    }

    fun getEntranceListLiveData(): MutableLiveData<List<EntranceBean?>> {
        return entranceListLiveData.value
    }

    fun getAppUpdateLiveData(): MutableLiveData<AppUpdateBean?> {
        return appUpdateLiveData.value
    }


    fun getSecondEntranceConfig(parentId: String) {
        // Sends the parent id and the helper's room id as text, then stores the list; failures
        // return false.
        viewModelScope.safeLaunch({
            val result = repository.fetchSecondEntranceConfig(
                parentId,
                ChatRoomHelper.getInstance().getRoomId().toString()
            )
            getEntranceListLiveData().safeSetValue(result)
        }) {
            ignoreCpError(it)
        }
    }

    /**
     * 是否特殊权限角色（取值为 1 或 2）
     */
    fun isSpecialRole(): Boolean =
        getCountLive().value?.let {
            (it == 1 || it == 2)
        } ?: false

    fun requestVersionInfo() {
        // The version list goes out on enterVersionMutableFlow; failures return false.
        viewModelScope.safeLaunch({
            val versionInfo = repository.fetchVersionInfo()
            enterVersionInfoFlowOf(this@ChatRoomViewModel).emit(versionInfo)
        }) {
            ignoreMineError(it)
        }
    }

    fun getDressLiveData(): MutableLiveData<ChatRoomDressBean?> {
        return dressLiveData.value
    }

    fun getGameLiveData(): MutableLiveData<ChatRoomGameBean?> {
        return gameLiveData2.value
    }

    fun getFlagLiveData(): MutableLiveData<Boolean> {
        return flagLiveData.value
    }

    /**
     * 清理派对公屏消息
     */
    fun requestCleanPartyPubMsg() {
        // No error block is passed here.
        launchRequest({
            repository.cleanPartyPubMsg(ChatRoomHelper.getInstance().getRoomId())
        })
    }

    /** The room's background (its uuid, from the room's info). */
    fun backgroundUuidFlow(): MutableStateFlow<Long?> = getCoinFlow()

    fun getCoinFlow(): MutableStateFlow<Long?> {
        return coinFlow.value
    }

    private val chatRoomStateLive by lazy { MutableLiveData<Any>() }

    @get:JvmName("noticeLiveDataValue")
    val noticeLiveData by lazy { MutableLiveData<Pair<Int, Int>>() }

    val gameEnabledLive by lazy { MutableLiveData<Boolean>() }

    /** 弹幕计数转发器 */
    val barrageCountLive by lazy { MutableLiveData<Long>() }

    val hostLiveData by lazy { MutableLiveData<Int>() }

    val gameLive by lazy { MutableLiveData<ChatRoomGameBean>() }

    /**
     * The single seat that isOnMike and isUserMikeProhibited check before the seat lists.
     */
    @get:JvmName("mikeLiveValue")
    val mikeLive by lazy { MutableLiveData<ChatRoomMikeBean>() }

    val coinLiveData by lazy { MutableLiveData<ChatRoomNewUserMicEmotionGuideBean>() }
    val relationGuideLive by lazy { MutableLiveData<ChatRoomMikeRelationGuideBean>() }

    val micListLiveData by lazy { MutableLiveData<Pair<Int, Int>>() }

    val adminLive by lazy { MutableLiveData<Boolean>() }

    @get:JvmName("giftLiveValue")
    val giftLive by createLazy { MutableLiveData<GiftBean>() }

    val stayUsersFlow by createLazy { MutableSharedFlow<List<ChatRoomStayUserBean>>() }

    val chatRoomFlagLive by lazy {
        MutableLiveData<Boolean>()
    }

    val isShowLive by lazy {
        MutableLiveData<Boolean>()
    }

    fun requestFakeAbleOnlineList() {
        // Replaces the whole list in onlineUsers; failures return false.
        launchRequest(viewModelScope, {
            val id = ChatRoomHelper.getInstance().getRoomId()
            val onlineList = repository.getFakeAbleOnlineList(id)
            onlineUsers.value = onlineList
        }, ::ignoreGiftError)
    }

    /**
     * 查询弹幕计数
     */
    fun getBarrage() {
        // A missing barrage count is stored as 0.
        launchRequest(viewModelScope, {
            val b = repository.getBarrage()
            barrageCountLive.safeSetValue(b.barrage ?: 0L)
        }, ::ignoreSendError)
    }

    fun requestFirstCostConfig(isNeedShow: Boolean) {
        // isNeedShow is not sent to the server; it only travels alongside the config in the
        // emitted pair.
        launchSafely(this, {
            val config = repository.getFirstCostConfig()
            firstCostFlow.emit(isNeedShow to config)
        }, ::retryOnSendError)
    }

    fun requestFollowUser(
        userUuid: String,
        follow: Boolean,
        successBlock: () -> Unit = {},
        requestSuccess: ((String) -> Unit)? = null
    ) {
        showLoading()
        // follow true follows the user and false unfollows. The loading view is hidden before
        // successBlock; on failure handleUserRelationError hides it and hands the server message
        // to requestSuccess.
        launchRequest(viewModelScope, {
            repository.followUser(userUuid, follow)
            hideLoading()
            successBlock()
        }, { it ->
            handleUserRelationError(this@ChatRoomViewModel, requestSuccess, userUuid, it)
        })
    }

    fun addPartyAdmin(targetUserUuid: String, successBlock: (() -> Unit)? = null) {
        // The optional callback runs only after the admin was added; failures return false.
        launchRequest(viewModelScope, {
            val id = ChatRoomHelper.getInstance().getRoomId()
            repository.addPartyAdmin(id, targetUserUuid)
            successBlock?.invoke()
        }, ::ignoreSeatError)
    }

    fun getMikePkConf(onSuccess: (() -> Unit)? = null) {
        launchSafely(this, {
            // Reuse the cached config, otherwise load it for the current room
            var conf = pkMikeConf.value
            // Only a missing cached config triggers a request for the helper's room id; a config
            // that is still null afterwards shows a toast and skips onSuccess.
            if (conf == null) {
                val id = ChatRoomHelper.getInstance().getRoomId()
                conf = repository.getMikePkConf(id)
            }
            if (conf != null) {
                pkMikeConf.safeSetValue(conf)
                onSuccess?.invoke()
            } else {
                TimoToast.show(R.string.E00)
            }
        })
    }

    fun sendMsg(
        chatPartyId: String,
        atUserUUid: String,
        giftReceiverUuid: String,
        actionType: Int,
        msgContent: String,
        successBlock: (Boolean) -> Unit, failureCallback: (String, String) -> Unit
    ) {
        // Uses a call with an enqueued callback, so the two blocks run when the call completes,
        // with no coroutine involved.
        val call = repository.sendMsg(chatPartyId, atUserUUid, giftReceiverUuid, actionType, msgContent)
        call.enqueue(object : RequestCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                successBlock(result)
            }

            override fun onFailure(code: String, msg: String) {
                failureCallback(code, msg)
            }
        })
    }

    fun requestGlobalSenComboSendGiftPublicIM() {
        // Works like requestSenComboSendGiftPublicIM, but clears the combo gift parameters and
        // launches in ShareAppViewModel's scope, so this model's viewModelScope ending does not
        // cancel the report.
        if (StringUtils.isEmpty(ChatRoomHelper.getInstance().getComboSubUuid())) return
        val id = ChatRoomHelper.getInstance().getComboSubUuid()
        // Clear the pending combo before reporting it
        ChatRoomHelper.getInstance().setComboSubUuid(null)
        ChatRoomHelper.getInstance().setComboGiftParam(null)
        launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
            repository.sendGlobalComboGiftPublicIM(id ?: "")
        })
    }

    private val boolFlagLiveData = lazy { createFalseStateLiveData() }
    /**
     * The holder behind partyName; getPartyInfo writes the category picture into it.
     */
    private val hatLiveData = lazy { createHatLiveData() }

    /**
     * Built eagerly; booleanSharedFlow is its read-only view.
     */
    private val booleanEventFlow = MutableSharedFlow<Boolean>()
    val booleanSharedFlow: SharedFlow<Boolean> = booleanEventFlow.asSharedFlow()
    private val eventSharedFlow by lazyDelegate { createEventSharedFlow() }
    private val dataSharedFlow by lazy { createDataSharedFlow() }
    /**
     * The holder behind pairState, which fetchThemeActConfig writes.
     */
    private val lockLiveData = lazy { createLockLiveData() }
    private val booleanStateLiveData = lazy { createBooleanStateLiveData() }
    private val pkMikeConfLiveData = lazy { createPkMikeConfLiveData() }
    private val pkMikeInfoLiveData = lazy { createPkMikeInfoLiveData() }
    private val contributeCountLiveData = lazy { createContributeCountLiveData() }

    //PK排麦的信息
    @Suppress("UNCHECKED_CAST")
    val pkMikeConf: MutableLiveData<ChatRoomPkMikeConfBean>
        get() = pkMikeConfLiveData.value as MutableLiveData<ChatRoomPkMikeConfBean>
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("booleanStateValue")
    val booleanState: MutableLiveData<Boolean>
        get() = booleanStateLiveData.value as MutableLiveData<Boolean>

    /**
     * 获取帽子活动详情配置
     */
    fun requestHatDetailConfig() {
        // Shows the loading view, loads the hat config for the helper's current party and emits it
        // on hatConfigMutableFlow, which hatConfigFlow, hatConfigSharedFlow and hatConfigFlow2 all
        // view. A failure hides the loading view through handleRoomLockError.
        showLoading()
        viewModelScope.launchRequest(block = {
            val hatActivityConfig =
                chatRoomRepository.fetchHatDetailConfig(ChatRoomHelper.getInstance().currentPartyId())
            hideLoading()
            hatConfigFlowOf().emit(hatActivityConfig)
        }, error = {
            return@launchRequest handleRoomLockError(it)
        })
    }

    /**
     * 发送特殊表情
     */
    fun sendSpecialEmoticon(data: ChatRoomMicEmotionTabInfoBean, hostUuid: String) {
        // The party id is read before launching, so the emoticon goes to the party current at call
        // time. After sending, the emoticon is tracked, the mic-emotion panel is told to close and
        // the message is tracked; a failure is tracked and toasted through trackAndToastError.
        val partyId = ChatRoomHelper.getInstance().currentPartyId()
        launchViewModelRequest(block = {
            chatRoomRepository.sendSpecialEmoticon(partyId, data.msgCode, data.partyEmoticonUuid.toString())
            ChatRoomTrackUtils.trackSpecialEmoticon(
                data.type,
                data.partyEmoticonUuid.toString(),
                hostUuid
            )
            EventBusUtils.post(ChatRoomMicEmotionCloseEvent())
            ChatRoomShuTrackUtils.trackRoomMessage(1, 0, 2)
        }, error = {
            return@launchViewModelRequest handleTrackedError(it)
        })
    }

    fun getChatPartyContribute(successBlock: (Int) -> Unit) {
        // A missing hourly contribution is passed to successBlock as 0; failures return false.
        viewModelScope.launchRequest(block = {
            val declarationOnTask =
                chatRoomRepository.getChatPartyContribute(ChatRoomHelper.getInstance().currentPartyId())
            successBlock.invoke(declarationOnTask.hourContributeValue ?: 0)
        }, error = {
            return@launchRequest ignoreExitError(it)
        })

    }

    /**
     * The category picture from the party info; getPartyName and getRoomTypeIcon return this same
     * holder.
     */
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("partyNameValue")
    val partyName: MutableLiveData<String>
        get() = hatLiveData.value as MutableLiveData<String>
    @Suppress("UNCHECKED_CAST")
    val contributeCount: MutableLiveData<Int>
        get() = contributeCountLiveData.value as MutableLiveData<Int>

    fun getGiftAccount(): MutableLiveData<ChatRoomAccountForGiftBean> {
        return giftAccountLiveData
    }
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("booleanFlagValue")
    val booleanFlag: MutableLiveData<Boolean>
        get() = boolFlagLiveData.value as MutableLiveData<Boolean>

    fun obtainDressConfig(sceneType: Int) {
        // Sends the scene type as text with the room info's party id, empty when room info is
        // missing. loading is hidden only after emit returns, which waits for the collectors of
        // dressConfigStream.
        showLoading()
        viewModelScope.launchRequest(block = {
            val chatDressBeans = chatRoomRepository.getDressConfig(sceneType.toString(), roomInfo.value?.partyId?.toString() ?: "")
            dressConfigFlowOf().emit(chatDressBeans)
            hideLoading()
        }, error = {
            return@launchRequest handleKickedStatus(it, needGoBackToMain = false)
        })
    }

    /**
     * Empties the cached id list after the base class has done its own clearing.
     */
    override fun onCleared() {
        super.onCleared()
        cachedIdList.clear()
    }

    @Suppress("UNCHECKED_CAST")
    @get:JvmName("mikePkInfoValue")
    val mikePkInfo: MutableLiveData<ChatRoomMikePkInfoBean>
        get() = pkMikeInfoLiveData.value as MutableLiveData<ChatRoomMikePkInfoBean>
    @Suppress("UNCHECKED_CAST")
    val pairState: MutableLiveData<Pair<Boolean, String>>
        get() = lockLiveData.value as MutableLiveData<Pair<Boolean, String>>

    /**
     * 请求活动结果
     */
    fun requestHatResult(roundsUuid: Long) {
        // Asks for the round's result with the router's join time and emits it on
        // hatResultMutableFlow, which hatResultFlow and its aliases view.
        viewModelScope.launchSimpleRequest({
            val setResultHeart =
                chatRoomRepository.getHatResult(ChatRoomPinsRouter.roomJoinTime, roundsUuid)
            hatResultFlowOf().emit(setResultHeart)
        })
    }

    fun sendAtMessage(
        atUserUUid: String,
        atName: String,
        content: String,
        successBlock: (Boolean) -> Unit,
        failureCallback: ((String, String) -> Unit)
    ) {
        // With atName "Ann" and content "hi" the text becomes "@Ann hi". Because that text always
        // starts with "@Ann" whenever a name is given, the check below is true for any non-empty
        // name.
        val retContent = if (StringUtils.isNotEmpty(atName)) "@$atName $content" else content
        //下面要检验这个名字是否在content里
        val isInContent = !TextUtils.isEmpty(atName) && retContent.indexOf("@$atName") > -1
        val retAtUserUUid = if (isInContent) atUserUUid else ""
        val retAtName = if (isInContent) atName else ""
        // Replaces every "@name" in the text with the literal "$s"; for the example the content
        // sent is "$s hi" with the user's uuid and name. Without a name the content goes out
        // unchanged with no at-user.
        val retRetContent = if (isInContent) retContent.replace("@$atName", "\$s") else retContent
        val partyId = ChatRoomHelper.getInstance().currentPartyId().toString()
        // The message carries the role from countLive (3 when unset), the message dress, the
        // avatar-frame dress and the VIP flag of the shared app model.
        sendMsg(
            partyId,
            retAtUserUUid,
            "",
            actionType = 50001,
            msgContent = ImMessageHelper.buildAtMessageJson(
                retRetContent,
                retAtUserUUid,
                retAtName,
                countLive.value ?: 3,
                dressLiveData2.value,
                getDressLiveData().value,
                ShareAppViewModel.getInstance().isVipMember(),
                null
            ),
            successBlock = { invokeBooleanCallback(successBlock, it) },
            failureCallback = { code, msg -> invokeCodeMsgCallback(failureCallback, code, msg) }
        )
    }

    fun sendShareMsg(chatPartyId: String, shareText: String, shareType: String) {
        // Only share types ShareTypeScene accepts are sent; POST_TYPE maps to action 50099,
        // H5_TYPE to 50503 and any other valid type to 50098.
        if (ShareTypeScene.isValid(shareType)) {
            val isPostType = shareType == "POST_TYPE"
            val actionType = if (isPostType) 50099 else if (shareType == "H5_TYPE") 50503 else 50098
            // A shareText that is not valid JSON makes JSONObject throw, and the catch drops it,
            // so nothing is sent.
            try {
                val buildRoomMessageJson = ImMessageHelper.buildRoomMessageJson(
                    JSONObject(shareText),
                    countLive.value ?: 3,
                    dressLiveData2.value,
                    getDressLiveData().value,
                    isVip = ShareAppViewModel.getInstance().isVipMember()
                )
                chatRoomRepository.sendRoomMessage(chatPartyId, "", "", actionType,
                    buildRoomMessageJson).execute(shareMsgCallback(isPostType, shareType))
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Returned by both getFollowedUsersLive and getUserLiveRef; the lucky-bag rain config sets it
     * true.
     */
    private val userLiveData = lazy { MutableLiveData<Boolean>() }
    private val hatSwitchLive = lazy { MutableLiveData<Boolean>(false) }
    private val heartCountLive = lazy { MutableLiveData(0) }
    private val hatCountLive = lazy { MutableLiveData(0) }
    /**
     * Behind getIsShowLive2, memberApplySuccess and getShowCompleteInfoGuide; applyMemberJoin
     * raises it.
     */
    private val showGuideLive = lazy { MutableLiveData<Boolean>() }
    /**
     * requestMineCp emits only Result.success values here; failures are shown as toasts instead.
     */
    private val mineCpFlow = lazyInit { MutableSharedFlow<Result<ChatRoomMineCPBean>>() }
    private val targetUserPartyIdFlow = lazyInit { MutableSharedFlow<ChatRoomTargetUserPartyIdBean>() }

    private val connectFlow = lazy { MutableSharedFlow<Boolean>() }
    private val countEmptyLive = lazy { MutableLiveData<Boolean>() }

    private val guideFlow = lazy { MutableSharedFlow<Boolean>() }
    private val slotList = lazy { mutableListOf<Long>() }
    private val heartFlow = lazy { MutableSharedFlow<ChatRoomBlessBagInfoBean>() }
    private val blessBagResultFlow = lazy { MutableSharedFlow<ChatRoomBlessBagResultBean>() }

    /** 申请加入房间成员 */
    fun applyMemberJoin(isShowLoading: Boolean, successBlock: (() -> Unit)? = null) {
        // Disables the apply button and optionally shows loading for the request, then re-enables
        // it. A status other than 0, or none, shows the status tip and runs successBlock. Status 0
        // shows the success toast when the dialog is not needed, otherwise raises the dialog flag
        // and writes false under its KV key; neither runs successBlock.
        val model = this

        launchTask(this, {
            updateValue(applyEnabledLive, false)
            if (isShowLoading) showLoading()
            val result = repository.requestMemberApply(ChatRoomHelper.instance.roomId)

            if (isShowLoading) hideLoading()
            updateValue(applyEnabledLive, true)
            result?.let {
                if (it.applyStatus == null || it.applyStatus != 0) {
                    TimoToast.show(R.string.chat_room_member_apply_status_tip)
                    successBlock?.invoke()
                    return@launchTask
                }
                if (!ChatRoomMemberApplySuccessDialog.isNeedShow()) {
                    TimoToast.show(R.string.chat_room_member_apply_success_tip)
                    return@launchTask
                }
                updateValue(getIsShowLive2(), true)
                KVCacheUtils.putBoolean("ChatRoomMemberApplySuccessDialog", false)
            }
        }, {
            // The button is re-enabled on failure too; the loading view is hidden only when this
            // call showed it.
            updateValue(applyEnabledLive, true)
            handleOptionalRefresh(isShowLoading, model, it)
        })
    }

    fun getAccountFlowRef(): SharedFlow<ChatRoomAccountInfoBean> = accountFlow

    fun getSlotList(): List<Long> = slotList.value

    fun getAccountCacheRef(): MutableLiveData<Boolean> = accountCache.value

    fun getCloseRoomState(): MutableLiveData<Boolean> = closeRoomLiveData

    fun replaceMikeList(list: List<ChatRoomMikeBean>) {
        // Clears and refills the seat list in place; unlike replaceMikeList1 and replaceMikeQueue
        // it does not notify any holder.
        mikeList.clear()
        mikeList.addAll(list)
    }

    fun requestManagerUsers(excludeSelf: Boolean) {
        // Loads the manager list through the private pins repository and emits it on
        // stayUsersFlow; failures return false.
        requestLaunch(
            viewModelScope, {
                val result = chatRoomPinsRepositoryOf().requestManagerUserList(
                    ChatRoomHelper.instance.roomId, excludeSelf
                )
                stayUsersFlow.emit(result)
            }, { ignoreLoadError(it) }
        )
    }

    fun getActPanelBan(): MutableLiveData<ChatRoomActPanelBan> = partyAdminLive.value

    /**
     * 请求麦位 PK 信息
     */
    fun fetchMikePkInfo() {
        // Stores the mic PK info for the helper's room id; there is no error block.
        launchTask(this, {
            val result = repository.requestMikePkInfo(ChatRoomHelper.instance.roomId)
            updateValue(mikePkInfo, result)
        })
    }

    fun getUnlockFlowRef(): SharedFlow<Boolean> = unlockFlow

    /**
     * 更新麦位列表 2，并翻转通知值以触发刷新
     */
    fun replaceMikeList1(list: List<ChatRoomMikeBean>) {
        mikeList1.clear()
        mikeList1.addAll(list)
        // Flips the flag so observers always see a change even though the list object stays the
        // same; an unset flag becomes true, then false, and so on.
        updateValue(mikeList1Changed, !(mikeList1Changed.value ?: false))
    }

    fun getHeartFlow(): MutableSharedFlow<ChatRoomBlessBagInfoBean> = heartFlow.value

    fun getMineCpFlow(): MutableSharedFlow<Result<ChatRoomMineCPBean>> = mineCpFlow.value

    fun getTargetUserPartyIdFlow(): MutableSharedFlow<ChatRoomTargetUserPartyIdBean> = targetUserPartyIdFlow.value

    fun getActPanelBanLiveData(): MutableLiveData<Boolean> = actPanelBanLiveData.value

    /**
     * 更新麦序列表，并翻转通知值以触发刷新
     */
    fun replaceMikeQueue(list: List<ChatRoomMikeBean>) {
        mikeQueue.clear()
        mikeQueue.addAll(list)
        updateValue(mikeQueueChanged, !(mikeQueueChanged.value ?: false))
    }

    fun requestMineCp() {
        // Only successes reach the flow; a failure shows the server message from a coroutine and
        // returns false.
        val model = this

        requestLaunch(viewModelScope, {
            val result = repository.requestMineCpInfo()
            getMineCpFlow().emit(Result.success(result))
        }, { handleMineCpError(model, it) })
    }

    fun sendWelcome(msgId: String, targetUuid: String) {
        requestLaunch(
            viewModelScope, {
                // Sends the welcome card for the helper's room; failures return false.
                repository.sendWelcomeMessage(ChatRoomHelper.instance.roomId, msgId, targetUuid)
            }, { ignoreHatError(it) }
        )
    }

    fun getBlessBagResultFlow(): MutableSharedFlow<ChatRoomBlessBagResultBean> = blessBagResultFlow.value

    /**
     * 请求房间主题活动配置
     */
    fun fetchThemeActConfig() {
        // Stores the theme activity config and sets pairState. With status 0 and barrage "hi" it
        // becomes (true, "hi"); with status 1 it becomes (false, "hi"). A null answer gives
        // (false, "") and emits false on updateFlow.
        launchTask(this, {
            val result = repository.requestThemeActConfig(ChatRoomHelper.instance.roomId)
            updateValue(themeActConfig, result)
            updateValue(
                pairState, Pair(
                    result?.sendExclusiveBarrageStatus == 0 && result.exclusiveBarrage?.isNotBlank() == true,
                    result?.exclusiveBarrage ?: ""
                )
            )
            if (result == null) {
                triggerRoomStatusUpdate()
            }
        }, { ignoreThemeConfigError(it) })
    }

    /**
     * 开麦时上报闭麦时长，闭麦时记录闭麦开始时间
     */
    fun setMicEnabled(enabled: Boolean) {
        // Users with role type 1 or 2 switch their local audio; everyone else switches the
        // speaker.
        if (isSpecialRole()) {
            ChatRoomRtcManager.setLocalAudioEnabled(enabled)
        } else {
            ChatRoomRtcManager.setSpeakerEnabled(enabled)
        }
        // Enabling reports the muted seconds when the helper measured any; disabling stamps the
        // current server time as the start of the muted stretch.
        if (enabled) {
            val duration = ChatRoomTimeHelper.getSeatDurationSec()
            if (duration != 0L) {
                ChatRoomShuTrackUtils.trackCloseMic(duration)
            }
        } else {
            ChatRoomTimeHelper.seatStartTime.set(ServerTime.now())
        }
    }

    fun getRoomNameValue(): String = roomName

    fun getUserLiveRef(): MutableLiveData<Boolean> = userLiveData.value

    private val muteLiveData by lazy { createMuteStateLiveData() }

    @get:JvmName("userSquareInfoLiveDataValue")
    private val userSquareInfoLiveData by lazy { createUserSquareInfoLiveData() }

    private val roomNoticeTextLazy = lazy { createSeatLiveData<String>() }

    private val mustWinFlowLazy = lazy { createAlertFlow<MustWinBean>() }

    private val blacklistLiveData: MutableStateFlow<Boolean> by lazy { createDisabledStateFlow() }

    private val banFlow by lazy { createBanFlow() }

    var lastRequestTime: Long = 0

    private val onlineUsersSharedFlow by lazy { createOnlineUsersFlow() }

    private val dressLiveData2 by lazy { createSendMsgLiveData() }

    /** The dress of the user's messages in use (the dress sheet's single-select kind). */
    fun getMsgDressLiveData(): MutableLiveData<ChatRoomDressBean?> = dressLiveData2

    private val newGuideUtilsLazy = lazy { createNewGuideUtils() }

    val mustWinFlow: MutableSharedFlow<MustWinBean> get() = mustWinFlowLazy.value

    @get:JvmName("roomNoticeTextValue")
    val roomNoticeText: MutableLiveData<String> get() = roomNoticeTextLazy.value

    val firstCostFlow: MutableSharedFlow<Pair<Boolean, ChatRoomFirstCostConfigBean>>
        get() = firstCostFlowLazy.value

    val enterVersionInfoFlow: SharedFlow<List<ChatRoomEnterVersionInfo>> get() = enterVersionFlow

    val hatConfigFlow2: SharedFlow<ChatRoomHatConfigBean> get() = hatConfigFlow

    val hatResultFlow2: SharedFlow<ChatRoomHatResultBean> get() = hatResultFlow

    /**
     * Reads isLoadingMore.
     */
    val isOnline get() = isLoadingMore

    val blacklistState: MutableStateFlow<Boolean> get() = blacklistLiveData

    /**
     * 主题活动优先，其次是等待开始的主题
     */
    val themeTrack: ChatRoomThemeTrackBean?
        get() = themeActConfig.value?.let {
            // A theme activity config gives a track bean with flag 1; otherwise a waiting theme
            // gives flag 0; with neither the result is null.
            ChatRoomThemeTrackBean(
                it.themeId.toString(),
                it.actType.toActType(),
                1
            )
        } ?: themeWaitStart.value?.let {
            ChatRoomThemeTrackBean(
                it.themeId.toString(),
                it.actType.toActType(),
                0
            )
        }

    val newGuideUtils: ChatRoomNewGuideUserInfoUtils
        get() = newGuideUtilsLazy.value

    val muteLiveData2: MutableLiveData<Boolean> get() = muteLiveData

    val followLiveData2: MutableLiveData<Boolean> get() = followLiveData

    val userSquareInfo: MutableLiveData<UserSquareInfoBean> get() = userSquareInfoLiveData

    fun requestOnline() {
        // Asks for page 1 of the online users and emits a non-null answer on
        // onlineUsersSharedFlow, which getOnlineUsersFlow returns; failures return true and are
        // silent.
        viewModelScope.launchRequest({
            val roomId = ChatRoomHelper.instance.roomId
            repository.getOnlineUsers(roomId.toString(), 1)?.let {
                onlineUsersSharedFlow.emit(it)
            }
        }, {
            retryOnHatError(it)
        })
    }

    fun setSignature(value: String) {
        // Empty values are ignored, so currentUuid and the helper's signature keep their previous
        // value.
        if (TextUtils.isEmpty(value)) {
            return
        }
        currentUuid = value
        ChatRoomHelper.instance.setSignature(value)
    }

    fun requestOnlineData() {
        // Emits the IM data on imDataFlow; failures return true and are silent.
        launchWithError({
            repository.getOnlineData(
                ChatRoomHelper.instance.roomId
            ).let {
                imDataFlow.emit(it)
            }
        }, {
            ignoreRequestErrorSilently(it)
        })
    }

    fun payFirstCostGiftPack(giftPackUuid: String, amount: String) {
        // After paying, true goes out on the toggle flow; a failure goes to the balance handler,
        // which opens recharge for B00003.
        launchWithError({
            repository.payFirstCostGiftPack(
                giftPackUuid,
                amount,
                ChatRoomHelper.instance.roomId
            )
            toggleFlow.emit(true)
        }, {
            handleCoinShortageError(this@ChatRoomViewModel, it)
        })
    }

    fun cancelProhibitChat(targetUserUuid: String, successBlock: () -> Unit) {
        // successBlock runs only after the ban is lifted; failures return false.
        viewModelScope.launchRequest({
            repository.cancelProhibitChat(
                ChatRoomHelper.instance.roomId,
                targetUserUuid
            )
            successBlock.invoke()
        }, { error ->
            ignoreRequestError(error)
        })
    }

    fun getThemeWaitStartAct() {
        // Stores the waiting theme, which themeTrack falls back to; failures return false.
        launchWithError({
            repository.getThemeWaitStartAct(
                ChatRoomHelper.instance.roomId
            ).let {
                themeWaitStart.setLiveValue(it)
            }
        }, { ignoreRequestError3(it) })
    }

    fun requestMustWinPop() {
        // Emits the answer on mustWinFlow; failures return false.
        viewModelScope.launchRequest({
            repository.getMustWinPop().let {
                mustWinFlow.emit(it)
            }
        }, {
            ignoreTribeError(it)
        })
    }

    // ---- members the merged pieces call but none of them defines (room, session 5)

    private fun createChatRoomPinsRepository() = ChatRoomPinsRepository()

    private fun getGuideLiveData() = partyGuideInfoLiveData

    private fun createDressConfigFlow() = MutableSharedFlow<List<MineDressConfigBean>>()

    private fun createPopularInfoFlow() = MutableSharedFlow<ChatRoomPopularInfoBean>()

    private fun createOnlineFlow() = MutableSharedFlow<List<ChatRoomOnlineBean>>()

    private fun createTypeConfigFlow() = MutableSharedFlow<List<ChatRoomTypeConfigBean>>()

    private fun createHatRoundsFlow() = MutableSharedFlow<HatRoundsInfo>()

    private fun createRoomStatus() = MutableLiveData<Int>()

    private fun createRoomEvent() = MutableSharedFlow<Any>()

    private fun createAccountCache() = MutableLiveData<Boolean>()

    private fun createLoadingStateFlow() = MutableStateFlow(false)

    private fun createChatRoomInfo() = MutableLiveData<ChatRoomInfoBean>()

    private fun createBlessBagLiveData() = MutableLiveData<ChatRoomBlessBagInfoBean>()

    private fun createRoomTypeLiveData() = MutableLiveData<String>()

    private fun createRoomFlag() = MutableLiveData<Boolean>()

    private fun createEntryLiveData() = MutableLiveData<ChatRoomInfoBean>()

    private fun createInviteLiveData() = CopyOnWriteArrayList<ChatRoomMikeBean>()

    private fun <T> createGameLiveData() = MutableLiveData<T>()

    private fun createLoadingLiveData() = MutableLiveData<Boolean>()

    private fun createPartyAdminLive() = MutableLiveData<ChatRoomActPanelBan>()

    private fun createTribeInfoFlow() = MutableSharedFlow<TribeInfoBean>()

    private fun createFirstCostFlow() = MutableSharedFlow<Pair<Boolean, ChatRoomFirstCostConfigBean>>()

    private fun createPictureTextFlow() = MutableSharedFlow<ChatRoomPictureTextBean>()

    private fun createJackpotAnimFlow() = MutableSharedFlow<Pair<File, EventChatRoomJackpotAnim>>()

    private fun createImDataFlow() = MutableSharedFlow<ChatRoomImDataInfo>()

    private fun createFamilyLiveData() = MutableLiveData<Boolean>()

    private fun createEmptyLiveData2() = MutableLiveData<String>()

    private fun createGiftEventFlow() = MutableSharedFlow<Boolean?>()

    private fun createTrueLiveData2() = MutableLiveData(true)

    /** The user's dress (bubble, avatar frame) the messages carry. */
    private fun createSendMsgLiveData() = MutableLiveData<ChatRoomDressBean?>()

    private fun createSendGiftLiveData() = MutableLiveData<GiftBean>()

    private fun createMicLiveData() = MutableLiveData<List<ChatRoomOnlineBean>>()

    private fun createLiveData() = MutableLiveData<ChatRoomExtraBean>()

    private fun createTopicFlow() = MutableSharedFlow<List<EntranceBean>>()

    private fun createPlayFlow() = MutableSharedFlow<List<EventRocketLaunchBean>>()

    private fun createRoomEventLiveData() = MutableLiveData<Any>()

    private fun createRoomStatusLiveData() = MutableLiveData<Int?>()

    private fun createRoomTipsLiveData() = MutableLiveData<String>()

    private fun createRoomSwitchLiveData() = MutableLiveData<Boolean>()

    private fun createBanLiveData() = MutableLiveData<Boolean>()

    private fun createAccountInfoLiveData() = MutableLiveData<Boolean>()

    private fun createMikeSeatList() = CopyOnWriteArrayList<ChatRoomMikeBean>()

    private fun createFlagLiveData() = MutableLiveData<Boolean>()

    private fun createRoomCountLiveData() = MutableLiveData<Int>()

    private fun createEntranceListLiveData() = MutableLiveData<List<EntranceBean?>>()

    private fun createCoinFlow() = MutableStateFlow<Long?>(null)

    private fun createVersionFlow() = MutableSharedFlow<List<ChatRoomEnterVersionInfo>>()

    private fun createDressLiveData() = MutableLiveData<ChatRoomDressBean?>()

    private fun createAppUpdateLiveData() = MutableLiveData<AppUpdateBean?>()

    private fun createEventSharedFlow() = MutableSharedFlow<Any>()

    private fun createDataSharedFlow() = MutableSharedFlow<Any>()

    private fun createBooleanStateLiveData() = MutableLiveData<Boolean>()

    private fun createPkMikeConfLiveData() = MutableLiveData<ChatRoomPkMikeConfBean>()

    private fun createPkMikeInfoLiveData() = MutableLiveData<ChatRoomMikePkInfoBean>()

    private fun createContributeCountLiveData() = MutableLiveData<Int>()

    private fun createUserSquareInfoLiveData() = MutableLiveData<UserSquareInfoBean>()

    private fun createBanFlow() = MutableSharedFlow<Boolean>()

    private fun createOnlineUsersFlow() = MutableSharedFlow<List<ChatRoomOnlineBean>>()

    /**
     * The lambda reads isPlayingLiveData each time it is called, so the guide helper sees the
     * latest new-user flag.
     */
    private fun createNewGuideUtils() = ChatRoomNewGuideUserInfoUtils { isPlayingLiveData.value == true }

    // the pieces' accessors of this model's holders
    private fun roomDetailFlowOf(model: ChatRoomViewModel = this) = model.roomDetailFlow
    /**
     * Each accessor defaults its model to this instance and returns the named holder or
     * repository.
     */
    private fun minePinsRepositoryOf(model: ChatRoomViewModel = this) = model.minePinsRepository
    private fun partyTypeSwitchedFlowOf(model: ChatRoomViewModel = this) = model.partyTypeSwitchedFlow
    private fun typeConfigFlowOf(model: ChatRoomViewModel = this) = model.hatTypeConfigSource
    private fun flagFlowOf(model: ChatRoomViewModel = this) = model.entranceListMutableFlow
    private fun hatRoundsFlowOf(model: ChatRoomViewModel = this) = model.hatRoundsStream
    private fun pageIndexOf(model: ChatRoomViewModel = this) = model.pageIndex
    private fun ChatRoomViewModel.baseRepositoryOf() = baseRepository
    private fun tribePinsRepositoryOf(model: ChatRoomViewModel = this) = model.tribePinsRepository
    private fun chatRoomPinsRepositoryOf(model: ChatRoomViewModel = this) = model.chatRoomPinsRepository
    /**
     * Despite the name it returns accountInfoFlow, the flow behind accountFlow.
     */
    private fun onlineFlowOf(model: ChatRoomViewModel = this) = model.accountInfoFlow
    private fun enterVersionInfoFlowOf(model: ChatRoomViewModel = this) = model.enterVersionMutableFlow
    private fun hatConfigFlowOf(model: ChatRoomViewModel = this) = model.hatConfigMutableFlow
    private fun dressConfigFlowOf(model: ChatRoomViewModel = this) = model.dressConfigStream
    private fun hatResultFlowOf(model: ChatRoomViewModel = this) = model.hatResultMutableFlow

    /** True once the room's type was switched (the owner's type dialog). */
    val partyTypeSwitchedFlow by lazy { MutableSharedFlow<Boolean>() }

    /**
     * Shares hideLoading with the callers that use this name.
     */
    fun dismissLoading() = hideLoading()

    fun getBooleanState(): MutableLiveData<Boolean> = booleanState

    /** The game the room plays (party info's gameId; 0 none). */
    var gameId: Long = 0L

    /**
     * Despite its name it stores the game id; roomId is set by initMsgRoom.
     */
    fun setRoomId(gameId: Long) {
        this.gameId = gameId
    }

    /** The room's mic model (the party info's micModel). */
    fun getOnlineCountLive(): MutableLiveData<Int> = roomCountLiveData.value

    /** The user's own role is the room's host (role type 1). */
    fun getPartyStartingLive(): MutableLiveData<Boolean> = roomFlagLazy.value

    /** The room was entered from the hall's second page. */
    fun getSecondPageLive(): MutableLiveData<Boolean> = roomSwitchLiveData.value

    fun getPartyName(): MutableLiveData<String> = partyName

    /** The room's category name. */
    fun getRoomNoticeLive(): MutableLiveData<String> = roomTipsLiveData.value

    fun getRoomInfo(): MutableLiveData<ChatRoomInfoBean> = roomInfo

    fun getStateFlow(): MutableStateFlow<Boolean> = stateFlow

    fun getRoomNoticeText(): MutableLiveData<String> = roomNoticeText

    /** The server's global hat switch (pushed again by the IM). */
    fun getGlobalHatSwitchLive(): MutableLiveData<Int?> = roomStatusLiveData.value

    fun getBooleanFlag(): MutableLiveData<Boolean> = booleanFlag

    fun getGiftLive(): MutableLiveData<GiftBean> = giftLive

    fun getUserSquareInfoLiveData(): MutableLiveData<UserSquareInfoBean> = userSquareInfoLiveData

    fun getEventFlow(): MutableSharedFlow<Any> = eventFlow

    fun getMikeLive(): MutableLiveData<ChatRoomMikeBean> = mikeLive

    fun getMikePkInfo(): MutableLiveData<ChatRoomMikePkInfoBean> = mikePkInfo

    fun getTribeInfoFlow(): MutableSharedFlow<TribeInfoBean> = tribeInfoFlow

    fun getPictureTextFlow(): MutableSharedFlow<ChatRoomPictureTextBean> = pictureTextFlow

    /** The room's type (set from the party info). */
    fun getRoomStatus(): Int = pageIndex2

    fun getBlessBagFlow(): MutableSharedFlow<ChatRoomBlessBagResultBean> = blessBagResultFlow.value

    fun getBlessBagInfoFlow(): MutableSharedFlow<ChatRoomBlessBagInfoBean> = heartFlow.value

    /** True once the lucky-bag rain's configuration is there. */
    fun getFollowedUsersLive(): MutableLiveData<Boolean> = userLiveData.value

    fun getActPanelLiveData(): MutableLiveData<ChatRoomActPanelBan> = partyAdminLive.value

    fun getUserPartyIdFlow(): MutableSharedFlow<ChatRoomTargetUserPartyIdBean> = targetUserPartyIdFlow.value

    /** Shows the member-apply success dialog. */
    fun getIsShowLive2(): MutableLiveData<Boolean> = showGuideLive.value

    /** Whether the member-apply button can be tapped (off while an application is sent). */
    val applyEnabledLive by lazy { MutableLiveData(true) }

    /**
     * Read by getMikeSeatCount and getRoomMode; no code in this class writes it.
     */
    val mikeModeLiveData by lazy { MutableLiveData<Int>() }

    val titleDressLiveData by lazy { MutableLiveData<ChatRoomDressBean>() }

    /** Seconds left of the mic PK (-1: stopped). */
    val mikePkCountDownLiveData by lazy { MutableLiveData<Int>() }

    /**
     * The JvmName on the getter avoids clashing with getThemeActConfig(), which returns the same
     * sendFlow holder.
     */
    val themeActConfig: MutableLiveData<ChatRoomThemeActConfigBean>
        @JvmName("themeActConfigValue") get() = sendFlow

    /**
     * Also renamed for Java; it returns giftFlow, the same object as getToggleFlow.
     */
    val toggleFlow: MutableSharedFlow<Boolean?>
        @JvmName("toggleFlowValue") get() = giftFlow

    /** The seats (mic list). */
    val mikeList: CopyOnWriteArrayList<ChatRoomMikeBean>
        get() = getMikeSeatList()

    /** The host's seat (mic list 2). */
    val mikeList1 by lazy { CopyOnWriteArrayList<ChatRoomMikeBean>() }

    /**
     * Another name for mikeList1, the same list object.
     */
    val mikeList2: CopyOnWriteArrayList<ChatRoomMikeBean>
        get() = mikeList1

    /**
     * Flipped by replaceMikeList1 after each refill.
     */
    val mikeList1Changed by lazy { MutableLiveData<Boolean>() }

    /** The mic queue (the users on the seats other than the host's). */
    val mikeQueue: CopyOnWriteArrayList<ChatRoomMikeBean>
        /**
         * Renamed for Java; each read returns the list in inviteLiveData.
         */
        @JvmName("mikeQueueValue") get() = getMikeQueue()

    /**
     * Flipped by replaceMikeQueue after each refill.
     */
    val mikeQueueChanged by lazy { MutableLiveData<Boolean>() }

    /** Ids cached for the room; emptied when the model is cleared. */
    private val cachedIdList by lazy { CopyOnWriteArrayList<String>() }

    /** Hands the room's RTC token to the engine and joins its channel ([endPoint] 2 Agora, else Zego). */
    private fun applyRtcToken(tokenInfo: ChatRoomRtcTokenInfoBean?, endPoint: Int) {
        // The token text is Base64-decoded and parsed from JSON; a parse that yields null, or an
        // empty token, returns before the engine is touched. The engine is then initialised before
        // the channel is joined, with the uid defaulting to 0.
        val json = String(Base64.decode(tokenInfo?.rtcToken ?: "", Base64.DEFAULT))
        val rtcToken = GsonUtils.fromJson(json, ChatRoomRtcToken::class.java) ?: return
        if (StringUtils.isEmpty(rtcToken.token)) return
        val type = if (endPoint == 2) ChatRoomRtcManager.TYPE_AGORA else ChatRoomRtcManager.TYPE_ZEGO
        ChatRoomRtcManager.initClient(type, rtcToken.appId ?: "")
        ChatRoomRtcManager.joinChannel(
            ClientParamBean(rtcToken.token ?: "", rtcToken.channelName ?: "", tokenInfo?.uid.orZeroLong())
        )
    }

    /** Reports a shared post or page to the room; a failure shows the server's message. */
    private fun shareMsgCallback(isPostType: Boolean, shareType: String) = object : RequestCallback<Boolean>() {
        // Only failures are handled: the server message is shown as a toast.
        override fun onFailure(code: String, msg: String) {
            TimoToast.showText(msg)
        }
    }

    // request error handlers of the pieces (true: handled here; false: the default toast)
    private fun refreshOnRequestError(model: ChatRoomViewModel, it: RequestException) = model.hideLoadingOnError(it)
    /**
     * These wrappers only forward to the model's handlers, so the request methods above read by
     * purpose while the behaviour lives in one place.
     */
    private fun refreshAfterError(model: ChatRoomViewModel, it: RequestException) = model.hideLoadingOnError(it)
    private fun reloadAfterError(model: ChatRoomViewModel, it: RequestException) = model.hideLoadingOnError(it)
    private fun handlePartyInfoError(model: ChatRoomViewModel, it: RequestException) = model.onPartyInfoError(it)
    private fun handleRecordComboError(model: ChatRoomViewModel, it: RequestException) = model.onRecordComboSendGiftStubError(it)
    private fun handleCoinShortageError(model: ChatRoomViewModel, it: RequestException) = model.onBalanceNotEnoughError(it)
    private fun handleBannedStatus(model: ChatRoomViewModel, it: RequestException) = false
    private fun handleUserRelationError(model: ChatRoomViewModel, function: ((String) -> Unit)?, userUuid: String, it: RequestException) =
        handleRelationError(model, function, userUuid, it)
    private fun handleOptionalRefresh(dismiss: Boolean, model: ChatRoomViewModel, it: RequestException) =
        dismissIfNeededOnError(dismiss, model, it)
    private fun handleMineCpError(model: ChatRoomViewModel, it: RequestException) = handleMineCpInfoError(model, it)
    /**
     * Runs the caller's error block, then returns false so the default handling runs too.
     */
    private fun handleWithdrawError(errorBlock: () -> Unit, it: RequestException): Boolean {
        errorBlock()
        return false
    }
    private fun handleRoomLockError(it: RequestException) = hideLoadingOnError(it)
    private fun handleKickedStatus(it: RequestException, needGoBackToMain: Boolean) = hideLoadingOnError(it)
    private fun handleTrackedError(it: RequestException) = trackAndToastError(it)
    private fun invokeCodeMsgCallback(function: (String, String) -> Unit, code: String, msg: String) =
        invokeErrorCallback(function, code, msg)
    private fun ignoreAndRetryError(it: RequestException) = false
    private fun ignoreNonRetryableError(it: RequestException) = false
    private fun ignoreSuccessError(it: RequestException) = false
    private fun ignoreRequestFailure(it: RequestException) = false
    private fun ignoreFailedRequest(it: RequestException) = false
    private fun ignoreMissingRoom(it: RequestException) = false
    private fun ignoreAndSucceed(it: RequestException) = false
    private fun ignoreUnknownError(it: RequestException) = false
    private fun ignoreRequestError2(it: RequestException) = false
    private fun ignoreRequestError3(it: RequestException) = false
    private fun ignoreRequestErrorSilently(it: RequestException) = true
    private fun ignoreCpError(it: RequestException) = false
    private fun ignoreThemeConfigError(it: RequestException) = false
    private fun propagateRequestError(it: RequestException) = false
    private fun passRequestError(it: RequestException) = false
    private fun onAvatarFrameError(it: RequestException) = false
    private fun onEntryPartyError(it: RequestException) = false
    private fun onBlessBagOpenError(it: RequestException) = false
    private fun onUserInfoError(it: RequestException) = false
    private fun retryOnSendError(it: RequestException): Any? = false

    // room events the party info and the configs trigger
    private suspend fun triggerRoomReset(model: ChatRoomViewModel) = model.refreshMutableFlow.emit(false)
    /**
     * Reset and refresh emit false and true on refreshMutableFlow; the two below emit true and
     * false on updateFlow, which getEntranceConfig and fetchThemeActConfig use.
     */
    private suspend fun triggerRoomRefresh(model: ChatRoomViewModel) = model.refreshMutableFlow.emit(true)
    private suspend fun triggerRoomUpdate() = updateFlow.emit(true)
    private suspend fun triggerRoomStatusUpdate() = updateFlow.emit(false)


    /** Ends the room's mic PK now (the PK settings' end button): [doneMikePk]. */
    fun stopMikePk(callback: () -> Unit) = doneMikePk(callback)

    // --- room screen (roomscreen) ---
    // ChatRoomActivity's names for members this model has under other names.
    fun loadFirstCostConfig(isNeedShow: Boolean) = requestFirstCostConfig(isNeedShow)

    /** The hat round's result, asked when the round ends. */
    fun queryHatResult(roundsUuid: Long) = requestHatResult(roundsUuid)

    /**
     * This and the neighbouring members only forward to requests defined above, under the names
     * the room screen calls.
     */
    fun requestProhibitState(targetUserUuid: String, callback: (ChatRoomProhibitBean) -> Unit) =
        getProhibitChatStatus(targetUserUuid, callback)

    fun requestLeaveRoom() = leaveParty()

    fun requestCloseRoom() = closeParty()

    fun loadThemeActConfig() = fetchThemeActConfig()

    fun getThemeActConfigLive(): MutableLiveData<ChatRoomThemeActConfigBean> = getThemeActConfig()

    fun getMaxSeatCount(): Int = getMikeSeatCount()

    fun updateSeatList(list: List<ChatRoomMikeBean>) = replaceMikeList(list)

    fun requestSendComboGift() = requestSenComboSendGiftPublicIM()

    fun requestGlobalComboSendGift() = requestGlobalSenComboSendGiftPublicIM()

    fun recordComboSendGift() = requestRecordComboSendGiftStub()

    fun getLuckyBagManager(): ChatRoomLuckyBagProtocol = getLuckyBagProtocol()

    /** The room's host, whose rank page the room opens. */
    fun getAnchorId(): String = ChatRoomHelper.getInstance().getAnchorUuid()

    fun getPartyId(): Long = ChatRoomHelper.getInstance().getRoomId()


    // the room screen's own state, set by the screen from its events and read back by it
    /** Whether the user hosts the room: its info's roleType 1 raises the party-starting flag (getPartyInfo). */
    val isHost: MutableLiveData<Boolean> get() = getPartyStartingLive()
    val loadingFlag by lazy { MutableLiveData<Boolean>() }
    val micManageEnabled by lazy { MutableLiveData<Boolean>() }
    val isFakeRoom by lazy { MutableLiveData<Boolean>() }
    val ownerUuid by lazy { MutableLiveData<String>() }
    val prohibitMike by lazy { MutableLiveData<Boolean>() }
    val roleLiveData by lazy { MutableLiveData<Int>() }
    /** Where the countdown sits on screen (x, y), for the gift fly animation. */
    val countdownLocation by lazy { MutableLiveData<Pair<Int, Int>>() }
    private val categoryNameState by lazy { MutableLiveData<String>() }
    private val categoryPicState by lazy { MutableLiveData<String>() }
    private val changingTypeState by lazy { MutableLiveData<Boolean>() }
    private val gameModeState by lazy { MutableLiveData<Boolean>() }
    private val hideTipsState by lazy { MutableLiveData<Boolean>() }
    private val surpriseGiftState by lazy { MutableLiveData<Boolean>() }
    private val minimizeFlagState by lazy { MutableLiveData<Boolean>() }
    private val closeTypeState by lazy { MutableLiveData<Int>() }
    private val tipPairState by lazy { MutableLiveData<Pair<Boolean, String>>() }
    private val roomThemeState by lazy { MutableLiveData<Int>() }
    private val bossSeatState by lazy { MutableLiveData<ChatRoomMikeBean?>() }
    private var comboFinished = false
    private var emotionChanged = false
    private var comboNum = 0

    fun getCategoryNameLive(): MutableLiveData<String> = categoryNameState
    fun getCategoryPicLive(): MutableLiveData<String> = categoryPicState
    fun getChangingTypeLive(): MutableLiveData<Boolean> = changingTypeState
    fun getGameModeLive(): MutableLiveData<Boolean> = gameModeState
    fun getHideTipsLive(): MutableLiveData<Boolean> = hideTipsState
    fun getSurpriseGiftLive(): MutableLiveData<Boolean> = surpriseGiftState
    fun getMinimizeFlag(): MutableLiveData<Boolean> = minimizeFlagState
    fun getCloseType(): MutableLiveData<Int> = closeTypeState
    /** How the room was closed (1: by its owner), read when the screen closes. */
    fun setCloseType(type: Int) = closeTypeState.setValueSafely(type)
    fun getTipPairLive(): MutableLiveData<Pair<Boolean, String>> = tipPairState
    fun getRoomTheme(): MutableLiveData<Int> = roomThemeState
    fun getBossSeatLive(): MutableLiveData<ChatRoomMikeBean?> = bossSeatState
    fun isBlocked(): Boolean = blocked
    /** A combo run of gifts ended (true) or goes on. */
    fun setComboFinished(finished: Boolean) {
        comboFinished = finished
    }
    fun setEmotionChanged(changed: Boolean) {
        emotionChanged = changed
    }
    fun updateComboNum(num: Int) {
        comboNum = num
        comboCountLiveData.setValueSafely(num)
    }


    // ChatRoomActivity's streams: set by the requests and room events below, observed by the screen
    val initDataFlow by lazy { MutableSharedFlow<ChatRoomInfoBean>() }
    val userEnterFlow by lazy { MutableSharedFlow<ChatRoomAccountInfoBean>() }
    val presentFlow by lazy { MutableSharedFlow<GiftBean>() }
    val enterBroadcastFlow by lazy { MutableSharedFlow<String>() }
    val actJumpFlow by lazy { MutableSharedFlow<String>() }
    val guideNextFlow by lazy { MutableSharedFlow<Boolean>() }
    val broadcastEventFlow by lazy { MutableSharedFlow<Any>() }
    val panelDismissFlow by lazy { MutableSharedFlow<Boolean>() }
    val rewardPageFlow by lazy { MutableSharedFlow<String>() }
    val roomTypeFlow by lazy { MutableSharedFlow<Int>() }
    val overlapFlow by lazy { MutableSharedFlow<Boolean>() }
    val businessFlow by lazy { MutableSharedFlow<Boolean>() }
    val jumpFlow by lazy { MutableSharedFlow<Boolean>() }
    val gameEffectFlow by lazy { MutableSharedFlow<String>() }
    val musicInfoBackFlow by lazy { MutableSharedFlow<Boolean>() }
    val userInfoDialogFlow by lazy { MutableSharedFlow<ChatRoomUserInfoBean>() }
    val pkState by lazy { MutableLiveData<Int>() }
    val closeVisible by lazy { MutableLiveData<Boolean>() }
    val toastMessage by lazy { MutableLiveData<String>() }
    val giftReceived by lazy { MutableLiveData<GiftBean>() }
    val chatInputVisible by lazy { MutableLiveData<Boolean>() }
    val sendDialogVisible by lazy { MutableLiveData<Boolean>() }
    /** A membership application went through (applyMemberJoin sets it): the room shows its success dialog. */
    val memberApplySuccess: MutableLiveData<Boolean> get() = getIsShowLive2()
    val partyRankData by lazy { MutableLiveData<String>() }
    val newUserGuideState by lazy { MutableLiveData<Int>() }
    val inputText: MutableLiveData<String> get() = inputLiveData
    val userInfo: MutableLiveData<ChatRoomUserInfoBean> get() = userInfoLiveData
    @get:JvmName("actPanelBanLive")
    val actPanelBan: MutableLiveData<ChatRoomActPanelBan> get() = getActPanelBan()
    val partyGuideInfo: MutableLiveData<MinePartyGuideInfoBean> get() = partyGuideInfoLiveData
    val userPair: MutableLiveData<Pair<String, String>> get() = getPairLiveData()
    private val chatRoomIdState by lazy { MutableLiveData<String>() }
    private val closeInputState by lazy { MutableLiveData<Boolean>() }
    private val hatSwitchFlowState by lazy { MutableSharedFlow<Int?>() }
    private val hourRoomState by lazy { MutableLiveData<Boolean>(false) }
    private val muteRoomFlowState by lazy { MutableSharedFlow<Boolean>() }
    private val roomTypeState by lazy { MutableLiveData<Int>() }
    private val surpriseGiftDataState by lazy { MutableLiveData<com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftWinBean?>() }
    private val themeActDataState by lazy { MutableLiveData<ChatRoomThemeActConfigBean?>() }
    private val gamePlayingLive by lazy { MutableLiveData<Boolean>(false) }
    private val speakerMuteLive by lazy { MutableLiveData<Boolean>() }
    private val onMicLive by lazy { MutableLiveData<Boolean>() }
    private val giftDialogShowingState by lazy { MutableLiveData<Boolean>(false) }
    private val bottomExpandedState by lazy { MutableLiveData<Boolean>() }

    fun getChatRoomId(): MutableLiveData<String> = chatRoomIdState
    fun getCloseInputLiveData(): MutableLiveData<Boolean> = closeInputState
    fun getHatSwitchFlow(): MutableSharedFlow<Int?> = hatSwitchFlowState
    fun getIsHourRoom(): MutableLiveData<Boolean> = hourRoomState
    /** The entry's mute-the-room flag (coming back from the mini window). */
    fun getLoadingState2(): MutableSharedFlow<Boolean> = muteRoomFlowState
    fun getRoomType(): MutableLiveData<Int> = roomTypeState
    fun getSurpriseGiftDataLive(): MutableLiveData<com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftWinBean?> = surpriseGiftDataState
    fun getThemeActDataLive(): MutableLiveData<ChatRoomThemeActConfigBean?> = themeActDataState
    fun getGamePlayingState(): MutableLiveData<Boolean> = gamePlayingLive
    fun getMuteState(): MutableLiveData<Boolean> = muteLiveData2
    fun getSpeakerMuteState(): MutableLiveData<Boolean> = speakerMuteLive
    fun getOnMicState(): MutableLiveData<Boolean> = onMicLive
    fun isGiftDialogShowing(): Boolean = giftDialogShowingState.value == true
    fun dismissGiftDialog() = giftDialogShowingState.setValueSafely(false)
    /** The gift panel's own show/hide (ChatRoomGiftDialogShowEvent), as the room hears it. */
    fun setGiftDialogShowing(showing: Boolean) = giftDialogShowingState.setValueSafely(showing)
    fun setBottomExpanded(expanded: Boolean) = bottomExpandedState.setValueSafely(expanded)
    /** The bottom menu reloads its entries (the right-side entrance config). */
    fun refreshBottomMenu() = requestRightEntranceConfig()
    /** The room's seat model (mic model) as the mini window shows it. */
    fun getRoomMode(): Int = mikeModeLiveData.value ?: 0
    fun getRoomTag(): String = getRoomNoticeLive().value ?: ""
    /** Where the user entered from, reported with the room's tracking. */
    fun getSourceType(): Int = ChatRoomPinsRouter.getJoinType()
    /** The game entrance's scene: 1 in a game room (page 2), else 0. */
    fun getGameScene(): Int = if (pageIndex == 2) 1 else 0
    fun isComboCheckEnabled(): Boolean = getComboConfigLiveData().value != null

    /** The entry's extras (where the user came from) are reported once the room info is in. */
    fun applyExtraBean(extraBean: ChatRoomExtraBean) = entryParty(extraBean)

    /** The room's IM session: its id and kind (1 audio, 2 eight-seat). */
    fun initMsgRoom(partyId: Long, roomType: Int) {
        roomId = partyId.toString()
        chatRoomIdState.setValueSafely(partyId.toString())
        roomTypeState.setValueSafely(roomType)
        ChatRoomIMHelper.joinRoom(partyId)
    }

    fun loadRoomSettings() = requestHatDetailConfig()
    fun loadRoomEvents() = requestActivityBanner()
    fun loadRoomDetail() = requestTitle()
    fun loadMicSeats() = fetchMikePkInfo()
    /**
     * Starts two independent requests: the online users on onlineUsersSharedFlow and the manager
     * list on stayUsersFlow.
     */
    fun loadOnlineUsers(excludeSelf: Boolean) {
        requestOnline()
        requestManagerUsers(excludeSelf)
    }
    fun loadRoomActivities() = getThemeWaitStartAct()
    fun loadOwnerInfo(ownerUuid: String) = setSignature(ownerUuid)
    fun loadRoomExtras() = requestRightEntranceConfig()
    fun requestRoomData() = requestPartyGuideInfo()
    fun requestRoomExtras() = requestFirstCostConfig(false)
    /**
     * Starts the online-users and title-dress requests independently of each other.
     */
    fun loadAudioRoomData() {
        requestOnline()
        requestTitle()
    }
    fun requestHat() = requestRoundsInfo()
    fun onRoleChanged() = getUserRoleTypeInChatRoom()
    fun updateManagerList(list: List<ChatRoomMikeBean>) = replaceMikeQueue(list)
    /** A user's card asked from the public screen (their uuid): loads it into [userInfo]. */
    fun showUserInfoDialog(uuid: String) = requestUserInfo(uuid)
    /** The mic PK's countdown up to its end time (ms). */
    fun startPkCountdown(pkUuid: Long?, endTime: Long?) =
        startMikePkCountDown(pkUuid, ((endTime ?: 0L) - ServerTime.currentTime()) / 1000)
    /** True while the user holds no role in the room (member role -1). */
    val noRoleLive by lazy { MutableLiveData<Boolean>() }
    /** The mic PK rounds whose result was shown (each shows once). */
    val shownPkResultIds by lazy { mutableSetOf<Long>() }
    /** The room's seat count, as the room helper keeps it. */
    fun getSeatInfo(): Int = getMaxSeatCount()

    // the room's public screen (ChatRoomMsgFragment)
    private val scrollTagLive by lazy { MutableLiveData<String>() }
    /**
     * The scroll-to-bottom holders are only stored and returned here; the message fragment writes
     * and reads them.
     */
    private val scrollFlagLive by lazy { MutableLiveData<Boolean>() }
    private val scrollEventFlow by lazy { MutableSharedFlow<Boolean>() }

    /** Follows ([isCancel] false) or unfollows [uuid]; [successBlock] once it went through. */
    fun followUser(uuid: String, isCancel: Boolean, successBlock: () -> Unit) =
        requestFollowUser(uuid, !isCancel, successBlock)
    fun getRoomOwnerUuid(): MutableLiveData<String> = ownerUuid
    /** Asks the room for help with the hat round; [successBlock] once asked. */
    fun requestHatHelp(successBlock: () -> Unit) = requestSeekHelp(successBlock)
    /** The user of a help card: their room is looked up (emitted on the account flow). */
    fun openAccountInfo(bean: ChatRoomAccountInfoBean) = requestUserPartyId(bean)
    /** Greets a newcomer ([msgId]: the welcome card) on the public screen. */
    fun greetNewcomer(msgId: String, uuid: String) = sendWelcome(msgId, uuid)
    /** The complete-your-profile guide: loads the guide info the room screen shows. */
    fun openCompleteInfo() = requestPartyGuideInfo()
    /** The membership tip card: applies to join the room as a member. */
    fun openMemberTip() = applyMemberJoin(true)
    fun getGiftTargetUser(): MutableLiveData<ChatRoomAccountForGiftBean> = getGiftAccount()
    fun createTribe() = TribePinsRouter.openTribeCreate()
    fun openTribe(familyUuid: String) = TribePinsRouter.openTribeHome(familyUuid)
    fun getScrollToBottomTag(): MutableLiveData<String> = scrollTagLive
    fun getScrollToBottomFlag(): MutableLiveData<Boolean> = scrollFlagLive
    fun getScrollToBottomEvent(): MutableSharedFlow<Boolean> = scrollEventFlow
    /** True when the room screen came back from the mini window (its messages are kept). */
    fun isRoomRestored(): MutableLiveData<Boolean> = getBooleanFlag()
    /** A fresh room's public screen: the barrage count is loaded. */
    fun initRoomData() = getBarrage()
    fun getShowCompleteInfoGuide(): MutableLiveData<Boolean> = getIsShowLive2()
    /** The app update info (never set back to null once loaded). */
    @Suppress("UNCHECKED_CAST")
    fun getAppUpdateInfo(): MutableLiveData<AppUpdateBean> = getAppUpdateLiveData() as MutableLiveData<AppUpdateBean>
    /** How many versions behind the app must be before the public screen tips an update (the entry's newVersionTipsGap). */
    fun getNewVersionTipsThreshold(): Int = retryCount
    fun getRefreshMsgEvent(): SharedFlow<Boolean> = refreshFlow
    fun isUserOnMic(): MutableLiveData<Boolean> = onMicLive

    // --- room fragments (roomfrags) ---
    /** Set when the top bar's party-list button is tapped: the screen opens its party list. */
    private val openPartyListLive by lazy { MutableLiveData<Boolean>() }
    fun getOpenPartyList(): MutableLiveData<Boolean> = openPartyListLive

    /** Whether the room info bubble tip shows (cleared once the room info is tapped). */
    private val roomInfoTipLive by lazy { MutableLiveData<Boolean>() }
    fun getRoomInfoTip(): MutableLiveData<Boolean> = roomInfoTipLive

    /**
     * Seeded with isRoomOwner on first access; from then on the isRoomOwner setter keeps it in
     * step.
     */
    private val isRoomOwnerLive by lazy { MutableLiveData(isRoomOwner) }

    /** [isRoomOwner] as the top bar reads it. */
    fun getIsRoomOwner(): MutableLiveData<Boolean> = isRoomOwnerLive

    /** The owner switches the room's type: the types are loaded, the screen offers them. */
    fun switchRoomType() = requestPartyTypeConfig()

    /** Only the owner edits the room notice. */
    fun isNoticeEditable(): Boolean = isRoomOwner

    /** The room's category name (set from the party info). */
    fun getRoomLabel(): MutableLiveData<String> = getRoomNoticeLive()

    /** Applies to join the room as a member; the join button goes once the application is made. */
    fun joinMember() {
        // Sends the application for the helper's current party and then hides the join button by
        // writing false to booleanState; unlike applyMemberJoin it does not read the apply status.
        launchRequest({
            chatRoomRepository.requestMemberApply(ChatRoomHelper.instance.currentPartyId())
            getBooleanState().setLiveValue(false)
        }, { hideLoadingOnError(it) })
    }

    /** Asks the screen to show the room info (detail) dialog. */
    private val showRoomInfoDialogSharedFlow by lazy { MutableSharedFlow<Boolean>() }
    fun getShowRoomInfoDialogFlow(): MutableSharedFlow<Boolean> = showRoomInfoDialogSharedFlow

    // The owner settings' names.
    /** Whether the room is locked with a password. */
    val isLocked: MutableStateFlow<Boolean> get() = getStateFlow()

    /** The room's password (loaded for the owner); each room screen starts without the last room's. */
    val lockPassword: MutableLiveData<String?> get() = ChatRoomLockViewModel.password

    /**
     * Runs during construction after the initializers above it; clearing the shared lock password
     * means a new room screen never starts with the last room's password.
     */
    init {
        lockPassword.setLiveValue(null)
    }

    /** The room's category id and whether the owner may change it (from the room's info). */
    val categoryId: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * getPartyInfo writes true only when canChangeCategory is exactly true; null or false both
     * become false.
     */
    val canChangeCategory: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val roomType: MutableLiveData<Int>
        @JvmName("roomTypeLive") get() = getRoomType()

    /** The top bar's data: the online users (for the top three) and the room's IM data (online count). */
    fun loadTopData() {
        // requestOnline and the IM data request run side by side; the IM data, when not null, goes
        // to imDataFlow and a failure hides the loading view.
        requestOnline()
        launchRequest({
            chatRoomRepository.getImData(ChatRoomHelper.instance.currentPartyId())?.let { imDataFlow.emit(it) }
        }, { hideLoadingOnError(it) })
    }

    /** 1: the top bar shows its switch icon. */
    private val changeIconStateLive by lazy { MutableLiveData<Int>() }
    fun getChangeIconState(): MutableLiveData<Int> = changeIconStateLive

    /** The room type's icon (the party info's category picture, or the running theme's icon). */
    fun getRoomTypeIcon(): MutableLiveData<String> = getPartyName()

    fun getRoomTitle(): MutableLiveData<String> = getTitle()

    private val roomCoverLive by lazy { MutableLiveData<String>() }
    fun getRoomCover(): MutableLiveData<String> = roomCoverLive

    fun getRoomLockFlow(): MutableStateFlow<Boolean> = getStateFlow()

    fun getOnlineUsersFlow(): MutableSharedFlow<List<ChatRoomOnlineBean>> = onlineUsersSharedFlow

    /** Whether the join-as-member button shows (the party info's showJoinMember). */
    fun getJoinMemberMode(): MutableLiveData<Boolean> = getBooleanState()

    /** Seconds left of the mic PK, -1 when none runs. */
    fun getPkCountdown(): MutableLiveData<Int> = mikePkCountDownLiveData

    fun getImDataInfoFlow(): MutableSharedFlow<ChatRoomImDataInfo> = imDataFlow

    /** Reloads the room info (its bright id changed), then [block]. */
    fun refreshBright(block: () -> Unit) {
        // Reloads the room info and replaces roomInfo when an answer comes; block runs afterwards
        // even when the answer is null, but not when the request fails.
        launchRequest({
            chatRoomRepository.queryPartyInfo(ChatRoomHelper.instance.currentPartyId(), true)?.let { getRoomInfo().setLiveValue(it) }
            block()
        }, { hideLoadingOnError(it) })
    }

    /** The theme activity's end info (for its result dialog). */
    fun requestThemeEndInfo(actUuid: String, block: (ChatRoomThemeEndInfoBean) -> Unit) = requestThemeAndActInfoShow(actUuid, block)

    /** The component row's first data: the operate-activity banners (getOperateActivityState). */
    fun requestInitData() = requestActivityBanner()

    /** The bless bag of the room (its info comes on getBlessBagInfoFlow). */
    fun requestBlessBag() = requestBlessBagProceed()

    private val hideBusinessBannerLive by lazy { MutableLiveData<Boolean>() }

    /** true hides the component row's business banners. */
    fun getHideBannerLiveData(): MutableLiveData<Boolean> = hideBusinessBannerLive

    companion object {
        @JvmStatic
        fun createSpeakerLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createShareFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createBadgeLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun consumeRequestError(x: RequestException) = true

        @JvmStatic
        fun createQueueLiveData() = MutableLiveData<Any>()

        /**
         * The factory behind unlockFlow.
         */
        @JvmStatic
        fun createUnlockFlow() = MutableSharedFlow<Boolean>()

        @JvmStatic
        fun createSwitchLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreExitError(x: RequestException) = false

        @JvmStatic
        fun <T> createSeatLiveData() = MutableLiveData<T>()

        @JvmStatic
        fun ignoreLoadError(x: RequestException) = false

        @JvmStatic
        fun ignoreGiftError(x: RequestException) = false

        @JvmStatic
        fun ignoreTribeError(x: RequestException) = false

        @JvmStatic
        fun createNoticeLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun rejectRequestError(x: RequestException) = false

        @JvmStatic
        fun <T> createGiftLiveData() = MutableLiveData<T>()

        // These statuses are handed to the page instead of the default error handling
        @JvmStatic
        fun handleEnterStatusError(model: ChatRoomViewModel, x: RequestException): Boolean {
            // Statuses B23049, B230022 and B230023 go to errorStatusLiveData as (status, message)
            // and return true, so the page handles them itself; any other status returns false.
            // For example B230022 with message "m" posts ("B230022", "m").
            return if (x.responseStatus != "B23049" && x.responseStatus != "B230022"
                && x.responseStatus != "B230023"
            ) {
                false
            } else {
                model.errorStatusLiveData.setValueSafely(Pair(x.responseStatus, x.responseMsg))
                true
            }
        }

        @JvmStatic
        fun retryOnRequestError(x: RequestException) = true

        @JvmStatic
        fun ignoreHatError(x: RequestException) = false

        @JvmStatic
        fun handlePkMikeError(model: ChatRoomViewModel, function: () -> Unit, x: RequestException): Boolean {
            // Status B025PkMike02 shows the PK-ended toast, clears the stored PK config and runs
            // the function; any other status shows the server message. Both paths return true, so
            // the default handling never adds a message.
            if (x.responseStatus == "B025PkMike02") {
                TimoToast.showRes(R.string.pk_mike_ended)
                model.pkMikeConf.setValueSafely(null)
                function()
            } else {
                TimoToast.showText(x.responseMsg)
            }
            return true
        }

        @JvmStatic
        fun ignoreKickError(x: RequestException) = false

        @JvmStatic
        fun retryOnHatError(x: RequestException) = true

        @JvmStatic
        fun ignoreJoinError(x: RequestException) = false

        /**
         * Starts as an empty ArrayList so the StateFlow always has a list to hand a new collector.
         */
        @JvmStatic
        fun <T> createSelectedUsersFlow() = MutableStateFlow<List<T>>(ArrayList())

        @JvmStatic
        fun createFalseFlagLiveData() = MutableLiveData(false)

        @JvmStatic
        fun dismissOnRequestError(model: ChatRoomViewModel, x: RequestException): Boolean {
            model.dismissLoading()
            return false
        }

        @JvmStatic
        fun ignoreRequestError(x: RequestException) = false

        @JvmStatic
        fun <T> createSeatEventFlow() = MutableSharedFlow<T>()

        @JvmStatic
        fun keepErrorUnhandled(x: RequestException) = false

        @JvmStatic
        fun createLuckyBagProtocol() = ProtocolFactory.getInstance().getProtocol(ChatRoomLuckyBagProtocol::class.java)

        @JvmStatic
        fun <T> createHostLiveData() = MutableLiveData<T>()

        @JvmStatic
        fun createLockLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun <T> createUpdateFlow() = MutableSharedFlow<T>()

        @JvmStatic
        fun createRepository() = BaseRepository()

        @JvmStatic
        fun treatErrorAsHandled(x: RequestException) = true

        @JvmStatic
        fun createTopLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createEmptyStateLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createHatLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createEventLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreSeatError(x: RequestException) = false

        @JvmStatic
        fun createRefreshFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createRunningStateFlow() = MutableStateFlow(true)

        @JvmStatic
        fun createMuteLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun alwaysRetryRequest(x: RequestException) = true

        @JvmStatic
        fun createTribePinsRepository() = TribePinsRepository()

        @JvmStatic
        fun createTipLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createEmptyLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createProgressLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createListenerList() = CopyOnWriteArrayList<Any>()

        @JvmStatic
        fun retryOnTimeoutError(x: RequestException) = true

        @JvmStatic
        fun ignoreUploadError(x: RequestException) = false

        @JvmStatic
        fun createBannerLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createSignalFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createMessageFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createColorSignalFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun ignoreLuckyBagError(x: RequestException) = false

        @JvmStatic
        fun createOneCountLiveData() = MutableLiveData(1)

        @JvmStatic
        fun ignoreMineError(x: RequestException) = false

        @JvmStatic
        fun <T> createClearFlow() = MutableSharedFlow<T>()

        @JvmStatic
        fun createPairLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createPlayerLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun <T> createAlertFlow() = MutableSharedFlow<T>()

        @JvmStatic
        fun createZeroCountLiveData() = MutableLiveData(0)

        @JvmStatic
        fun createStatusLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreRoomError(x: RequestException) = false

        @JvmStatic
        fun createThreeCountLiveData() = MutableLiveData(3)

        @JvmStatic
        fun createUnusualLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createCoverLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createRankLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreSendError(x: RequestException) = false

        @JvmStatic
        fun createCallbackList(): MutableList<Any> = ArrayList()

        @JvmStatic
        fun retryOnNetworkError(x: RequestException) = true

        @JvmStatic
        fun createListenerSet() = CopyOnWriteArrayList<Any>()

        @JvmStatic
        fun <T> createVoiceLiveData() = MutableLiveData<T>()

        @JvmStatic
        fun createRookieFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createNullLiveData() = MutableLiveData<Any?>(null)

        @JvmStatic
        fun createMinePinsRepository() = MinePinsRepository()

        @JvmStatic
        fun <T> createMicFlow() = MutableSharedFlow<T>()

        @JvmStatic
        fun createOnlineCountLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createResultFlow() = MutableSharedFlow<Any>()

        /**
         * Hides the loading view, hands the server message to the optional function, then lets
         * UserRelationExceptionHelper decide whether the failure counts as handled for that user.
         */
        @JvmStatic
        fun handleRelationError(
            model: ChatRoomViewModel,
            function: ((String) -> Unit)?,
            userUuid: String,
            x: RequestException
        ): Boolean {
            model.dismissLoading()
            if (function != null) {
                function(x.responseMsg)
            }
            return UserRelationExceptionHelper.handleRequestException(x, userUuid)
        }

        @JvmStatic
        fun ignoreMicError(x: RequestException) = false

        @JvmStatic
        fun createDisabledStateFlow() = MutableStateFlow(false)

        @JvmStatic
        fun createFalseModeLiveData() = MutableLiveData(false)

        @JvmStatic
        fun createTrueLiveData() = MutableLiveData(true)

        @JvmStatic
        fun createNewGuideUserInfoUtils() = ChatRoomNewGuideUserInfoUtils()

        @JvmStatic
        fun createListenerQueue() = CopyOnWriteArrayList<Any>()

        @JvmStatic
        fun dismissOnLoadError(model: ChatRoomViewModel, x: RequestException): Boolean {
            model.dismissLoading()
            return false
        }

        /**
         * Tracks the failed room message, shows the server message and returns true so no second
         * message appears.
         */
        @JvmStatic
        fun trackAndToastError(x: RequestException): Boolean {
            ChatRoomShuTrackUtils.trackRoomMessage(2, 3, 2)
            TimoToast.showText(x.responseMsg)
            return true
        }

        @JvmStatic
        fun createTitleLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreFollowError(x: RequestException) = false

        @JvmStatic
        fun createFalseLiveData() = MutableLiveData(false)

        @JvmStatic
        fun dismissOnActionError(model: ChatRoomViewModel, x: RequestException): Boolean {
            model.dismissLoading()
            return false
        }

        @JvmStatic
        fun invokeBooleanCallback(function: (Boolean) -> Unit, z: Boolean) {
            function(z)
        }

        @JvmStatic
        fun ignorePkError(x: RequestException) = false

        @JvmStatic
        fun createVisibleLiveData() = MutableLiveData(false)

        @JvmStatic
        fun invokeErrorCallback(function: (String, String) -> Unit, code: String, msg: String) {
            function(code, msg)
        }

        /**
         * Hides the loading view only when the caller had shown it, then returns false.
         */
        @JvmStatic
        fun dismissIfNeededOnError(dismiss: Boolean, model: ChatRoomViewModel, x: RequestException): Boolean {
            if (dismiss) {
                model.dismissLoading()
            }
            return false
        }

        @JvmStatic
        fun createPartyStateLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createRecordLiveData() = MutableLiveData<Any>()

        /**
         * The toast is shown from a coroutine in the model's scope; false is returned, so the
         * default handling also runs.
         */
        @JvmStatic
        fun handleMineCpInfoError(model: ChatRoomViewModel, x: RequestException): Boolean {
            model.viewModelScope.launch {
                TimoToast.showText(x.responseMsg)
            }
            return false
        }

        @JvmStatic
        fun ignoreRankError(x: RequestException) = false

        @JvmStatic
        fun createZeroLongFlow() = MutableStateFlow(0L)

        @JvmStatic
        fun retryOnSocketError(x: RequestException) = true

        @JvmStatic
        fun createEventFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createRoomStateLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createMuteStateLiveData() = MutableLiveData(false)

        @JvmStatic
        fun <T> createHatStateLiveData() = MutableLiveData<T>()

        @JvmStatic
        fun ignoreCoverError(x: RequestException) = false

        @JvmStatic
        fun createBaseRepository() = BaseRepository()

        @JvmStatic
        fun <T> createFollowLiveData() = MutableLiveData<T>()

        @JvmStatic
        fun createKtvLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createFalseStateLiveData() = MutableLiveData(false)

        @JvmStatic
        fun createResultLiveData() = MutableLiveData<Any>()

        fun consumeError(x: RequestException) = true

        @JvmStatic
        fun skipRequestError(it: RequestException): Boolean {
            return true
        }
    }
}
