package com.pridatra.chatroom.ui.room.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomEnterVersionInfo
import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.bean.ChatRoomProhibitBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.tribe.api.router.TribePinsRouter
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.hbLazy
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class ChatRoomViewModel : XBaseViewModel() {

    private var retryCount = 0

    /**
     * 是否加入了房间
     */
    var hasEnteredRoom = false

    private val tribePinsRepository by hbLazy { createTribePinsRepository() }

    val falseStateLiveData by lazy { createFalseStateLiveData() }

    val loadingStateFlow by lazy { createLoadingStateFlow() }

    val oneCountLiveData by lazy { createOneCountLiveData() }

    val guideLiveData by lazy { createGuideLiveData() }

    val threeCountLiveData by lazy { createThreeCountLiveData() }

    val trueLiveData by lazy { createTrueLiveData2() }

    val sendMsgLiveData by lazy { createSendMsgLiveData() }

    val sendGiftLiveData by lazy { createSendGiftLiveData() }

    var currentUuid = ""

    val zeroCountLiveData by lazy { createZeroCountLiveData() }

    val onlineUsers: MutableLiveData<List<ChatRoomOnlineBean>> by lazy { createMicLiveData() }

    val extraLiveData by lazy { createLiveData() }

    val enterVersionFlow: MutableSharedFlow<List<ChatRoomEnterVersionInfo>> by lazy { createTopicFlow() }

    var numberLiveData = MutableLiveData(0)

    private val popularInfoFlow by lazy { createRefreshFlow() }

    val hatConfigFlow: MutableSharedFlow<ChatRoomHatConfigBean> by lazy { createBanFlow() }

    val pairLiveData by lazy { createEmptyPairLiveData() }

    val hatResultFlow: MutableSharedFlow<ChatRoomHatResultBean> by lazy { createCloseFlow() }

    fun reportChatThankMessageSend(senderUuid: String) {
        launchSafely({
            getRepository().reportChatThankMessageSend(senderUuid)
        }) {
            treatErrorAsHandled(it)
        }
    }

    fun getEntranceConfig() {
        viewModelScope.launchRequest({
            val res = getRepository().getEntranceConfig("0", ChatRoomHelper.instance.partyId.toString())
            getEntranceStateFlow().emit(res)
            // The result is always emitted. The room update runs only when the stored flag is on
            // and the list is non-empty.
            if (ChatRoomKVUtils.showEntranceConfig && res.isNotEmpty()) {
                triggerRoomUpdate()
            }
        }) { keepErrorUnhandled(it) }
    }

    fun getJoinedRoom(): Boolean = hasEnteredRoom

    fun requestSenComboSendGiftPublicIM() {
        val comboId = ChatRoomHelper.instance.comboSubUuid
        if (StringUtils.M(comboId)) {
            return
        }
        // Both fields are cleared only after the id is copied, so the request still sends it,
        // while a repeated call finds the field null.
        val cbId = ChatRoomHelper.instance.comboSubUuid
        ChatRoomHelper.instance.comboSubUuid = null
        ChatRoomHelper.instance.comboUuid = null
        viewModelScope.launchRequest({
            // A null id is sent as an empty string.
            getRepository().requestSenComboSendGiftPublicIM(cbId ?: "")
            getEventFlow().emit(Any())
        })
    }

    /**
     * 获取用户被禁言状态
     */
    fun getProhibitChatStatus(targetUserUuid: String, callback: (ChatRoomProhibitBean) -> Unit) {
        viewModelScope.launchRequest({
            // The callback runs only after the request returns, so a failed request never calls
            // it.
            getRepository().getProhibitChatStatus(ChatRoomHelper.instance.partyId, targetUserUuid).let {
                callback(it)
            }
        }) { ignoreRequestError2(it) }
    }

    /**
     * 用戶是否麥克風被禁用
     */
    fun isUserMikeProhibited(uuid: String): Boolean {
        if (getMikeLive().value?.uuid == uuid) {
            // Counts as prohibited unless the flag is exactly 0, so any other value blocks the
            // mike.
            return getMikeLive().value?.run { isProhibitMike() == 0 } != true
        } else if (getMikeQueue().isNotEmpty()) {
            // The first queue entry with a matching uuid decides. Entries that are null or have a
            // null uuid never match.
            getMikeQueue().forEach { micMember ->
                if (TextUtils.equals(uuid, micMember?.uuid)) {
                    return micMember?.run { isProhibitMike() == 0 } != true
                }
            }
        }
        // A user who is neither the live mike nor in the queue counts as not prohibited.
        return false
    }

    /**
     * 上报入口类型
     */
    fun reportEntrySource(partyId: Long, sourceType: Int) {
        viewModelScope.launchRequest({
            getRepository().reportEntrySource(partyId, sourceType)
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
        viewModelScope.launchRequest({
            val dto = getRepository().requestTargetUserPopularInfo(targetUserUuid, partyId, serialId)
            popularInfoFlow.emit(dto)
        }) { passRequestError(it) }
    }

    /**
     * 直接关闭该聊天房间
     */
    fun closeParty() {
        viewModelScope.launchRequest({
            getRepository().closeParty(ChatRoomHelper.instance.partyId, ChatRoomHelper.instance.roomId)
        }) { rejectRequestError(it) }
    }

    fun joinTribe(tribeUuid: Long, type: Int, needToChat: Boolean) {
        launchSafely({
            val result = tribePinsRepository.applyJoinTribe(tribeUuid, "", type)
            // The join counts only when a non-blank conversation id comes back. A null result or
            // blank id shows the hint instead of jumping.
            if (!result?.conversationId.isNullOrBlank()) {
                TribePinsRouter.jumpToTribe(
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
            handleBannedStatus(this, it)
        }
    }

}
