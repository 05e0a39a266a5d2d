package com.pridatra.chatroom.ui.room.vm

import android.app.Application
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
import hb.xrequest.BaseRepository
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Room screen state, exposed as LiveData and flows, plus private RequestException handlers that
 * each return a Boolean.
 */
public class ChatRoomViewModel(app: Application) : XBaseViewModel(app) {

    var hasEnteredRoom = false
    var countDownJob: Job? = null
    var micSeatIndex = 0
    var micSeatCount = 0
    var heartbeatJob: Job? = null
    var enterRoomTime = 0L
    var isMicOpen = false
    var isRoomOwner = false

    private val chatRoomRepository by lazy { ChatRoomRepository() }
    private val pinsRepository by lazy { ChatRoomPinsRepository() }
    val minePinsRepository by lazy { MinePinsRepository() }
    private val tribePinsRepository by fastLazy { TribePinsRepository() }

    val roomExtraLiveData by lazy { MutableLiveData<Any?>() }
    val roomNoticeLiveData by lazy { MutableLiveData<Any?>() }
    /**
     * A StateFlow skips values equal to the current one, so setting false twice notifies
     * collectors once. It starts at false, and a new collector gets that value at once.
     */
    val micMuteStateFlow by lazy { MutableStateFlow(false) }
    val roomConfigLiveData by lazy { MutableLiveData<Any?>() }

    //房间信息
    val roomInfoLiveData by lazy { MutableLiveData<ChatRoomInfoBean>() }
    val giftPanelLiveData by lazy { MutableLiveData<Any?>() }
    val followStateLiveData by lazy { MutableLiveData<Any?>() }
    val onlineCountLiveData by lazy { MutableLiveData<Any?>() }
    val rankInfoLiveData by lazy { MutableLiveData<Any?>() }
    val bannerLiveData by lazy { MutableLiveData<Any?>() }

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
    /**
     * Iteration reads a snapshot, so adding while another loop walks the list does not throw
     * ConcurrentModificationException. Each add copies the backing array.
     */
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
    val closeRoomLiveData by lazy { MutableLiveData<Any?>() }
    val gameListLiveData by lazy { MutableLiveData<Any?>() }
    val gameStateLiveData by lazy { MutableLiveData<Any?>() }
    val topicLiveData by lazy { MutableLiveData<Any?>() }
    val musicLiveData by lazy { MutableLiveData<Any?>() }
    val lightEffectLiveData by lazy { MutableLiveData<Any?>() }
    val soundEffectLiveData by lazy { MutableLiveData<Any?>() }
    val emojiLiveData by lazy { MutableLiveData<Any?>() }
    val seatApplyCountLiveData by lazy { MutableLiveData<Any?>() }
    val guideLiveData by lazy { MutableLiveData<Any?>() }
    val micVolumeStateFlow by lazy { MutableStateFlow<Any?>(null) }
    val taskLiveData by lazy { MutableLiveData<Any?>() }
    val activityLiveData by lazy { MutableLiveData<Any?>() }
    val entranceLiveData by lazy { MutableLiveData<Any?>() }
    val bannerListLiveData by lazy { MutableLiveData<Any?>() }
    val welcomeLiveData by lazy { MutableLiveData<Any?>() }
    val followLiveData by lazy { MutableLiveData<Any?>() }
    val fansGroupLiveData by lazy { MutableLiveData<Any?>() }

    var sourcePage: String = ""

    //当前账户
    val accountLiveData = MutableLiveData<ChatRoomAccountForGiftBean>()

    //用户信息
    val userInfoLiveData = MutableLiveData<ChatRoomUserInfoBean>()

    val giftAccountLiveData by lazy { MutableLiveData<Any?>() }
    val micEmotionLiveData by lazy { MutableLiveData<Any?>() }

    val micEmotionList: MutableList<ChatRoomMicEmotionListBean> = ArrayList()

    val wishListLiveData by lazy { MutableLiveData<Any?>() }

    var isLoadingLiveData = MutableLiveData<Boolean>()

    val hotRankLiveData by lazy { MutableLiveData<Any?>() }
    val charmLiveData by lazy { MutableLiveData<Any?>() }
    val contributionLiveData by lazy { MutableLiveData<Any?>() }
    val weekStarLiveData by lazy { MutableLiveData<Any?>() }
    val headlineLiveData by lazy { MutableLiveData<Any?>() }
    val roomModeLiveData by lazy { MutableLiveData<Any?>() }
    val pkStateLiveData by lazy { MutableLiveData<Any?>() }
    val baseRepository by lazy { BaseRepository() }

    val operateActivityFlow = MutableStateFlow<OperateActivityBean?>(null)

    /**
     * A MutableSharedFlow() with no arguments has no replay and no buffer. emit suspends until
     * every current collector takes the value, and a value emitted while nobody collects is
     * dropped, so collectors must start before the first emit.
     */
    val roomEventFlow by fastLazy { MutableSharedFlow<Any?>() }
    val micEventFlow by fastLazy { MutableSharedFlow<Any?>() }

    //收藏结果flow
    val accountInfoFlow by fastLazy { MutableSharedFlow<ChatRoomAccountInfoBean>() }

    /**
     * Read-only view of accountInfoFlow, so outside code can collect but not emit.
     */
    val accountFlow: SharedFlow<ChatRoomAccountInfoBean> = accountInfoFlow.asSharedFlow()

    var pageIndex = 1

    val roomStateLiveData by lazy { MutableLiveData<Any?>() }
    val giftEventFlow by fastLazy { MutableSharedFlow<Any?>() }
    val userCardEventLiveData by fastLazy { MutableLiveData<Any?>() }

    val entranceListMutableFlow by fastLazy { MutableSharedFlow<List<EntranceBean>>() }
    val entranceListFlow: SharedFlow<List<EntranceBean>> = entranceListMutableFlow.asSharedFlow()

    val dressConfigMutableFlow by fastLazy { MutableSharedFlow<List<MineDressConfigBean>>() }
    val dressConfigFlow: SharedFlow<List<MineDressConfigBean>> = dressConfigMutableFlow.asSharedFlow()

    val popularInfoMutableFlow by lazy { MutableSharedFlow<ChatRoomPopularInfoBean>() }
    val popularInfoFlow: SharedFlow<ChatRoomPopularInfoBean> = popularInfoMutableFlow.asSharedFlow()

    val enterVersionMutableFlow by lazy { MutableSharedFlow<List<ChatRoomEnterVersionInfo>>() }
    val enterVersionFlow: SharedFlow<List<ChatRoomEnterVersionInfo>> = enterVersionMutableFlow.asSharedFlow()

    val onlineListMutableFlow by lazy { MutableSharedFlow<List<ChatRoomOnlineBean>>() }
    val onlineListFlow: SharedFlow<List<ChatRoomOnlineBean>> = onlineListMutableFlow.asSharedFlow()

    val onlineUserLiveData by lazy { MutableLiveData<Any?>() }

    /**
     * Starts at 0, so an observer gets 0 right away, before any count is posted.
     */
    var unreadCountLiveData = MutableLiveData<Int>(0)

    val roomTypeConfigMutableFlow by lazy { MutableSharedFlow<List<ChatRoomTypeConfigBean>>() }
    val roomTypeConfigFlow: SharedFlow<List<ChatRoomTypeConfigBean>> = roomTypeConfigMutableFlow.asSharedFlow()

    val refreshMutableFlow by lazy { MutableSharedFlow<Boolean>() }
    val refreshFlow: SharedFlow<Boolean> = refreshMutableFlow.asSharedFlow()

    val messageEventFlow by fastLazy { MutableSharedFlow<Any?>() }
    val dialogLiveData by lazy { MutableLiveData<Any?>() }

    //聊天室详情的Flow
    val detailFlow by lazy { MutableSharedFlow<ChatRoomDetailBean>() }

    /**
     * This is the same MutableSharedFlow instance as detailFlow, not a read-only view, so code
     * holding either reference can emit.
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
    val subProtocol by lazy { ProtocolFactory.getInstance().create(ChatRoomSubProtocol::class.java) }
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
     * Returns false for every error and has no other effect.
     */
    private fun keepDefaultToast(it: RequestException): Boolean {
        return false
    }

    //余额不足时提示并弹出充值弹窗
    private fun onBalanceNotEnoughError(it: RequestException): Boolean {
        // True is returned only for status "B00003". Every other status returns false without a
        // toast or dialog.
        val handled: Boolean
        if (TextUtils.equals(it.responseStatus, "B00003")) {
            TimoToast.showRes(R.string.balance_not_enough)
            // The recharge source is set before showCoinRechargeDialog opens the pay dialog.
            ThinkingDataGlobalValue.setRechargeFrom(5)
            showCoinRechargeDialog()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Hides loading and then returns false for every error.
     */
    private fun hideLoadingOnError(it: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * Returns true for every error and has no other effect.
     */
    private fun consumeError(it: RequestException): Boolean {
        return true
    }

    private fun useDefaultErrorHandling(it: RequestException): Boolean {
        return false
    }

    /**
     * Hides loading and then returns false for every error.
     */
    private fun dismissLoadingOnError(it: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * Hides loading and then returns false for every error.
     */
    private fun stopLoadingOnError(it: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * function runs only when the status is "B041016". The response message is shown for every
     * status, and the method always returns true.
     */
    private fun onErrorRunCallback(function: () -> Unit, it: RequestException): Boolean {
        if (TextUtils.equals(it.responseStatus, "B041016")) {
            function.invoke()
        }
        TimoToast.showText(it.responseMsg)
        return true
    }

    /**
     * The steps run in order: loading is hidden, room info is cleared, the error is recorded, and
     * then the flag is raised. Observers of roomInfoLiveData must accept null here even though the
     * declared type is non-null. It returns false even after all of this.
     */
    private fun onPartyInfoError(it: RequestException): Boolean {
        hideLoading()
        roomInfoLiveData.safeSetValue(null)
        ChatRoomHelper.getInstance().recordError("拉取getPartyInfo接口错误")
        enterRoomErrorLiveData.safeSetValue(true)
        return false
    }

    /**
     * Same "B00003" branch as onBalanceNotEnoughError, but without the toast.
     */
    private fun onRecordComboSendGiftStubError(it: RequestException): Boolean {
        val handled: Boolean
        if (TextUtils.equals(it.responseStatus, "B00003")) {
            ThinkingDataGlobalValue.setRechargeFrom(5)
            showCoinRechargeDialog()
            handled = true
        } else {
            // For "B01092" a request is launched, but the method still returns false, the same as
            // for any other non-"B00003" status.
            if (TextUtils.equals("B01092", it.responseStatus)) {
                viewModelScope.launchRequest({
                })
            }
            handled = false
        }
        return handled
    }

    /**
     * Returns true for every error and has no other effect.
     */
    private fun swallowError(it: RequestException): Boolean {
        return true
    }

    /**
     * Tracking and rechargeEntrance are set before the dialog opens. The pay dialog's callback is
     * empty, so this method does nothing when the dialog finishes.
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
     * Returns true for every error and has no other effect.
     */
    private fun muteErrorToast(it: RequestException): Boolean {
        return true
    }

    private fun skipErrorHandling(it: RequestException): Boolean {
        return false
    }
}
