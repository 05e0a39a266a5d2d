package com.pridatra.message.ui.chat.vm

import android.content.Context
import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.constants.CommonConstants
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.message.api.helper.IntimacyInfoHelper
import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.bean.MessageMikeParty
import com.pridatra.message.bean.MessageMultiRoundRewardBean
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.PartyInviteEnterDialogInfoBean
import com.pridatra.message.bean.PmChatTaskFloatInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.bean.match.MatchHiSwitchInfoBean
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.mine.api.router.MinePinsRouter
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@OptIn(markerClass = [UnstableApi::class])
class ChatPageViewModel : BaseChatPageViewModel() {

    private val logTag = ""

    var activityJob: Job? = null
    var countDownJob: Job? = null
    val cardPropFlow = MutableStateFlow<UiState<MineCollectionsItemBean>>(UiState.Loading)

    private var giftCount = 0

    private val counter = AtomicInteger()

    private val minePinsRepository by lazy { MinePinsRepository() }

    val statusLiveData = MutableLiveData<Boolean>()

    val giftMultipliersFlow = MutableStateFlow<GiftMultipliersBean?>(null)

    val activityBannerFlow = MutableStateFlow<OperateActivityBean?>(null)

    val privateChatAwardFlow: StateFlow<MessagePrivateChatAwardBean?> = MutableStateFlow(null)

    var mikePartyFlow = MutableStateFlow<MessageMikeParty?>(null)

    val growthTaskInfoFlow = MutableStateFlow<TimoGrowthTaskAllInfoBean?>(null)

    val rtcCardInfoResultFlow = MutableStateFlow<Result<RtcCardInfoBean>?>(null)

    var femaleCallInviteTaskInfo: FemaleCallInviteTaskInfoBean? = null

    var matchHiSwitchInfo: MatchHiSwitchInfoBean? = null

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Counts every resume, including the first one.
        giftCount++

    }

    /**
     * Helpers are released and both jobs cancelled and nulled before the superclass teardown, so
     * no later tick runs against a cleared view model.
     */
    override fun onCleared() {
        intimacyViewHelper.release()
        intimacyInfoHelper.release()
        activityJob?.cancel()
        activityJob = null
        countDownJob?.cancel()
        countDownJob = null
        super.onCleared()
    }

    /**
     * 调整简洁模式表情按钮 - 结束边距
     */
    fun updateSimpleModeEmojiViewMarginEnd(marginEnd:Int) {
        viewModelScope.launch {
            // The emitted count is the margin plus maxCount, e.g. a margin of 12 with maxCount 8
            // emits 20.
            countState.emit(marginEnd + maxCount)
        }
    }

    /**
     * 使用道具
     */
    fun useCardProp() {
        val state = UiState.getSuccessOrNull(cardPropFlow.value)
        // The prop is used only when the current state is Success and has both a bag uuid and a
        // prop type; otherwise this is a no-op.
        if (state?.bagUuid != null && state.propType != null) {
            viewModelScope.launchRequest(block = {
                showLoading()
                val result = minePinsRepository.useProp(state.bagUuid.toString(), state.propType.toString())
                cardPropFlow.value = UiState.Success(result)
                hideLoading()
            }, onError = {
                resetOnRequestError(it)
            })
        }
    }

    var floatJob: Job? = null

    /**
     * 预缓存资源
     */
    fun preCacheResource(
        entranceType: String,
        roomId: Long,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        // The job is kept in floatJob so it can be cancelled later; any thrown error is passed to
        // logPreCacheFailure together with onFailure.
        floatJob = viewModelScope.launchCatching({
            preCacheResource(entranceType, roomId, this@ChatPageViewModel, onSuccess, onFailure)
        }, onError = { e ->
            this.logPreCacheFailure(entranceType, roomId, onFailure, e)
        })
    }

    /**
     * 获取用户小视频信息
     */
    fun requestUserChatShortVideoInfo(chatUuid: String) {
        viewModelScope.launchRequest(block = {
            requestUserChatShortVideoInfo(chatUuid, logTag)
        }, onError = {
            acceptAnyRequestFailure(it)
        })
    }

    /**
     * 查询一条消息的多轮奖励信息
     */
    fun queryMultiRoundAward(conversationId: String, msgId: String, callBack: (MessageMultiRoundRewardBean) -> Unit) {
        // An empty conversation or message id, or a guest account, returns without a request, and
        // the callback never fires.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId) || AccountHelper.isGuest()) return
        viewModelScope.launchRequest(block = {
            val response: MessageMultiRoundRewardBean? = messageRepository.queryMultiRoundAward(conversationId, msgId)
            if (response != null) callBack.invoke(response)
        }, onError = {
            acceptAnyRequestException(it)
        })
    }

    /**
     * 获取聊天页面用户的亲密度信息
     */
    fun requestUserIntimacyInfoNew(uuid: String) {
        // Both intimacy helpers are updated before the response is emitted, so collectors see
        // helpers that already match it. A missing experience value counts as 0.0.
        viewModelScope.launchRequest(block = {
            val response = messageRepository.getUserIntimacyInfo(uuid)
            val infoHelper = intimacyInfoHelper2
            infoHelper.update(response.level, response.percent, response.intimacyExperience ?: 0.0)
            infoHelper.refresh()
            intimacyHelper.update(response.level, response.percent, response.intimacyExperience ?: 0.0, response.newStage)
            intimacyInfoFlow.emit(response)
        }, onError = {
            acceptAnyRequestResult(it)
        })
    }

    /**
     * 获取私信页活动轮播数据，已关闭时清空
     */
    fun requestActivityBanner() {
        // When the hide-banner flag is set, the banner is cleared at once and no request is made;
        // the flag defaults to false, so the banner loads when the key was never written.
        if (KVCacheUtils.getBoolean(CommonConstants.hideChatBannerKey, false)) {
            activityBannerFlow.value = null
            return
        }
        // A failed request leaves the previous banner value in the flow.
        viewModelScope.launchRequest(block = {
            activityBannerFlow.emit(baseRepository.getOperateActivity(BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST.value))
        }, onError = {
            true
        })
    }

    private var rtcCardInfo: RtcCardInfoBean? = null
    private var pendingCount = 0

    val messageContentLiveData = MutableLiveData<HBMessageContentDO>()

    var inviteInProgress = false


    /**
     * Alias of the base intimacyInfoHelper; updating either name updates the same object.
     */
    val intimacyInfoHelper2: IntimacyInfoHelper
        get() = intimacyInfoHelper

    var chatReady = false

    var isBusy = false

    val pmChatTaskFloatFlowOwner = MutableStateFlow<PmChatTaskFloatInfoBean?>(null)

    var partyInviteEnterDialogInfo: PartyInviteEnterDialogInfoBean? = null

    fun requestUserCardInfo(
        context: Context,
        uuid: String,
        conversationId: String,
        owner: LifecycleOwner,
        callback: (MessageChatCardInfoBean) -> Unit,
        refreshCallback: (Boolean) -> Unit,
        translateCallback: () -> Unit
    ) {
        //监听
        MinePinsRouter.getMineService().getUserCardInfo(uuid).observe(owner) { data ->
            applyUserCardInfo(
                uuid,
                conversationId,
                context,
                refreshCallback,
                callback,
                data
            )
        }
        // The translate callback runs in viewModelScope after the card observer is registered; an
        // exception from it goes to onError.
        viewModelScope.launchRequest(
            block = {
                translateCallback.invoke()
            },
            onError = {
                acceptAnyRequestError(it)
            }
        )
    }

    val badgeCountFlow = MutableStateFlow(0)

    companion object
}
