package com.pridatra.chatroom.helper

import com.pridatra.game.api.event.EventSudGameMsg
import android.content.Context
import android.content.Intent
import hb.common.data.AccountHelper
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.bean.ChatRoomGiftComboBean
import com.pridatra.chatroom.api.bean.EventPartyStatusBean
import com.pridatra.chatroom.inter.IChatRoomListener
import hb.xstatic.tools.XEventBus
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The party room the user is in, shared by the room screen, its fragments and dialogs, the
 * minimised bubble and the room IM: its ids, the user's mic and role state, the running combo
 * gift, the dragon challenge and the reasons the room was left. One instance for the app.
 */
class ChatRoomHelper private constructor() {

    companion object {
        private val sHelper by lazy { ChatRoomHelper() }

        @JvmStatic
        fun getInstance(): ChatRoomHelper = sHelper

        @JvmStatic
        fun get(): ChatRoomHelper = sHelper

        @JvmStatic
        fun getHelper(): ChatRoomHelper = sHelper

        val instance: ChatRoomHelper
            @JvmName("instanceValue") get() = sHelper
    }

    private val listeners = CopyOnWriteArrayList<IChatRoomListener>()

    fun addChatRoomListener(listener: IChatRoomListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeChatRoomListener(listener: IChatRoomListener) {
        listeners.remove(listener)
    }

    private fun notifyStateChanged() {
        listeners.forEach { it.onPartyStateChanged() }
    }

    // ---- the room

    /** The room (party) the user is in; 0 when in none. */
    var partyId: Long = 0L
        @JvmName("partyIdValue") get
        private set

    val roomId: Long
        @JvmName("roomIdValue") get() = partyId

    val roomUuid: Long get() = partyId

    fun getPartyId(): Long = partyId

    fun getRoomId(): Long = partyId

    fun getRoomPartyId(): Long = partyId

    fun getCurrentRoom(): Long = partyId

    fun currentPartyId(): Long = partyId

    fun currentRoomId(): Long = partyId

    fun setCurrentPartyId(id: Long) {
        partyId = id
    }

    fun setPartyId(id: Long) = setCurrentPartyId(id)

    /** The room number the room screen's requests name (the party id). */
    fun getCurrentRoomNumber(): Long = partyId

    /** The RTC engine the room runs on (the party info's chatPartyRtcModel). */
    var chatPartyRtcModel: Int? = null
        @JvmName("chatPartyRtcModelValue") get
        @JvmName("putChatPartyRtcModelValue") set

    fun setChatPartyRtcModel(model: Int?) {
        chatPartyRtcModel = model
    }

    private var roomStatus = 0
    private var firstPageRoom = false
    private var partyLocked = false
    private var showCrushRank = 0

    fun setRoomStatus(status: Int) {
        roomStatus = status
    }

    fun getRoomStatus(): Int = roomStatus

    /** The room was entered from the hall's first page. */
    fun setFirstPageRoom(first: Boolean) {
        firstPageRoom = first
    }

    fun isFirstPageRoom(): Boolean = firstPageRoom

    fun setPartyLocked(locked: Boolean) {
        partyLocked = locked
    }

    fun isPartyLocked(): Boolean = partyLocked

    fun setShowCrushRank(show: Int) {
        showCrushRank = show
    }

    fun getShowCrushRank(): Int = showCrushRank

    private var userAvatar = ""
    private var userNickName = ""

    /** The user card last opened in the room (its avatar and nickname). */
    fun setUserAvatar(avatar: String) {
        userAvatar = avatar
    }

    fun setUserNickName(nickName: String) {
        userNickName = nickName
    }

    fun getUserAvatar(): String = userAvatar

    fun getUserNickName(): String = userNickName

    /** The room info last loaded while a surprise box runs; null when none. */
    var roomInfo: Any? = null

    private var joinedRoomId = 0L
    private var roomReady = false
    private var rejoin = false

    /** The room screen has joined [roomId]; joining the same room again counts as a rejoin. */
    fun markRoomJoined(roomId: Long) {
        rejoin = joinedRoomId == roomId
        joinedRoomId = roomId
        partyId = roomId
    }

    fun isRejoin(): Boolean = rejoin

    fun isRoomReady(): Boolean = roomReady

    fun onRoomJoined() {
        roomReady = true
        notifyStateChanged()
    }

    fun onRoomResumed() {
        notifyStateChanged()
    }

    var isCreatingRoom: Boolean = false

    private var roomLocked = false

    fun setRoomLocked(locked: Boolean) {
        roomLocked = locked
    }

    fun isRoomLocked(): Boolean = roomLocked

    private var roomState = 0
    private var lastRoomState = 0

    fun setRoomState(state: Int) {
        if (state != roomState) lastRoomState = roomState
        roomState = state
    }

    fun getLastRoomState(): Int = lastRoomState

    fun restoreRoomState(state: Int) {
        roomState = state
    }

    fun clearRoomState() {
        roomState = 0
        lastRoomState = 0
    }

    private var pendingAction = ""

    fun setPendingAction(action: String) {
        pendingAction = action
    }

    private var themeId = ""
    private var themeType = 0
    private var themeActUuid = ""

    fun getRoomThemeId(): String = themeId

    fun getThemeType(): Int = themeType

    fun getThemeActUuid(): String = themeActUuid

    fun setThemeActUuid(uuid: String) {
        themeActUuid = uuid
    }

    fun saveThemeActUuid(uuid: String) {
        themeActUuid = uuid
    }

    private var roomDetailGuideShown = false

    fun setRoomDetailGuideShown(shown: Boolean) {
        roomDetailGuideShown = shown
    }

    /** Whether the host guide to the room detail was just shown (the detail then shows its own guide). */
    fun isRoomDetailGuideShown(): Boolean = roomDetailGuideShown

    /** The room's title (set with its info). */
    var roomTitle: String = ""

    private var videoRoom = false

    fun isVideoRoom(): Boolean = videoRoom

    private var newHotValueSwitch = 0

    fun getNewHotValueSwitch(): Int = newHotValueSwitch

    private var smallWindowMode = false

    fun isSmallWindowMode(): Boolean = smallWindowMode

    var isShowDailyTaskEntrance: Boolean = false

    // ---- the user's role and mic

    var isHost: Boolean = false

    /** The room's owner, from the room's info (ChatRoomActivity.onRoomInfoLoaded). */
    var ownerUuid = ""
    private var anchorUuid = ""

    fun isOwner(): Boolean = ownerUuid.isNotEmpty() && ownerUuid == AccountHelper.getAccountUuid()

    /** The game running in the room: while it is in its multi-game mode (type 2), that type, else null. */
    fun getRunningGame(): Int? = if (com.pridatra.chatroom.api.router.ChatRoomPinsRouter.isMultiGameMode()) 2 else null

    fun isRoomOwner(): Boolean = isOwner()

    /** Whether [uuid] owns the room. */
    fun isRoomOwner(uuid: String?): Boolean = uuid != null && ownerUuid.isNotEmpty() && uuid == ownerUuid

    /** Lines the room's multiplayer game writes: they go into the room's message list. */
    fun onGameMessage(message: EventSudGameMsg) {
        XEventBus.post(message)
    }

    fun getAnchorUuid(): String = anchorUuid

    private val managers = mutableSetOf<String>()

    fun isManager(uuid: String?): Boolean = uuid != null && (managers.contains(uuid) || uuid == ownerUuid)

    /** [uuid] manages the room or no longer does (role 2 in the room's info, or the set_room_admin / cancel_room_admin IM). */
    fun setManager(uuid: String, manager: Boolean) {
        if (manager) managers.add(uuid) else managers.remove(uuid)
    }

    private val seatList = mutableListOf<ChatRoomMikeBean>()

    fun getSeatList(): MutableList<ChatRoomMikeBean> = seatList

    /** The seat number of [uuid] ("" when not on a seat). */
    fun getSeatNum(uuid: String?): String = seatList.firstOrNull { it.uuid == uuid }?.userSeatNum ?: ""

    /** Whether [uuid] hosts the room (owner or the seat's host). */
    fun isHost(uuid: String?): Boolean = uuid != null && (uuid == ownerUuid || uuid == anchorUuid)

    fun isOnMic(uuid: String?): Boolean = uuid != null && seatList.any { it.uuid == uuid }

    /** Whether [uuid] sits in the room (on a seat). */
    fun isInRoom(uuid: String): Boolean = isOnMic(uuid)

    private var bossSeat: ChatRoomMikeBean? = null

    fun setBossSeat(bean: ChatRoomMikeBean?) {
        bossSeat = bean
    }

    private var mikeStatus = 0
    private var micApplyModel = 0
    private var micManageType = 0
    private var joinId = ""

    fun setMikeStatus(status: Int) {
        mikeStatus = status
    }

    fun setMicApplyModel(model: Int?) {
        micApplyModel = model ?: 0
    }

    fun getMicApplyModel(): Int = micApplyModel

    fun getMicManageType(): Int = micManageType

    fun getJoinId(): String = joinId

    fun onMikeUp() {
        mikeStatus = 1
        notifyStateChanged()
    }

    fun onHangupMicrophone() {
        mikeStatus = 0
        notifyStateChanged()
    }

    fun clearMikeState() {
        mikeStatus = 0
        joinId = ""
    }

    fun syncMicState() {
        notifyStateChanged()
    }

    // ---- users

    /** Opens the room's card of a user. */
    fun showUserCard(uuid: String) {
        if (uuid.isEmpty()) return
        XEventBus.post(EventShowUserInfoDialog(uuid))
    }

    fun showUserInfo(uuid: String) = showUserCard(uuid)

    fun showUserInfoCard(uuid: String) = showUserCard(uuid)

    fun openUserCard(uuid: String) = showUserCard(uuid)

    /** Opens a user's profile page: the room minimises and opens the profile link. */
    fun openUserProfile(uuid: String) {
        if (uuid.isEmpty()) return
        XEventBus.post(EventChatRoomMinimize("m=personal&a=profilePage&id=$uuid&source=10000"))
    }

    fun showUserProfile(uuid: String) = openUserProfile(uuid)

    fun toUserInfoPage(uuid: String) = openUserProfile(uuid)

    private var signature = ""

    fun setSignature(value: String) {
        signature = value
    }

    // ---- gifts and combo

    var comboUuid: String? = null
    var comboSubUuid: String? = null
        @JvmName("comboSubUuidValue") get
        @JvmName("putComboSubUuidValue") set
    private var comboNum = 0
    private var comboTime = 0L
    private var comboBean: ChatRoomGiftComboBean? = null
    private var comboGiftParam: Any? = null
    private var lastSendGift: GiftBean? = null

    fun getComboSubUuid(): String? = comboSubUuid

    fun setComboSubUuid(uuid: String?) {
        comboSubUuid = uuid
    }

    fun setSubUuid(uuid: String?) {
        comboSubUuid = uuid
    }

    fun getComboNum(): Int = comboNum

    fun setComboNum(num: Int?) {
        comboNum = num ?: 0
        comboTime = System.currentTimeMillis()
    }

    fun getComboTime(): Long = comboTime

    fun getComboBean(): ChatRoomGiftComboBean? = comboBean

    fun updateComboBean(bean: ChatRoomGiftComboBean) {
        comboBean = bean
    }

    fun clearComboBean() {
        comboBean = null
    }

    fun setComboGiftParam(param: Any?) {
        comboGiftParam = param
    }

    fun setLastSendGift(gift: GiftBean?) {
        lastSendGift = gift
    }

    fun getLastSendGiftBean(): GiftBean? = lastSendGift

    /** The combo the last gift belongs to (null when none runs). */
    fun getLastComboId(): String? = comboUuid

    // ---- dragon challenge

    var currentChallengeUuid: Long = 0L
    /** The last dragon challenge whose end was handled (each ends once). */
    val lastDragonEndUuid = AtomicLong(0L)
    private var dragonFamilyUuid: Long = 0L
    val checkPoints = AtomicLong(0L)
    var canShoot: Boolean = true
    var panelTopY: Int = 0
    var hpBarWidth: Int = 0
    var hpBarLocation: Pair<Int, Int> = Pair(0, 0)
    var shootAnchorLocation: Pair<Int, Int> = Pair(0, 0)

    fun setDragonChallengeUuid(uuid: Long) {
        currentChallengeUuid = uuid
    }

    fun setDragonFamilyUuid(uuid: Long) {
        dragonFamilyUuid = uuid
    }

    fun currentDragonChallengeUuid(): Long = currentChallengeUuid

    fun currentDragonFamilyUuid(): Long = dragonFamilyUuid

    private var dragonGuideShown = false

    /** The dragon guide shows once. */
    fun canShowDragonGuide(): Boolean {
        if (dragonGuideShown) return false
        dragonGuideShown = true
        return true
    }

    // ---- leaving

    private var closeReason = ""

    fun getCloseReason(): String = closeReason

    fun setCloseReason(reason: String) {
        closeReason = reason
    }

    fun setExitReason(reason: String) {
        closeReason = reason
    }

    fun setLeaveReason(reason: String) {
        closeReason = reason
    }

    /**
     * The close button of the minimised room: a confirm dialog on the top screen. One on a mic
     * seat ([isOnMic], or [micState] 1/2) is first taken off the seat ([onMicUp]); one off the
     * seats leaves the room ([onMicDown], first = the owner closes the room for everyone, second =
     * was on a seat).
     */
    fun showCloseConfirm(micState: Int, isOnMic: Boolean, onMicUp: () -> Unit, onMicDown: (Pair<Boolean, Boolean>) -> Unit) {
        val activity = hb.utils.ActivityUtils.getTopActivity() as? androidx.fragment.app.FragmentActivity ?: return
        val onSeat = isOnMic || micState == 1 || micState == 2
        val res = activity.resources
        val content = res.getString(
            when {
                onSeat -> hb.hwsj.module_str.R.string.chatroom_close_confirm_off_mike
                isOwner() -> hb.hwsj.module_str.R.string.chatroom_close_confirm_close_room
                else -> hb.hwsj.module_str.R.string.chatroom_close_confirm_leave
            }
        )
        com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog.newInstance(
            com.pridatra.chatroom.ui.room.dialog.TipDialogConfig(
                content = content,
                confirm = res.getString(hb.hwsj.module_str.R.string.confirm),
                cancel = res.getString(hb.hwsj.module_str.R.string.cancel)
            ),
            object : com.hb.lib.base.intf.OnChatTipListener {
                override fun onCancel() {}

                override fun onConfirm() {
                    if (onSeat) onMicUp() else onMicDown(Pair(isOwner(), false))
                }
            }
        ).showDialog(activity.supportFragmentManager.beginTransaction())
    }

    /** The room shrinks to its floating bubble (ChatRoomMiniService.start): the room screen closes. */
    fun startMiniService(activity: android.app.Activity, bean: ChatRoomMiniServiceBean) =
        com.pridatra.chatroom.mini.ChatRoomMiniService.start(activity, bean)

    private var lastError = ""

    fun recordError(error: String) {
        lastError = error
    }

    /** The room is closed from outside (IM): the room screen leaves it. */
    fun exitRoom(reason: String) {
        closeReason = reason
        XEventBus.post(EventPartyStatusBean(0))
    }

    fun leaveRoom(roomId: Long) {
        if (roomId == partyId) roomReady = false
    }

    private var lastPartyId = 0L

    fun reportLastPartyId(partyId: Long) {
        lastPartyId = partyId
    }

    /** The room is left: its state is dropped and the listeners told. */
    fun releaseRoom() {
        roomReady = false
        com.pridatra.chatroom.api.router.ChatRoomPinsRouter.setInChatRoom(false)
        notifyStateChanged()
    }

    fun clearRoomInfo() {
        roomInfo = null
        ownerUuid = ""
        seatList.clear()
        bossSeat = null
    }

    /** The room's data is dropped; its id stays for the leave or close request that follows (ChatRoomActivity.exitRoom). */
    fun resetData() {
        themeId = ""
        themeType = 0
        themeActUuid = ""
        comboUuid = null
        comboSubUuid = null
        comboBean = null
        currentChallengeUuid = 0L
        dragonFamilyUuid = 0L
        isHost = false
        managers.clear()
    }

    fun reset() {
        clearMikeState()
        clearRoomState()
    }

    // ---- the room screen (roomscreen)
    /**
     * The user leaves the room on their own ([closeType] how it was closed; [isMinimize]: into the
     * mini window): [onLeave] runs first, then [onDone] with [isMinimize].
     */
    fun quitRoom(closeType: Int, isMinimize: Boolean, onLeave: () -> Unit, onDone: (Boolean) -> Unit) {
        setRoomState(closeType)
        onLeave()
        onDone(isMinimize)
    }
}
