package com.pridatra.message.ui.chat.vm

import android.content.Context
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchDefault
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.api.bean.GiftBean
import com.pridatra.message.BuildConfig
import com.pridatra.message.base.NewMessageHelper
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.MessageUserDressInfoBean
import com.pridatra.message.bean.ReviewTextInfoBean
import com.pridatra.message.bean.RtcCardInfoBean
import com.pridatra.message.bean.RtcLabelInfoBean
import com.pridatra.message.bean.UserAudioStateBean
import com.pridatra.message.helper.ChatUserDressInfoHelper
import com.pridatra.message.ui.holder.pm.MessageChatNewCardInfoV3FromMeViewHolder
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import hb.common.data.AccountHelper
import hb.message.core.helper.HBMessageAccountHelper
import hb.utils.Loger
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(markerClass = [UnstableApi::class])
class ChatPageViewModel : BaseChatPageViewModel() {

    //第三方用户信息
    var userCardInfo2: UserCardInfoBean? = null

    var countDown: Int? = null
    var currentChatUuid: String = ""
    var lastActiveTime: Long = 0

    var isLoaded = false

    //防止连续两次调用导致进行重复请求
    private var coupleDressLoading = false
    var reviewTextInfo: ReviewTextInfoBean? = null

    private val mRequestThreadCount = AtomicInteger()

    private val userRepository: BaseRepository by lazy {
        BaseRepository()
    }

    val logTag = "ChatViewModel"

    val maxCount: Int by lazy {
        BuildConfig.MESSAGE_CHAT_MAX_HIDDEN_COUNT
    }

    val statusLiveData = MutableLiveData<Boolean>()

    val eventLiveData = MutableLiveData<Any>()

    val resultLiveData = MutableLiveData<Result<Boolean>>()

    val userAudioStateLiveData = MutableLiveData<Result<UserAudioStateBean>>()

    val statusFlow = MutableStateFlow(false)

    // 聊天背景图片及透明度
    val textColorFlow = MutableStateFlow(Pair("", 0f))

    val rtcLabelState = MutableStateFlow(RtcLabelInfoBean())

    val rtcCardInfoFlow = MutableStateFlow<Result<RtcCardInfoBean>?>(null)

    /**
     * 获取聊天页RTC功能
     */
    fun requestRTCLabelInfo(targetUuid: String) {
        // No request is made for an empty uuid or while safe mode is on, so rtcLabelState stays
        // unchanged.
        if (!StringUtils.isNotEmpty(targetUuid) || SafeModeHelper.isSafeModeEnabled()) return
        viewModelScope.launchRequest({
            val labelInfo = messageRepository.requestRtcLabelInfo(targetUuid)
            // 延迟1秒
            delay(1000)
            // The label is published only after the one-second wait. On failure the state keeps
            // its previous value.
            rtcLabelState.value = labelInfo
        }, { consumeUploadError(it) })
    }

    fun requestServerTimeSync() {
        viewModelScope.launchRequest(serverTimeSyncBlock(), { consumeCancelError(it) })
    }

    fun setChatBackground(imageUrl: String, isVideoDress: Boolean, conversationId: String, needSave: Boolean = false) {
        // An empty URL leaves both the current background and the holder's resource flag
        // untouched.
        if (!StringUtils.isNotEmpty(imageUrl)) return
        if (isVideoDress) {
            // Both branches use the same 0.64 alpha. They differ only in the resource flag passed
            // to the holder.
            textColorFlow.value = Pair(imageUrl, 0.64f)
            MessageChatNewCardInfoV3FromMeViewHolder.setChatBackIsResource(true)
        } else {
            MessageChatNewCardInfoV3FromMeViewHolder.setChatBackIsResource(false)
            textColorFlow.value = Pair(imageUrl, 0.64f)
        }
        if (needSave) {
            // The key combines the conversation and the logged-in account, for example
            // "ChatBgInfo-c1-u9". Each account on the device therefore keeps its own background
            // per chat.
            KVCacheUtils.putString("ChatBgInfo-${conversationId}-${AccountHelper.getAccountUuid()}", imageUrl)
        }
    }

    fun getCoupleDressInfo(
        context: Context,
        uuid: String,
        conversationId: String,
        refreshCallback: (Boolean) -> Unit
    ) {
        Loger.log(logTag, "getCoupleDressInfo")
        //当上一次请求未结束 再进行下一次请求 则直接返回
        if (coupleDressLoading) return
        // The busy flag is set only once this block starts running. It is cleared at 197 after
        // either branch finishes. The error path goes to clearRequestingFlag instead.
        viewModelScope.launchRequest({
            coupleDressLoading = true
            val response = messageRepository.requestCoupleDressInfo(uuid)
            if (response.isValid) {
                //赋值个人装扮加载
                ChatUserDressInfoHelper.setLoginUserDressInfo(MessageUserDressInfoBean(
                    AccountHelper.getAccountUuid(),
                    response.avatarFrameStaticIcon ?: "",
                    (response.effectsId ?: 0L).toString(),
                    response.meAvatarFrameDiyText
                ))

                //赋值对方装扮加载
                ChatUserDressInfoHelper.setChatUserDressInfo(MessageUserDressInfoBean(
                    uuid,
                    response.leftAvatarFrameStaticIcon ?: "",
                    (response.leftEffectsId ?: 0L).toString(),
                    response.chatUserAvatarFrameDiyText
                ))

                //设置个人和对方的装扮背景
                if (StringUtils.isNotEmpty(response.backgroundPicture ?: ""))
                    // A non-empty backgroundPicture takes priority and is treated as a video dress
                    // with a webp URL. Otherwise the avatar background image is used.
                    setChatBackground(ChatWebpUtil.buildWebpUrl(response.backgroundPicture ?: "", "COMMON_PUBLIC"), true,
                        conversationId, true)
                else setChatBackground(
                    ChatWebpUtil.buildImageUrl(response.avatarBackgroundPic ?: "", "USER_ALBUM"),
                    false,
                    conversationId,
                    true
                )

                ChatUserDressInfoHelper.saveBubblePictures(
                    response.messageBubbleLeftPicture ?: "",
                    response.messageBubbleRightPicture ?: ""
                )
                //设置chat表装扮聊天气泡
                val dbChat = HBMessageAccountHelper.getInstance().getAccountInfo(uuid)
                // The stored chat row is updated only when account info exists for this uuid. A
                // null result skips both bubble paths and the database write.
                dbChat?.setChatUserBubblePath(response.messageBubbleLeftPicture ?: "")
                dbChat?.setLoginUserBubblePath(response.messageBubbleRightPicture ?: "")
                dbChat?.let {
                    NewMessageHelper.dbHelper.updateAccountInfo(it)
                }
                // This work runs in its own coroutine, so refreshCallback fires without waiting
                // for it to finish.
                viewModelScope.launchDefault(coupleDressInfoBlock(response, context))
                //私聊加载完成
                refreshCallback.invoke(true)
            } else {
                //赋值个人装扮加载
                ChatUserDressInfoHelper.setLoginUserDressInfo(MessageUserDressInfoBean(
                    AccountHelper.getAccountUuid(),
                    "",
                    "",
                    ""))
                //赋值对方装扮加载
                ChatUserDressInfoHelper.setChatUserDressInfo(MessageUserDressInfoBean(
                    uuid,
                    "",
                    "",
                    ""
                ))
                //设置对方背景
                val otherBg = userCardInfo2?.avatar ?: ""
                // The background falls back in this order: the third-party card avatar, then the
                // stored account avatar for uuid, then an empty string.
                val currentBg = if (StringUtils.isEmpty(otherBg)) {
                    HBMessageAccountHelper.getInstance().getAccountInfo(uuid)?.avatar ?: ""
                } else {
                    otherBg
                }
                setChatBackground(
                    ChatWebpUtil.buildImageUrl(currentBg, "USER_ALBUM"),
                    false,
                    conversationId,
                    true
                )
            }
            // Calls made before this point return early at the guard above, so only one
            // couple-dress request runs per view model at a time.
            coupleDressLoading = false
        }, { clearRequestingFlag(it) })
    }

    fun requestTargetUserRelation(uuid: String) {
        viewModelScope.launchRequest({
            setUserRelation(userRepository.requestTargetUserRelation(uuid))
            // Loading is hidden only after the relation is set. On failure only the error toast is
            // shown.
            hideLoading()
        }, { showErrorToast(it) })
    }

    /**
     * The page index is stored in countDown, and null is accepted.
     */
    fun setPageIndex(index: Int?) {
        countDown = index
    }

    // region 私聊本房礼物墙数据
    fun notifyGiftWallRefreshData(giftBean: GiftBean) {
        viewModelScope.launchCatching({ giftEventFlow.emit(giftBean) })
    }

    // endregion

    // 私聊领取奖励状态
    val privateChatAwardFlow = MutableStateFlow<MessagePrivateChatAwardBean?>(MessagePrivateChatAwardBean())
    /**
     * Null is accepted and replaces the default award instance.
     */
    fun setPrivateChatAward(award: MessagePrivateChatAwardBean?) {
        privateChatAwardFlow.value = award
    }

    // 卡片道具
    val cardPropFlow = MutableStateFlow<UiState<MineCollectionsItemBean>>(UiState())

    /**
     * This always mirrors currentChatUuid.
     */
    val currentConversationId2: String
        get() = this.currentChatUuid

    private val giftMultipliersFlow = MutableStateFlow(GiftMultipliersBean())
    fun obtainGiftMultipliersConfig(type: String, uuid: String) {
        viewModelScope.launchRequest({
            val response = messageRepository.requestGiftMultipliersConfig(type, uuid)
            giftMultipliersFlow.emit(response)
        }, { consumeCheckError(it) })
    }
}
