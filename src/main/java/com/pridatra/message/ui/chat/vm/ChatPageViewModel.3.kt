package com.pridatra.message.ui.chat.vm

import android.content.Context
import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.api.bean.GiftBean
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.message.api.helper.IntimacyInfoHelper
import com.pridatra.message.api.helper.IntimacyViewHelper
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.bean.MessageMikeParty
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.PartyInviteEnterDialogInfoBean
import com.pridatra.message.bean.ReviewTextInfoBean
import com.pridatra.message.bean.chat.RechargeTipBean
import com.pridatra.message.repository.MessageRepository
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.common.data.AccountHelper
import hb.logupload.XLogUpload
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.UserInfoStatusDataHelper
import hb.message.expand.event.MessageAccountRefreshEvent
import hb.utils.Loger
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xrequest.launchSafe
import hb.xstatic.tools.XEventBus
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@OptIn(UnstableApi::class)
class ChatPageViewModel : BaseChatPageViewModel() {

    val intimacyInfoHelper: IntimacyInfoHelper
        get() = lazyIntimacy.value
    val intimacyViewHelper: IntimacyViewHelper
        get() = lazyIntimacyViewHelper.value
    var userCardInfo: UserCardInfoBean? = null
    var chatStatus = 0
    var guideShown = false
    var reviewTextInfo: ReviewTextInfoBean? = null
    var chatScene = 0

    //视频通话主动邀请任务信息
    var femaleCallInviteTaskInfo: FemaleCallInviteTaskInfoBean? = null

    var isBusy = false

    var partyInviteEnterDialogInfo: PartyInviteEnterDialogInfoBean? = null

    val TAG = "ChatPageViewModel"
    val requestCount = AtomicInteger(0)
    val lazyBaseRepository: Lazy<BaseRepository> = lazy { BaseRepository() }
    val followLiveData = MutableLiveData<Boolean>()
    val eventLiveData = MutableLiveData<Any>()
    val giftMultipliersFlow = MutableStateFlow<GiftMultipliersBean?>(null)
    val rechargeTipData = MutableLiveData<Result<RechargeTipBean>>()
    val privateChatAwardFlow = MutableStateFlow<MessagePrivateChatAwardBean?>(null)
    val enabledFlow = MutableStateFlow(false)
    var mikePartyFlow = MutableStateFlow<MessageMikeParty?>(null)
    val activeFlow = MutableStateFlow(false)
    val lazyPinsRepository: Lazy<MinePinsRepository> = lazy { MinePinsRepository() }
    val lazyNotifier: Lazy<MessageShuTrackUtil> = lazy { MessageShuTrackUtil() }
    val lazyIntimacyViewHelper: Lazy<IntimacyViewHelper> = lazy { IntimacyViewHelper() }
    val lazyIntimacy: Lazy<IntimacyInfoHelper> = lazy { IntimacyInfoHelper() }
    val giftFlow = MutableSharedFlow<GiftBean>()

    val messageShuTrackUtil: MessageShuTrackUtil
        get() = lazyNotifier.value

    fun requestFemaleCallInviteTaskInfo(
        chatUuid: String,
        canRetry: Boolean,
        successBlock: (FemaleCallInviteTaskInfoBean?) -> Unit
    ) {
        viewModelScope.launchRequest({
            fetchFemaleCallInviteTaskInfo(canRetry, chatUuid, successBlock)
        }) {
            // On failure, canRetry and successBlock are passed on, so the handler decides whether
            // to retry or report.
            handleErrorWithCallback(canRetry, this@ChatPageViewModel, successBlock, it)
        }
    }

    fun sendGreetingMessage(docSource: Int, targetUuid: String, id: Int) {
        viewModelScope.launchSafe({
            messageRepository.sendGreeting(docSource, targetUuid, id)
        })
    }

    /**
     * 向男生发送心动礼物
     */
    fun sendHeartUpGiftToMale(
        conversationId: String,
        chatUuid: String,
        callBack: (List<HBMessageContentDO?>?) -> Unit
    ) {
        // Empty ids return before any request starts, so the callback is never invoked in that
        // case.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(chatUuid)) return

        viewModelScope.launchRequest({
            // Loading is hidden on the success path before the results are stored. On failure,
            // hiding it is left to handleRequestFailure.
            showLoading()
            val messageContent =
                messageRepository.fetchChatMessages(conversationId, chatUuid)
            hideLoading()
            // Null entries are skipped when storing, but the callback still receives the full
            // list, nulls included.
            messageContent?.forEach {
                if (it != null) {
                    messageContentDataStore.storeMessage(it, isOrderMessage = true)
                }
            }
            // The callback runs only after every non-null message has been handed to the store.
            callBack.invoke(messageContent)
        }) {
            handleRequestFailure(this@ChatPageViewModel, it)
        }
    }

    fun getPinsRepository(): MinePinsRepository {
        return lazyPinsRepository.value
    }

    fun requestFollowUser(uuid: String) {
        // Loading is shown before the coroutine starts, so it appears even if the request fails at
        // once.
        showLoading()
        viewModelScope.launchRequest({
            getBaseRepositoryFrom(this@ChatPageViewModel).followUser(uuid, 1)
            CommonTrackUtils.trackFollow(9, uuid)
            CommonShuTrackUtils.trackFollow(9, uuid)
            TimoToast.show(hb.hwsj.module_str.R.string.jm)
            hideLoading()
            // postValue can be called off the main thread. The refresh signal is sent only after
            // the follow call returns without throwing.
            getPageRefreshData(this@ChatPageViewModel).postValue(true)
        }) {
            handleUserRelationFailure(this@ChatPageViewModel, uuid, it)
        }
    }

    fun getMessageRepo(): MessageRepository {
        return messageRepository
    }

    fun sendInviteCompleteInfo(uuid: String, type: String, callback: () -> Unit) {
        viewModelScope.launchRequest({
            messageRepository.sendInviteCompleteInfo(uuid, type)
            // The callback runs only when the request succeeds. Errors go to ignoreError and never
            // reach it.
            callback.invoke()
        }) {
            ignoreError(it)
        }
    }

    fun requestGirlCardUsingInfo() {
        // Only a female current user triggers this request. Otherwise the card prop flow is left
        // unchanged.
        if (!AccountHelper.isCurrentUserFemale()) {
            return
        }
        viewModelScope.launchRequest({
            val infoBean = messageRepository.fetchCardUsingInfo("3")
            getCardPropFlow().value = UiState.Success(infoBean)
        }) {
            handleUiStateFailure(this@ChatPageViewModel, it)
        }
    }

    fun getUserCardInfo2() = userCardInfo

    companion object {

        @JvmStatic
        fun applyUserCardInfo(
            model: ChatPageViewModel,
            chatUuid: String,
            conversationId: String,
            context: Context,
            refresh: (isPre: Boolean) -> Unit,
            addCard: (messageCardInfo: MessageChatCardInfoBean) -> Unit,
            entity: UserCardInfoBean
        ) {
            // This is assigned first because the newbie-tag step below reads model.userCardInfo,
            // not entity.
            model.userCardInfo = entity

            var mHBAccountInfoDO = HBAccountInfoDO()
            mHBAccountInfoDO.accountUuid = entity.uuid
            mHBAccountInfoDO.nickName = entity.nickName
            mHBAccountInfoDO.avatar = entity.avatar
            // sexType is stored as a string: "2" for a female gender, "1" for anything else.
            mHBAccountInfoDO.sexType = if (AccountHelper.isFemale(entity.gender)) "2" else "1"
            // Null card fields get defaults: age 0, wealthLevel "0", realPerson false.
            mHBAccountInfoDO.age = entity.age ?: 0
            mHBAccountInfoDO.nationalFlag = entity.countryUrl
            mHBAccountInfoDO.countryName = entity.countyName
            mHBAccountInfoDO.wealthLevel = entity.wealthLevel?.toString() ?: "0"
            mHBAccountInfoDO.wealthLevelIcon = entity.wealthLevelSmallIcon
            mHBAccountInfoDO.realPerson = entity.realPerson ?: false

            HBMessageAccountHelper.getInstance().saveAccountInfo(mHBAccountInfoDO)
            // The same object is written to storage and to the in-memory account cache.
            HBMessageAccountHelper.getInstance().updateAccountCache(mHBAccountInfoDO)

            XEventBus.post(MessageAccountRefreshEvent(entity.nickName))

            // A null card or tag state is saved as false.
            UserInfoStatusDataHelper.saveMaleNewbieTag(chatUuid, model.userCardInfo?.isShowMaleNewbieTag() ?: false)

            val uiState = MessageChatCardInfoBean()
            uiState.attach = entity

            // 按会话和当前账号缓存的聊天背景
            val key = "ChatBgInfo-" + conversationId + "-" + AccountHelper.getAccountUuid()
            // With conversation "c1" and account "u9", the key is "ChatBgInfo-c1-u9". An empty
            // cache leaves the current background untouched.
            val cache = KVCacheUtils.getString(key, "")
            if (StringUtils.isNotEmpty(cache)) {
                model.setChatBackground(cache ?: "", false, conversationId, false)
            }
            // This runs before the card is added and before refresh(false) is invoked.
            model.getCoupleDressInfo(context, chatUuid, conversationId, refresh)

            addCard.invoke(uiState)
            refresh.invoke(false)
            model.viewModelScope.launch {
            }
        }

        @JvmStatic
        fun swallowError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun hideLoadingOnError(model: ChatPageViewModel, it: RequestException): Boolean {
            model.hideLoading()
            return false
        }

        @JvmStatic
        fun onPreCacheError(
            model: ChatPageViewModel,
            videoUrl: String,
            cacheKSize: Long,
            failureBlock: (() -> Unit)?,
            it: Throwable
        ) {
            Loger.e(model.TAG, "preCacheResource onError failureBlock call")
            // The upload records the position, the error message (empty if none), the video URL
            // and cacheKSize as text.
            val builder = XLogUpload.create("Monitor_Call_Video_PreCache").put("position", "ChatPage#onError")
            builder.put("detail", it.message ?: "").put("videoUrl", videoUrl)
                .put("cacheKSize", cacheKSize.toString()).upload()
            it.printStackTrace()
            // failureBlock is optional. Logging and upload happen whether or not it is set.
            failureBlock?.invoke()
        }

        @JvmStatic
        fun absorbError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun consumeError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun dismissError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun skipError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun notifyFailure(function: (Nothing?, Boolean) -> Unit, it: RequestException): Boolean {
            // The callback gets null data and false before the error is reported handled.
            function.invoke(null, false)
            return true
        }

        @JvmStatic
        fun retryChatTaskFloatInfo(model: ChatPageViewModel, targetUuid: String, it: RequestException): Boolean {
            // The float info is re-requested only while the guide has not been shown. The handler
            // returns true either way.
            if (!model.guideShown) {
                model.requestChatTaskFloatInfo(targetUuid)
            }
            return true
        }

        @JvmStatic
        fun muteError(it: RequestException): Boolean {
            return true
        }
    }
}
