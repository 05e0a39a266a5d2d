package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchTask
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.ChatRoomMineCPBean
import com.pridatra.chatroom.api.bean.ChatRoomTargetUserPartyIdBean
import com.pridatra.chatroom.api.repository.MinePinsRepository
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.ui.home.dialog.ChatRoomMemberApplySuccessDialog
import hb.common.helper.ServerTime
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyInit
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.requestLaunch
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 多人房间 ViewModel
 */

class ChatRoomViewModel : XBaseViewModel() {
    var pageIndex = 0
    var pageIndex2 = 0
    private val minePinsRepository = lazy { MinePinsRepository() }
    private val userLiveData = lazy { MutableLiveData<Boolean>() }
    private val stateFlowLazy = lazy { MutableStateFlow(true) }
    private val hatSwitchLive = lazy { MutableLiveData<Boolean>(false) }
    private val accountLiveData = lazy { MutableLiveData<Boolean>(true) }
    private val gameEnabledLive = lazy { MutableLiveData<Boolean>(false) }
    private val heartCountLive = lazy { MutableLiveData(0) }
    private val hatCountLive = lazy { MutableLiveData(0) }
    private val actPanelBanLiveData = lazy { MutableLiveData<Boolean>(true) }
    private val closeRoomLiveData = lazy { MutableLiveData<Boolean>(false) }
    private var roomName: String = ""
    private var currentUuid: String = ""
    private val accountCache = lazy { MutableLiveData<Boolean>() }
    private val showGuideLive = lazy { MutableLiveData<Boolean>() }
    private val mineCpFlow = lazyInit { MutableSharedFlow<Result<ChatRoomMineCPBean>>() }
    private val targetUserPartyIdFlow = lazyInit { MutableSharedFlow<ChatRoomTargetUserPartyIdBean>() }

    /**
     * Exposed read-only through asSharedFlow, so callers can collect but cannot emit. unlockFlow
     * and hatResultFlow are exposed the same way, while detailFlow is handed out mutable.
     */
    private val accountFlow: SharedFlow<ChatRoomAccountInfoBean> = getAccountInfoFlow().asSharedFlow()
    private val connectFlow = lazy { MutableSharedFlow<Boolean>() }
    private val countEmptyLive = lazy { MutableLiveData<Boolean>() }
    private val unlockFlow: SharedFlow<Boolean> = getUnlockSourceFlow().asSharedFlow()

    /** 进房后异步拉取的详情 */
    private val detailFlow: MutableSharedFlow<ChatRoomDetailBean> = getDetailSourceFlow()

    private val partyAdminLive = lazy { MutableLiveData<ChatRoomActPanelBan>() }
    private val guideFlow = lazy { MutableSharedFlow<Boolean>() }
    private val hatResultFlow: SharedFlow<ChatRoomHatResultBean> = getHatResultSourceFlow().asSharedFlow()
    private val slotList = lazy { mutableListOf<Long>() }
    private val heartFlow = lazy { MutableSharedFlow<ChatRoomBlessBagInfoBean>() }
    private val blessBagResultFlow = lazy { MutableSharedFlow<ChatRoomBlessBagResultBean>() }

    /** 申请加入房间成员 */
    fun applyMemberJoin(isShowLoading: Boolean, successBlock: (() -> Unit)? = null) {
        // Kept so the error handler receives this view model.
        val model = this

        // The apply control is turned off before the request, so a second tap cannot send a
        // duplicate application while this one is pending.
        launchTask(this, {
            updateValue(applyEnabledLive, false)
            if (isShowLoading) showLoading()
            val result = repository.requestMemberApply(ChatRoomHelper.instance.roomId)

            // Loading is hidden before the result is checked, so every early return below leaves
            // it closed. A null result ends the task with no toast.
            if (isShowLoading) hideLoading()
            result?.let {
                // Any status other than 0, including a missing one, shows the status tip.
                // successBlock is only invoked on this branch.
                if (it.applyStatus == null || it.applyStatus != 0) {
                    TimoToast.show(R.string.chat_room_member_apply_status_tip)
                    successBlock?.invoke()
                    return@launchTask
                }
                if (!ChatRoomMemberApplySuccessDialog.isNeedShow()) {
                    TimoToast.show(R.string.chat_room_member_apply_success_tip)
                    return@launchTask
                }
                // The dialog is shown through getIsShowLive2, and false is stored under the
                // dialog's key.
                updateValue(getIsShowLive2(), true)
                KVCacheUtils.putBoolean("ChatRoomMemberApplySuccessDialog", false)
            }
        }, {
            // Failures are passed to handleOptionalRefresh together with the loading flag.
            handleOptionalRefresh(isShowLoading, model, it)
        })
    }

    fun getAccountFlowRef(): SharedFlow<ChatRoomAccountInfoBean> = accountFlow

    /**
     * Returns the same lazily created list instance, typed as read-only.
     */
    fun getSlotList(): List<Long> = slotList.value

    fun getAccountCacheRef(): MutableLiveData<Boolean> = accountCache.value

    fun getCloseRoomState(): MutableLiveData<Boolean> = closeRoomLiveData.value

    fun replaceMikeList(list: List<ChatRoomMikeBean>) {
        mikeList.clear()
        mikeList.addAll(list)
    }

    fun requestManagerUsers(excludeSelf: Boolean) {
        requestLaunch(
            viewModelScope, {
                val result = chatRoomPinsRepositoryOf().requestManagerUserList(
                    ChatRoomHelper.instance.roomId, excludeSelf
                )
                // The manager list is emitted on stayUsersFlow. Load errors are ignored.
                stayUsersFlow.emit(result)
            }, { ignoreLoadError(it) }
        )
    }

    fun getActPanelBan(): MutableLiveData<ChatRoomActPanelBan> = partyAdminLive.value

    /**
     * 请求麦位 PK 信息
     */
    fun fetchMikePkInfo() {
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
        // The flag is flipped rather than set, so observers see a new value on every replacement,
        // even when the list content is unchanged. A null flag counts as false.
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
        // Same flip as in replaceMikeList1. A null flag counts as false.
        updateValue(mikeQueueChanged, !(mikeQueueChanged.value ?: false))
    }

    fun requestMineCp() {
        val model = this

        requestLaunch(viewModelScope, {
            val result = repository.requestMineCpInfo()
            // Success is wrapped in Result, the element type this flow carries.
            getMineCpFlow().emit(Result.success(result))
        }, { handleMineCpError(model, it) })
    }

    fun sendWelcome(msgId: String, targetUuid: String) {
        requestLaunch(
            viewModelScope, {
                repository.sendWelcomeMessage(ChatRoomHelper.instance.roomId, msgId, targetUuid)
            }, { ignoreHatError(it) }
        )
    }

    fun getBlessBagResultFlow(): MutableSharedFlow<ChatRoomBlessBagResultBean> = blessBagResultFlow.value

    /**
     * 请求房间主题活动配置
     */
    fun fetchThemeActConfig() {
        launchTask(this, {
            val result = repository.requestThemeActConfig(ChatRoomHelper.instance.roomId)
            updateValue(themeActConfig, result)
            updateValue(
                pairState, Pair(
                    result?.sendExclusiveBarrageStatus == 0 && result.exclusiveBarrage?.isNotBlank() == true,
                    result?.exclusiveBarrage ?: ""
                )
            )
            // A null config also triggers a room status update.
            if (result == null) {
                triggerRoomStatusUpdate()
            }
        }, { ignoreThemeConfigError(it) })
    }

    /**
     * 开麦时上报闭麦时长，闭麦时记录闭麦开始时间
     */
    fun setMicEnabled(enabled: Boolean) {
        // Special roles toggle local audio capture. Everyone else toggles the speaker.
        if (isSpecialRole()) {
            ChatRoomRtcManager.setLocalAudioEnabled(enabled)
        } else {
            ChatRoomRtcManager.setSpeakerEnabled(enabled)
        }
        if (enabled) {
            val duration = ChatRoomTimeHelper.getSeatDurationSec()
            // A zero duration is not reported.
            if (duration != 0L) {
                ChatRoomShuTrackUtils.trackCloseMic(duration)
            }
        } else {
            // Marks when the mic went off, stamped with server time.
            ChatRoomTimeHelper.getSeatStartTime().set(ServerTime.now())
        }
    }

    fun getDetailFlow(): MutableSharedFlow<ChatRoomDetailBean> {
        return detailFlow
    }

    fun getRoomNameValue(): String = roomName

    fun getUserLiveRef(): MutableLiveData<Boolean> = userLiveData.value
}
