package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.kt.setLiveValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomEnterVersionInfo
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeWaitStartBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.event.EventChatNewMsg
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.hwsj.module_str.R
import hb.kotlin_extension.orZeroInt
import hb.kotlin_extension.orZeroLong
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChatRoomViewModel() : XBaseViewModel() {

    var pageIndex2 = 0

    private var retryCount = 0

    private var hasEnteredRoom = false

    /*聊天室仓库*/
    private val chatRoomRepository: ChatRoomRepository by lazy { ChatRoomRepository() }

    private val chatBlockState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val globalHatState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val liveStatusLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    private val userInfoLiveData = MutableLiveData<ChatRoomUserInfoBean>()

    private var isPlayingLiveData = MutableLiveData<Boolean>()

    val enterVersionFlow: SharedFlow<List<ChatRoomEnterVersionInfo>> =
        getEnterVersionMutableFlow().asSharedFlow()

    private val chatRoomLazyW: ChatRoomSubProtocol by lazy { ChatRoomSubProtocol() }

    private val sendFlow: MutableLiveData<ChatRoomThemeActConfigBean> by lazy {
        MutableLiveData<ChatRoomThemeActConfigBean>()
    }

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
        viewModelScope.launchRequest({
            getRepository().prohibitUserChat(
                ChatRoomHelper.instance().getCurrentRoomNumber(),
                targetUserUuid,
                duration
            )
            // The toast and successBlock run only if prohibitUserChat returns without throwing.
            // Any failure goes to errorBlock instead.
            TimoToast.show(R.string.Ms)
            successBlock.invoke()
        }, {
            handleWithdrawError(errorBlock, it)
        })
    }

    fun setRoomType(roomType: Int) {
        // pageIndex2 holds whatever room type was last passed in, with no range check.
        this.pageIndex2 = roomType
    }

    fun getSubProtocol(): ChatRoomSubProtocol {
        return chatRoomLazyW
    }

    /*获取当前房间的基本信息*/
    fun getPartyInfo(successBlock: (String) -> Unit) {
        showLoading()
        viewModelScope.launchRequest({
            triggerRoomReset(this@ChatRoomViewModel)
            // When no party info comes back, the block ends here. The callback and
            // triggerRoomRefresh are then never called.
            val partyId = getRepository().queryPartyInfo(ChatRoomHelper.instance().getCurrentRoomNumber(), true)
                ?: return@launchRequest

            ChatRoomHelper.instance().setChatPartyRtcModel(partyId.chatPartyRtcModel)
            getBooleanState().setLiveValue(partyId.showJoinMember ?: false)
            setRoomType(partyId.type)
            setRoomId(partyId.gameId.orZeroLong())
            getPartyNewPeople().setLiveValue(partyId.isPartyNewPeople ?: false)
            getOnlineCountLive().setLiveValue(partyId.micModel.orZeroInt())
            // A missing party level is treated as 1, both for the router and for tracking.
            ChatRoomPinsRouter.setJoinType(partyId.partyLevel ?: 1)
            ThinkingDataGlobalValue.setPartyLevel(partyId.partyLevel ?: 1)
            ChatRoomPinsRouter.setShareContent(partyId.levelIcon ?: "")
            ChatRoomPinsRouter.setShareChannel(partyId.levelSimpleIcon ?: "")
            // Only role type 1 sets this to true. Nothing here resets it to false, so the router
            // receives whatever value was already held.
            if (partyId.roleType != null && partyId.roleType == 1) {
                getPartyStartingLive().value = true
            }
            ChatRoomPinsRouter.setPartyStarting(getPartyStartingLive().value ?: false)
            ThinkingDataGlobalValue.setCurrentUserRole(partyId.currentUserRole)
            getSecondPageLive().setLiveValue(getPageIndex() == 2)
            getPartyName().setLiveValue(partyId.categoryPic ?: "")
            getRoomNoticeLive().setLiveValue(partyId.categoryName ?: "")
            getRoomInfo().setLiveValue(partyId)
            getStateFlow().emit(partyId.isLock == true)
            val currentPartyUserUuid = partyId.userUuid
            setSignature(currentPartyUserUuid ?: "")
            ThinkingDataGlobalValue.setPartyUserUuid(getCurrentUuid2())
            ThinkingDataGlobalValue.setSerialId(partyId.serialId.toString())
            ChatRoomHelper.instance().setPartyId(partyId.partyId ?: 0L)
            ChatRoomHelper.instance().setRoomStatus(getRoomStatus())
            ChatRoomHelper.instance().setFirstPageRoom(getPageIndex() == 1)
            ChatRoomHelper.instance().setPartyLocked(partyId.isLock == true)
            getRoomNoticeText().setLiveValue(partyId.themeUuid ?: "")
            ThinkingDataGlobalValue.setThemeUuid(partyId.themeUuid ?: "")
            // The callback runs before the mic, hat, background and announcement updates below, so
            // those are not yet applied when it is called.
            successBlock.invoke(getCurrentUuid2())
            // Role type 0 leaves the count value and the mic state untouched. A null role type
            // takes the else branch, so the count value becomes null and the mic state becomes 0.
            if (partyId.roleType != null && partyId.roleType == 0) {
                //  skip
            } else {
                getCountLive().value = partyId.roleType
                ChatRoomPinsRouter.setMicState(partyId.roleType.orZeroInt())
            }
            getNoticeLiveData().setLiveValue(partyId.partySecret ?: "")
            getLoadingFlow().emit(partyId.hatSwitch)
            ChatRoomHelper.instance().setShowCrushRank(partyId.showCrushRank.orZeroInt())
            getGlobalHatSwitchLive().setLiveValue(partyId.globalHatSwitch)
            getCoinFlow().emit(partyId.backgroundUuid ?: 0L)
            val anns = partyId.notice.toString()
            // The announcement is posted only when the flag is explicitly false. A flag that was
            // never set (null) suppresses it, the same as true.
            if (StringUtils.isNotEmpty(anns) && getBooleanFlag().value == false) {
                val announcement = formatString(R.string.ur, anns)
                val pkAnn = ChatRoomBaseIMBean(
                    contentType = "party_notice", tv = "2",
                    anchorTxt = announcement
                )
                pkAnn.onDataParse()
                // The message is appended before the event is posted, so the size carried by the
                // event already counts this announcement.
                ChatRoomIMHelper.getMsgList().add(pkAnn)
                XEventBus.post(EventChatNewMsg(ChatRoomIMHelper.getMsgList().size))
            }
            // This runs only after every room value above has been applied.
            triggerRoomRefresh(this@ChatRoomViewModel)
        }, {
            handlePartyInfoError(this@ChatRoomViewModel, it)
        })
    }

    fun getChatBlockState(): MutableLiveData<Boolean> = chatBlockState

    fun requestRecordComboSendGiftStub() {
        // When no combo id is recorded, no request is sent and no gift value is emitted.
        if (StringUtils.isEmpty(ChatRoomHelper.instance().getLastComboId())) {
            return
        }
        val giftBean = ChatRoomHelper.instance().getLastSendGiftBean()
        viewModelScope.launchRequest({
            getRepository().recordComboSendGift(
                pageIndexOf(this@ChatRoomViewModel).toString(),
                ChatRoomHelper.instance().getLastComboId() ?: ""
            )
            if (giftBean != null) {
                // The helper is read again after the request returns. Last combo is true only when
                // the helper no longer holds a last sent gift, while giftBean is the one captured
                // before the request.
                giftBean.setLastCombo(ChatRoomHelper.instance().getLastSendGiftBean() == null)
                getGiftLive().setLiveValue(giftBean!!)
            }
        }, {
            handleRecordComboError(this@ChatRoomViewModel, it)
        })
    }

    fun setPartyActive(isActive: Boolean) {
        // This only sets the flag; it sends no request and updates no LiveData.
        this.hasEnteredRoom = isActive
    }

    fun getThemeActConfig(): MutableLiveData<ChatRoomThemeActConfigBean> = sendFlow

    fun getUserSquareCardInfo(uuid: String) {
        launchSafely(
            {
                val userData = getRepository().fetchUserSquareCardInfo(uuid)
                // A null avatar or nickname is stored as an empty string.
                ChatRoomHelper.instance().setUserAvatar(userData.avatar ?: "")
                ChatRoomHelper.instance().setUserNickName(userData.nickName ?: "")
                getUserSquareInfoLiveData().setLiveValue(userData)
            },
            {
                // On failure the user card value is left unchanged.
                ignoreSuccessError(it)
            }
        )
    }

    fun getThemeWaitStart(): MutableLiveData<ChatRoomThemeWaitStartBean> = themeWaitStart
    fun getTitle(): MutableLiveData<String> = liveStatusLiveData
    fun getGlobalHatState(): MutableLiveData<Boolean> = globalHatState
}
