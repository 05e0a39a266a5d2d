/*
 * Drives seat (mic) management for a chat room. Each public method launches a coroutine, calls
 * ChatRoomRepository, then publishes the outcome through LiveData, SharedFlow or StateFlow fields
 * that the UI observes, or through a callback the caller passes in. The room id is either passed
 * in or read from ChatRoomHelper at call time, and some results are also written back to
 * ChatRoomHelper and ChatRoomRtcManager. micStatus, micOn, waitSeatNum and micApplyModelState are
 * shared between methods: a queued application sets micStatus to 1, and cancelling or hanging up
 * resets it to 0 and turns the local mic off. The plain shared flows keep no replay, so a screen
 * must already be collecting when a request finishes to see its result.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.launchSilently
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomMicLockBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeVo
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.bean.ChatRoomMicSuccessBean
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import hb.common.data.AccountHelper
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.unsafeLazy
import hb.utils.ActivityUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * 聊天室麦位管理逻辑
 */
class ChatRoomMicManageViewModel(app: Application) : BaseViewModel(app) {

    // 仓库层
    val repository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }

    /**
     * 上麦状态
     */
    val micStatus = MutableLiveData<Int>(0)

    /**
     * 管理员麦位信息
     */
    val managerMikeFlow: MutableSharedFlow<List<ChatRoomMikeVo>> by unsafeLazy {
        // Created with no replay and no buffer, so emit suspends until every current collector has
        // taken the list, and a list emitted while nobody collects is lost; the same holds for
        // every MutableSharedFlow() in this class.
        MutableSharedFlow()
    }

    val bossMikeFlow: MutableSharedFlow<List<ChatRoomMikeVo>> by unsafeLazy {
        MutableSharedFlow<List<ChatRoomMikeVo>>()
    }

    /**
     * This initialiser runs at construction and forces bossMikeFlow's lazy delegate at once, so
     * the delegated property must stay declared above this line; the same ordering applies to each
     * flow that a later asSharedFlow() wraps.
     */
    val bossMikeShared = bossMikeFlow.asSharedFlow()

    val managerMikeShared = managerMikeFlow.asSharedFlow()

    /**
     * 客户端临时麦位开关状态
     */
    val micOn = MutableLiveData<Boolean>(false)

    /**
     * 下麦回调
     */
    val micOffFlow: MutableSharedFlow<Boolean> by lazy {
        MutableSharedFlow()
    }

    /**
     * 下麦回调共享流
     */
    val micOffShared = micOffFlow.asSharedFlow()

    /**
     * 当前已选择的麦位
     */
    val selectedSeats: MutableSet<Int> by lazy {
        mutableSetOf()
    }

    /**
     * 公聊房麦位申请模式
     */
    val micApplyModelState: MutableStateFlow<Int> by unsafeLazy {
        // Starts at 0. As a StateFlow it always holds a value and skips emissions equal to the
        // current one, so emitting 1 twice notifies collectors only once.
        MutableStateFlow(0)
    }

    val micApplyModelShared = micApplyModelState.asStateFlow()

    /**
     * 申请麦位显示的动效
     */
    val waitSeatNum: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * 麦位申请的成功回调
     */
    val micSuccessFlow: MutableSharedFlow<ChatRoomMicSuccessBean> by lazy {
        MutableSharedFlow()
    }

    val seatChangeFlow: MutableSharedFlow<Int> by lazy {
        MutableSharedFlow()
    }

    val seatChangeShared = seatChangeFlow.asSharedFlow()

    val currentMikeFlow: MutableSharedFlow<List<ChatRoomMikeVo>> by lazy {
        MutableSharedFlow()
    }

    val currentMikeShared = currentMikeFlow.asSharedFlow()

    val micLockFlow: MutableSharedFlow<List<ChatRoomMicLockBean>> by lazy {
        MutableSharedFlow()
    }

    val micLockShared = micLockFlow.asSharedFlow()

    val seatListFlow: MutableSharedFlow<List<ChatRoomMikeVo>> by lazy {
        MutableSharedFlow()
    }

    val seatListShared = seatListFlow.asSharedFlow()

    /**
     * 同意邀请上麦的回调
     */
    val micAgreeFlow: MutableSharedFlow<Boolean> by unsafeLazy {
        MutableSharedFlow()
    }

    /**
     * 麦位修改回调
     */
    val micModelFlow: MutableSharedFlow<Int> by unsafeLazy {
        MutableSharedFlow()
    }

    val micModelShared = micModelFlow.asSharedFlow()

    /**
     * 麦位封禁回调
     */
    val seatLockFlow: MutableSharedFlow<Pair<Int, Int>> by unsafeLazy {
        // Carries the seat number and lock type together, as emitted by postLockMic.
        MutableSharedFlow()
    }

    /**
     * 麦位修改回调的共享流
     */
    val micModelStream = micModelFlow.asSharedFlow()

    /**
     * 身份修改
     */
    val rtcModelFlow: MutableSharedFlow<Int> by lazy {
        MutableSharedFlow()
    }

    /**
     * 座位被锁定了
     */
    val seatLockedLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * 当前的座位情况
     */
    var seatIndex = 0

    fun changeMikeStatus(status: Int) {
        viewModelScope.launchSilently {
            micStatus.setValueSafely(status)
        }
    }

    /**
     * 用户是否在麦上
     */
    fun requestDataFromIm(isOnSeat: (Boolean) -> Unit) {
        launchSafely({
            val partyId = ChatRoomHelper.getInstance().getPartyId()
            val imInfo = repository.getImData(partyId)
            // The current user counts as seated only when their uuid appears in onMikeInfoList; a
            // null imInfo or a null list gives false.
            val isOn = imInfo?.onMikeInfoList?.any {
                it.userUuid == AccountHelper.getUserUuid()
            } ?: false

            isOnSeat.invoke(isOn)
        }, {
            true
        })
    }

    /**
     * 请求群主麦位的接口
     * @param partyId Long
     */
    fun requestBossMikeInfo(partyId: Long) {
        viewModelScope.launchRequest({
            val list = repository.requestBossMikeInfo(partyId)
            bossMikeFlow.emit(list)
        }, {
            true
        })
    }

    fun requestManagerMikeInfo(partyId: Long) {
        viewModelScope.launchRequest({
            val list = repository.requestManagerMikeInfo(partyId)
            managerMikeFlow.emit(list)
        }, {
            false
        })
    }

    fun setMicEnabled(on: Boolean, force: Boolean, callback: (Boolean) -> Unit) {
        // A call whose value matches micOn returns without touching RTC and without calling
        // callback. For example, micOn starts false, so setMicEnabled(false, true, cb) does
        // nothing at first.
        if (micOn.value == on) {
            return
        }

        micOn.setValueSafely(on)
        ChatRoomRtcManager.setHostRole(on)
        // The callback receives force, not the new on value.
        callback.invoke(force)
    }


    /**
     * 锁定麦位
     * @param seatNum Int
     * @param type Int
     */
    fun postLockMic(seatNum: Int, type: Int) {
        launchSafely({
            val partyId = ChatRoomHelper.getInstance().getPartyId()
            repository.postLockMic(partyId, seatNum, type)
            // Emitted only after postLockMic returns, so if that call throws neither the flow nor
            // the toast runs. Types 1 and 2 each show their own toast; any other type emits with
            // no toast.
            seatLockFlow.emit(Pair(seatNum, type))

            if (type == 1) {
                TimoToast.showRes(R.string.xe)
            } else if (type == 2) {
                TimoToast.showRes(R.string.qS)
            }
        })
    }

    /**
     * 改变麦位申请模式
     * @param micModel Int
     */
    fun changeMicModel(micModel: Int) {
        launchSafely({
            val partyId = ChatRoomHelper.getInstance().getPartyId()
            repository.changeMicModel(partyId, micModel)
            micModelFlow.emit(micModel)
        }, {
            // For this status, responseMsg is parsed as JSON and needLevel is read, with optInt
            // yielding 0 when the key is missing. The level dialog is shown only when the top
            // activity is a FragmentActivity. runCatching swallows a parse failure, so a message
            // that is not JSON shows nothing at all.
            if (it.responseStatus == "B25LEVEL001") {
                runCatching {
                    val level = JSONObject(it.responseMsg).optInt("needLevel")
                    ActivityUtils.getTopActivity()?.let { activity ->
                        runIfActivityActive(activity) { act ->
                            if (act is FragmentActivity) {
                                ChatRoomShuTrackUtils.trackLevelStandardPopExposure("\u804a\u5929\u5ba4\u9ea6\u4f4d\u6743\u9650")
                                ChatRoomLevelNotReachDialog
                                    .newInstance(level = level)
                                    .show(act.supportFragmentManager.beginTransaction())
                            }
                        }
                    }
                }
            } else {
                TimoToast.showText(it.responseMsg)
            }
            true
        })
    }

    /**
     * 修改下麦状态
     * @param micOff Boolean
     */
    fun changeMicOff(micOff: Boolean) {
        viewModelScope.launchSilently {
            micOffFlow.emit(micOff)
        }
    }

    /**
     * 申请上麦
     */
    fun applyMicrophone(
        partyId: Long,
        seatNum: Int,
        needShowWaitDialog: Boolean = false
    ) {
        viewModelScope.launchRequest({
            val result = repository.applyMicrophone(partyId, seatNum)
            // A non-null result goes straight to micSuccessFlow. A null result sets micStatus to 1
            // instead, which cancelApplyMicrophone and hangupMicrophone later reset to 0.
            if (result != null) {
                micSuccessFlow.emit(result)
            } else {
                micStatus.setValueSafely(1)
                //开始显示动画
                if (needShowWaitDialog) {
                    waitSeatNum.setValueSafely(seatNum)
                }
            }
        }, {
            // On failure the wait seat is still published when requested, before the error is
            // shown. applyMic passes seat -1, so observers of waitSeatNum receive -1 in both the
            // null-result and failure paths.
            if (needShowWaitDialog) {
                waitSeatNum.setValueSafely(seatNum)
            }
            // Same level check as in changeMicModel; only the tracking label differs.
            if (it.responseStatus == "B25LEVEL001") {
                runCatching {
                    val level = JSONObject(it.responseMsg).optInt("needLevel")
                    ActivityUtils.getTopActivity()?.let { activity ->
                        runIfActivityActive(activity) { act ->
                            if (act is FragmentActivity) {
                                ChatRoomShuTrackUtils.trackLevelStandardPopExposure("\u804a\u5929\u5ba4\u9ea6\u4f4d\u5e03\u5c40")
                                ChatRoomLevelNotReachDialog
                                    .newInstance(level = level)
                                    .show(act.supportFragmentManager.beginTransaction())
                            }
                        }
                    }

                }
            } else {
                TimoToast.showText(it.responseMsg)
            }
            true
        })
    }

    /**
     * 取消上麦申请
     */
    fun cancelApplyMicrophone(partyId: Long) {
        viewModelScope.launchRequest({
            repository.cancelApplyMicrophone(partyId)
            // Reset only after the cancel request returns, so micStatus keeps its old value if
            // that request throws.
            micStatus.setValueSafely(0)
        }, {
            false
        })
    }

    fun postManagerOnMike(partyId: Long, seatNum: Int) {
        viewModelScope.launchRequest({
            val result = repository.postManagerOnMike(partyId, seatNum)
            micSuccessFlow.emit(result)
        }, {
            false
        })
    }

    fun onAgreeInviteMic(isAgree: Boolean) {
        viewModelScope.launchSilently {
            // The invite source is recorded before the answer is emitted to micAgreeFlow
            // collectors.
            ThinkingDataGlobalValue.setInviteMikeSource(2)
            micAgreeFlow.emit(isAgree)
        }
    }

    /**
     * 同意上麦
     */
    fun joinInviteMike(partyId: Long) {
        viewModelScope.launchRequest({
            val result = repository.joinInviteMike(partyId)

            micSuccessFlow.emit(result)

            // Set after the emit, which first waits for every micSuccessFlow collector to take the
            // result.
            ThinkingDataGlobalValue.setOnMikeSource(41)
        }, {
            false
        })
    }

    /**
     * 拒绝上麦
     */
    fun refuseInviteMike(partyId: Long) {
        viewModelScope.launchRequest({
            repository.refuseInviteMike(partyId)
        }, {
            false
        })
    }

    /**
     * 下麦
     */
    fun hangupMicrophone(partyId: Long, needToast: Boolean = true) {
        viewModelScope.launchRequest({
            // Local state is cleared before the server call at the end. micStatus goes to 0, and
            // setMicEnabled turns off the mic flag and host role, a step it skips when micOn is
            // already false.
            micStatus.setValueSafely(0)

            setMicEnabled(false, true, {})

            if (needToast) {
                TimoToast.showRes(R.string.Fs)
            }

            ChatRoomHelper.getInstance().onHangupMicrophone()

            val onMikeTime = ChatRoomTimeHelper.onMikeDurationSec

            // A recorded duration of 0 skips the tracking call.
            if (onMikeTime != 0L) {
                ChatRoomShuTrackUtils.trackNoRoomMic(onMikeTime)
            }

            repository.hangupMicrophone(partyId)


        }, {
            false
        })
    }

    /**
     * 在线邀请上麦
     * @param partyId Long
     */
    fun inviteMike(partyId: Long, targetUserUuid: String, seatNum: Int, successBlock: () -> Unit) {
        viewModelScope.launchRequest({
            repository.inviteMike(partyId, targetUserUuid, seatNum)
            TimoToast.showRes(R.string.Hs)
            successBlock.invoke()
        }, {
            false
        })
    }

    /**
     * 强制用户下麦
     * @param partyId Long
     * @param targetUserUuid String
     */
    fun forceOffMike(partyId: Long, targetUserUuid: String, callback: () -> Unit) {
        viewModelScope.launchRequest({
            repository.forceOffMike(partyId, targetUserUuid)
            callback.invoke()
        }, {
            false
        })
    }

    /**
     * 强制下麦回调
     */
    fun forceOffMikeCallback(partyId: Long) {
        viewModelScope.launchRequest({
            repository.forceOffMikeCallback(partyId)
        }, {
            false
        })
    }

    /**
     * 改变申请麦位模式
     */
    /** The mic apply mode as the owner settings read it. */
    val micMode: MutableStateFlow<Int> get() = micApplyModelState

    /** The owner switches the room's mic apply mode. */
    fun openMicManage(isOwner: Boolean) {
        // Only the owner triggers the change, and ChatRoomHelper's room id is passed as the
        // partyId argument.
        if (isOwner) changeMicApplyModel(ChatRoomHelper.getInstance().getRoomId())
    }

    fun changeMicApplyModel(partyId: Long) {
        viewModelScope.launchRequest({
            // A null response leaves both ChatRoomHelper and micApplyModelState unchanged.
            // Otherwise both receive the same type, so the stored model and the observed one
            // agree.
            repository.changeMicApplyModel(partyId)?.let {
                ChatRoomHelper.getInstance().setMicApplyModel(it.type)
                micApplyModelState.emit(it.type)
            }
        }, {
            false
        })
    }

    /**
     * 禁麦
     * @param partyId Long
     * @param targetUserUuid String
     * @param callback Function0<Unit>
     */
    fun prohibitMike(partyId: Long, targetUserUuid: String, callback: () -> Unit) {
        viewModelScope.launchRequest({
            repository.prohibitMike(partyId, targetUserUuid)
            callback.invoke()
        }, {
            false
        })
    }

    /**
     * 取消禁麦
     * @param partyId Long
     * @param targetUserUuid String
     * @param callback Function0<Unit>
     */
    fun cancelProhibitMike(partyId: Long, targetUserUuid: String, callback: () -> Unit) {
        viewModelScope.launchRequest({
            repository.cancelProhibitMike(partyId, targetUserUuid)
            callback.invoke()
        }, {
            false
        })
    }

    /**
     * 获取申请列表的人数
     * @param partyId Long
     * @param callback Function1<Int, Unit>
     */
    fun getApplyList(partyId: Long, callback: (Int) -> Unit) {
        viewModelScope.launchRequest({
            val result = repository.getApplyList(partyId)
            // The callback receives only the count, and the failure path passes 0, so an empty
            // list and a failed request both report 0.
            callback.invoke(result.size)
        }, {
            callback.invoke(0)
            false
        })
    }

    /**
     * 同意麦位申请
     * @param partyId Long
     * @param targetUserUuid String
     */
    fun agreeMikeApply(partyId: Long, targetUserUuid: String, callback: () -> Unit) {
        viewModelScope.launchRequest({
            repository.agreeMikeApply(partyId, targetUserUuid)
            callback.invoke()
        }, {
            false
        })
    }

    /**
     * 拒绝麦位申请
     * @param partyId Long
     * @param targetUserUuid String
     */
    fun refuseMikeApply(partyId: Long, targetUserUuid: String, callback: () -> Unit) {
        viewModelScope.launchRequest({
            repository.refuseMikeApply(partyId, targetUserUuid)
            callback.invoke()
        }, {
            false
        })
    }

    fun onChangeMicApplyModel(model: Int) {
        viewModelScope.launchSilently {
            // Same effect on micApplyModelState as setApplyMicModel, but routed through a
            // coroutine; ChatRoomHelper's copy is not updated here.
            micApplyModelState.emit(model)
        }
    }

    fun changeSeat(chatPartyId: Long, seatNum: Int) {
        viewModelScope.launchRequest({
            repository.changeSeat(chatPartyId, seatNum)
            // The new seat number is emitted only after changeSeat returns, and the toast follows
            // the emit.
            seatChangeFlow.emit(seatNum)
            TimoToast.showRes(R.string.Ks)
        }, {
            false
        })
    }

    fun requestCurrentMikeInfo(chatPartyId: Long) {
        viewModelScope.launchRequest({
            val result = repository.requestCurrentMikeInfo(chatPartyId)

            // Current seats are emitted before lock info. Each part is skipped when the result or
            // its list is null, and toMutableList hands collectors a separate list.
            result?.run {
                this.currentMikeInfo?.toMutableList()?.let {
                    currentMikeFlow.emit(it)
                }
            }

            result?.run {
                this.mickLockInfo?.toMutableList()?.let {
                    micLockFlow.emit(it)
                }
            }
        }, {
            false
        })

    }

    fun requestMicApplyModel(partyId: Long) {
        viewModelScope.launchRequest({
            val data = repository.requestMicApplyModel(partyId)
            data?.let {
                // Mirrors changeMicApplyModel: the helper and the state flow receive the same
                // type, and a null response changes neither.
                ChatRoomHelper.getInstance().setMicApplyModel(it.type)
                micApplyModelState.emit(it.type)
            }
        }, {
            false
        })
    }

    /**
     * 引导管理员处理上麦
     */
    fun requestMikeGuideManager(msgId: String, targetUuid: String) {
        launchSafely({
            val partyId = ChatRoomHelper.getInstance().getPartyId()
            repository.requestMikeGuideManager(partyId, msgId, targetUuid)
            TimoToast.showRes(R.string.Jo)
        })
    }

    /**
     * 引导用户上麦
     */
    fun requestMikeGuideUser() {
        launchSafely({
            val partyId = ChatRoomHelper.getInstance().getPartyId()
            repository.requestMikeGuideUser(partyId)
            ChatRoomShuTrackUtils.trackMikeGuide(5)
        }, {
            // Each of the four statuses maps to its own tracking code from 1 to 4, while success
            // tracks 5. B250073 sets seatLockedLiveData instead of showing a toast, and any other
            // status shows the message without tracking.
            when (it.responseStatus) {
                "B250070" -> {
                    TimoToast.showText(it.responseMsg)
                    ChatRoomShuTrackUtils.trackMikeGuide(1)
                }
                "B250071" -> {
                    TimoToast.showText(it.responseMsg)
                    ChatRoomShuTrackUtils.trackMikeGuide(2)
                }
                "B250072" -> {
                    TimoToast.showText(it.responseMsg)
                    ChatRoomShuTrackUtils.trackMikeGuide(3)
                }
                "B250073" -> {
                    seatLockedLiveData.setValueSafely(true)
                    ChatRoomShuTrackUtils.trackMikeGuide(4)
                }
                else -> TimoToast.showText(it.responseMsg)
            }
            true
        })
    }

    fun requestSeatList(partyId: Long) {
        launchSafely({
            // Both requests start before either is awaited, so they run concurrently and the total
            // wait is roughly that of the slower one.
            val managerSeatListTask = async {
                repository.requestManagerMikeInfo(partyId)
            }
            val seatListTask = async {
                repository.requestCurrentMikeInfo(partyId)
            }

            val mike = managerSeatListTask.await()
            val list = seatListTask.await()

            // Manager seats come first, then current seats, and a null part is skipped. With 2
            // manager seats and 8 current seats the list holds 10 entries; with both parts null an
            // empty list is still emitted.
            val managerList = arrayListOf<ChatRoomMikeVo>()

            mike?.let {
                managerList.addAll(it)
            }

            list?.let {

                it.currentMikeInfo?.let {
                    managerList.addAll(it)
                }
            }

            seatListFlow.emit(managerList)

            // Lock info is emitted after the merged list, the same order requestCurrentMikeInfo
            // uses.
            list?.run {
                this.mickLockInfo?.toMutableList()?.let {
                    micLockFlow.emit(it)
                }
            }

        }, {
            true
        })
    }

    fun requestUserRtcModel() {
        launchSafely({
            // Nothing is emitted when the response is null.
            repository.requestUserRtcModel()?.let {
                rtcModelFlow.emit(it.chatPartyRtcModel)
            }

        }, {
            true
        })
    }

    // --- room fragments (roomfrags) ---
    /** The seat the user applied for with the waiting dialog (the public screen shows it). */
    fun getShowWaitingDialog(): MutableLiveData<Int> = waitSeatNum

    /** The mic guide card (host's view): invites [uuid] onto a free seat ([msgId]: the card). */
    fun inviteUserToMic(msgId: String, uuid: String) =
        inviteMike(ChatRoomHelper.getInstance().getPartyId(), uuid, -1) {}

    /** The mic guide card (user's view): applies for a free seat, with the waiting dialog. */
    fun applyMic() = applyMicrophone(ChatRoomHelper.getInstance().getPartyId(), -1, true)

    /** The room's mic model changed (0 free, 1 by application). */
    fun setApplyMicModel(model: Int) {
        // Sets the StateFlow directly and immediately; setting the value it already holds notifies
        // no one.
        micApplyModelState.value = model
    }
}
