package com.pridatra.chatroom.ui.room.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UserSquareInfoBean
import com.hb.lib.base.extension.launchWithError
import com.hb.lib.base.kt.setLiveValue
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.api.bean.ChatRoomEnterVersionInfo
import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeTrackBean
import com.pridatra.chatroom.bean.MustWinBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.utils.ChatRoomNewGuideUserInfoUtils
import hb.kotlin_extension.toActType
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 聊天室ViewModel
 */
class ChatRoomViewModel : XBaseViewModel() {

    private var currentUuid: String = ""

    /**
     * Starts at 1.
     */
    var pageIndex = 1

    /**
     * Starts at 0.
     */
    var comboCountLiveData: MutableLiveData<Int> = MutableLiveData(0)

    private val threeCountLiveData by lazy { createThreeCountLiveData() }

    private val muteLiveData by lazy { createMuteStateLiveData() }

    /**
     * Created eagerly with the ViewModel, unlike the lazy fields; only the read-only SharedFlow
     * view is exposed.
     */
    private val hatConfigFlow =
        createHatConfigFlow().asSharedFlow()

    private val minePinsRepository by lazy { createMinePinsRepository() }

    private val enterVersionFlow =
        createEnterVersionFlow().asSharedFlow()

    private val loadingState by lazy {
        createLoadingStateFlow()
    }

    private val hatStateLiveData by lazy {
        createHatStateLiveData()
    }

    private val blessBagLiveData by lazy { createGuideLiveData() }

    private val chatRoomInfoLazy by lazy { createOneCountLiveData() }

    private val closeRoomLiveData by lazy { createFalseFlagLiveData() }

    private val userSquareInfoLiveData by lazy { createUserSquareInfoLiveData() }

    private val roomNoticeTextLazy = lazy { createSeatLiveData() }

    private val mustWinFlowLazy = lazy { createAlertFlow() }

    private val blacklistLiveData: MutableStateFlow<Boolean> by lazy { createDisabledStateFlow() }

    var blocked: Boolean = false

    /**
     * Only this class can change the count; other classes can only read it.
     */
    var retryCount = 0
        private set

    private val followLiveData by lazy { createTrueLiveData2() }

    private val banLiveData by lazy { createEventLiveData() }

    private val banFlow by lazy { createBanFlow() }

    private var isLoadingMore: Boolean = false

    var lastRequestTime: Long = 0

    private val onlineUsersFlow by lazy { createOnlineUsersFlow() }

    var roomName: String = ""

    private val dressLiveData2 by lazy { createSendMsgLiveData() }

    private val hatResultFlow =
        createHatResultFlow().asSharedFlow()

    private val firstCostFlowLazy = lazy { createReportFlow() }

    private val newGuideUtilsLazy = lazy { createNewGuideUtils() }

    /**
     * The backing flow is created on first read of this property and reused afterwards.
     */
    val mustWinFlow: MutableSharedFlow<MustWinBean> get() = mustWinFlowLazy.value

    val roomNoticeText: MutableLiveData<String> get() = roomNoticeTextLazy.value

    val firstCostFlow: MutableSharedFlow<Pair<Boolean, ChatRoomFirstCostConfigBean>>
        get() = firstCostFlowLazy.value

    val enterVersionInfoFlow: SharedFlow<List<ChatRoomEnterVersionInfo>> get() = enterVersionFlow

    val hatConfigFlow2: SharedFlow<ChatRoomHatConfigBean> get() = hatConfigFlow

    val hatResultFlow2: SharedFlow<ChatRoomHatResultBean> get() = hatResultFlow

    val isOnline get() = isLoadingMore

    val blacklistState: MutableStateFlow<Boolean> get() = blacklistLiveData

    /**
     * 主题活动优先，其次是等待开始的主题
     */
    val themeTrack: ChatRoomThemeTrackBean?
        get() = themeActConfig.value?.let {
            // The active theme config always wins; the waiting theme is used only when there is no
            // active config, and the result is null when neither is set. The last argument is 1
            // for the active config and 0 for the waiting one.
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

    val dressLiveData: MutableLiveData<ChatRoomDressBean> get() = dressLiveData2

    val followLiveData2: MutableLiveData<Boolean> get() = followLiveData

    val userSquareInfo: MutableLiveData<UserSquareInfoBean> get() = userSquareInfoLiveData

    fun requestOnline() {
        // The request runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launchRequest({
            val roomId = ChatRoomHelper.instance.roomId
            // The second argument is always 1. When the call returns null, nothing is emitted and
            // collectors keep their last value.
            repository.getOnlineUsers(roomId.toString(), 1)?.let {
                onlineUsersFlow.emit(it)
            }
        }, {
            retryOnHatError(it)
        })
    }

    fun setSignature(value: String) {
        // An empty value is ignored, so the previous currentUuid and helper signature stay in
        // place.
        if (TextUtils.isEmpty(value)) {
            return
        }
        currentUuid = value
        ChatRoomHelper.instance.setSignature(value)
    }

    fun requestOnlineData() {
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
        launchWithError({
            repository.payFirstCostGiftPack(
                giftPackUuid,
                amount,
                ChatRoomHelper.instance.roomId
            )
            // Emits only after the payment call returns without throwing. A failed payment goes to
            // the coin-shortage handler and emits nothing.
            toggleFlow.emit(true)
        }, {
            handleCoinShortageError(this@ChatRoomViewModel, it)
        })
    }

    fun cancelProhibitChat(targetUserUuid: String, successBlock: () -> Unit) {
        viewModelScope.launchRequest({
            repository.cancelProhibitChat(
                ChatRoomHelper.instance.roomId,
                targetUserUuid
            )
            // Called only when the request completes without throwing. On error the callback is
            // never invoked, so callers get no failure signal.
            successBlock.invoke()
        }, { error ->
            ignoreRequestError(error)
        })
    }

    fun getThemeWaitStartAct() {
        launchWithError({
            repository.getThemeWaitStartAct(
                ChatRoomHelper.instance.roomId
            ).let {
                themeWaitStart.setLiveValue(it)
            }
        }, { ignoreRequestError3(it) })
    }

    fun requestMustWinPop() {
        viewModelScope.launchRequest({
            repository.getMustWinPop().let {
                mustWinFlow.emit(it)
            }
        }, {
            ignoreTribeError(it)
        })
    }

}
